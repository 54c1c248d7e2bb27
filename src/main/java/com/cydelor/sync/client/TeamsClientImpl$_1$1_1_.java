/*
 * Converts between ErrorResponse and the HList code :: message :: label :: HNil, with code boxed
 * as an Integer. fromHList walks the cells and builds the response, toHList reads the fields
 * through ErrorResponse's unapply rather than accessors, and from and to cast and delegate.
 */
package com.cydelor.sync.client;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.api.impl.ErrorResponse$;

import scala.MatchError;
import scala.Option;
import scala.Tuple3;
import scala.runtime.BoxesRunTime;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$_1$1_1_ implements Generic {

  public ErrorResponse fromHList(final $colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>> hlist) {
    // A null cell or a final tail other than HNil throws MatchError holding the whole list; a null
    // head unboxes to code 0.
    if (hlist != null)
      {
        final int code = BoxesRunTime.unboxToInt(hlist.head());
        final $colon$colon<String, $colon$colon<String, HNil>> rest = hlist.tail();
        if (rest != null)
          {
            final String message = rest.head();
            final $colon$colon<String, HNil> last = rest.tail();
            if (last != null)
              {
                final String label = last.head();
                final HNil nil = last.tail();
                if (HNil$.MODULE$.equals(nil))
                  return new ErrorResponse(code, message, label);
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

  public $colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>> toHList(final ErrorResponse response) {
    final Option<Tuple3<Object, String, String>> fields = ErrorResponse$.MODULE$.unapply(response);
    // An empty result from unapply throws MatchError with the response as its value.
    if (fields.isEmpty()) {
      throw new MatchError(response);
    }
    final int code = BoxesRunTime.unboxToInt(fields.get()._1());
    final String message = fields.get()._2();
    final String label = fields.get()._3();
    // Example: a response with code 500, message m and label l becomes 500 :: m :: l :: HNil, with
    // the code boxed back to an Integer.
    return new $colon$colon<>(BoxesRunTime.boxToInteger(code),
        new $colon$colon<>(message, new $colon$colon<>(label, HNil$.MODULE$)));
  }

  public TeamsClientImpl$_1$1_1_(final TeamsClientImpl._1 $outer) {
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
      (ErrorResponse) value
    );
  }
}
