/*
 * Converts TeamsClient.Permissions to and from a two-cell HList of boxed longs, self first and
 * copy second. from and to cast and hand off to fromHList and toHList.
 */
package com.cydelor.sync.client;

import scala.MatchError;
import scala.runtime.BoxesRunTime;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$2_1$2_1_ implements Generic {

  public TeamsClient.Permissions fromHList(final $colon$colon<Object, $colon$colon<Object, HNil>> hlist) {
    if (hlist != null)
      {
        // A null head unboxes to 0 instead of failing. A null tail cell or a tail other than HNil
        // throws MatchError with the given list.
        final long self = BoxesRunTime.unboxToLong(hlist.head());
        final $colon$colon<Object, HNil> rest = hlist.tail();
        if (rest != null)
          {
            final long copy = BoxesRunTime.unboxToLong(rest.head());
            final HNil nil = rest.tail();
            if (HNil$.MODULE$.equals(nil))
              return new TeamsClient.Permissions(self, copy);
            else
              throw new MatchError(hlist);
          }
        else
          throw new MatchError(hlist);
      }
    else
      throw new MatchError(hlist);
  }

  public $colon$colon<Object, $colon$colon<Object, HNil>> toHList(final TeamsClient.Permissions permissions) {
    if (permissions == null)
      throw new MatchError(permissions);
    else
      {
        final long self = permissions.self();
        final long copy = permissions.copy();
        // Example: self 7 and copy 1 become 7L :: 1L :: HNil, both values boxed as Long.
        return new $colon$colon<>(
          BoxesRunTime.boxToLong(self),
          new $colon$colon<>(
              BoxesRunTime.boxToLong(copy),
              HNil$.MODULE$));
      }
  }

  public TeamsClientImpl$2_1$2_1_(final TeamsClientImpl$2_1 outer) {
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
      (TeamsClient.Permissions) value
    );
  }
}
