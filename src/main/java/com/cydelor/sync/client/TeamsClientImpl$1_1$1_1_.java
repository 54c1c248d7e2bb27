/*
 * Converts between TeamsClient.TeamMembers and the HList members :: HNil. toHList reads the
 * members Seq, fromHList rebuilds the case class, and the untyped from and to cast and delegate to
 * them.
 */
package com.cydelor.sync.client;

import scala.MatchError;
import scala.collection.Seq;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$1_1$1_1_ implements Generic {

  public TeamsClient.TeamMembers fromHList(final $colon$colon<Seq<TeamsClient.TeamMember>, HNil> hlist) {
    // A null list, or a tail that isn't HNil, throws MatchError with the whole list as its value.
    if (hlist != null)
      {
        final Seq<TeamsClient.TeamMember> members = hlist.head();
        final HNil nil = hlist.tail();
        if (HNil$.MODULE$.equals(nil))
          return new TeamsClient.TeamMembers(members);
        else
          throw new MatchError(hlist);
      }
    else
      throw new MatchError(hlist);
  }

  public $colon$colon<Seq<TeamsClient.TeamMember>, HNil> toHList(final TeamsClient.TeamMembers teamMembers) {
    // A null TeamMembers also throws MatchError rather than NullPointerException.
    if (teamMembers == null)
      throw new MatchError(teamMembers);
    else
      {
        final Seq<TeamsClient.TeamMember> members = teamMembers.members();
        return new $colon$colon<>(members, HNil$.MODULE$);
      }
  }

  public TeamsClientImpl$1_1$1_1_(final TeamsClientImpl$1_1 outer) {
  }

  @Override
  public Object from(Object value) {
    return this.fromHList(
      ($colon$colon) value
    );
  }

  @Override
  public Object to(Object value) {
    return this.toHList(
      (TeamsClient.TeamMembers) value
    );
  }
}
