/*
 * Converts between TeamsClient.TeamMember and the HList user :: permissions :: created_by :: HNil.
 * fromHList unpacks the cells in order and constructs the member, toHList packs the three accessor
 * values, and from and to cast and forward.
 */
package com.cydelor.sync.client;

import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Option;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$3_1$1_1_ implements Generic {

  public TeamsClient.TeamMember fromHList(final $colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>> hlist) {
    // Every cell is checked for null and the final tail must equal HNil; otherwise MatchError is
    // thrown with the list as given.
    if (hlist != null)
      {
        final UserId user = hlist.head();
        final $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>> rest = hlist.tail();
        if (rest != null)
          {
            final Option<TeamsClient.Permissions> permissions = rest.head();
            final $colon$colon<Option<UserId>, HNil> last = rest.tail();
            if (last != null)
              {
                final Option<UserId> createdBy = last.head();
                final HNil nil = last.tail();
                if (HNil$.MODULE$.equals(nil))
                  return new TeamsClient.TeamMember(user, permissions, createdBy);
                else
                  throw new MatchError(hlist);
              }
            else
              throw new MatchError(hlist);
          }
        else
          throw new MatchError(hlist);
      }
    else
      throw new MatchError(hlist);
  }

  public $colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>> toHList(final TeamsClient.TeamMember member) {
    if (member == null)
      throw new MatchError(member);
    else
      {
        final UserId user = member.user();
        final Option<TeamsClient.Permissions> permissions = member.permissions();
        final Option<UserId> createdBy = member.created_by();
        // Example: user u, permissions Some(p) and creator Some(c) become u :: Some(p) :: Some(c)
        // :: HNil; a null member gives MatchError instead.
        return new $colon$colon<>(user, new $colon$colon<>(permissions, new $colon$colon<>(createdBy, HNil$.MODULE$)));
      }
  }

  public TeamsClientImpl$3_1$1_1_(final TeamsClientImpl$3_1 outer) {
  }

  @Override
  public Object from(Object value) {
    return this.fromHList(($colon$colon) value);
  }

  @Override
  public Object to(Object value) {
    return this.toHList((TeamsClient.TeamMember) value);
  }
}
