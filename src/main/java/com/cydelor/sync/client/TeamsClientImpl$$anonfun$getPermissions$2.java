/*
 * Maps one TeamsClient.TeamMember to its optional permissions pair. apply casts the member, and
 * memberPermissions maps the member's permissions Option through a new inner function that holds
 * this instance. None stays None, and Some(p) becomes Some of the pair that permissionsToTuple
 * returns.
 */
package com.cydelor.sync.client;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class TeamsClientImpl$$anonfun$getPermissions$2 extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  private final TeamsClientImpl $outer;

  public TeamsClientImpl getOuter() {
    return $outer;
  }

  public final Option<Tuple2<Object, Object>> memberPermissions(final TeamsClient.TeamMember member) {
    return member.permissions().map(new TeamsClientImpl$$anonfun$getPermissions$2$$anonfun$apply$2(this));
  }

  @Override
  public final Object apply(final Object member) {
    return memberPermissions((TeamsClient.TeamMember) member);
  }

  public TeamsClientImpl$$anonfun$getPermissions$2(final TeamsClientImpl $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }
}
