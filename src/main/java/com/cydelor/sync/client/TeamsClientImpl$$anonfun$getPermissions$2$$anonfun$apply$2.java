/*
 * Maps one TeamsClient.Permissions to a pair by passing it to permissionsToTuple on the
 * TeamsClientImpl reached through the enclosing getPermissions function.
 */
package com.cydelor.sync.client;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class TeamsClientImpl$$anonfun$getPermissions$2$$anonfun$apply$2 extends AbstractFunction1
    implements Serializable {
  public static final long serialVersionUID = 0L;
  private final TeamsClientImpl$$anonfun$getPermissions$2 $outer;

  public TeamsClientImpl$$anonfun$getPermissions$2$$anonfun$apply$2(final TeamsClientImpl$$anonfun$getPermissions$2 $outer) {
    // Throwing null raises NullPointerException, so a null enclosing function fails here instead
    // of at the first apply.
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  public final Tuple2<Object, Object> permissionsTuple(final TeamsClient.Permissions perms) {
    return $outer.getOuter().permissionsToTuple(perms);
  }

  @Override
  public final Object apply(final Object perms) {
    return permissionsTuple((TeamsClient.Permissions) perms);
  }
}
