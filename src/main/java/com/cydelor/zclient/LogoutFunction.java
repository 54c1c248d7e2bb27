/*
 * Produces the future for logging out, given an optional user id. With no id, it finishes at once
 * with Unit; otherwise the work goes to LogoutUserFunction.
 */
package com.cydelor.zclient;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class LogoutFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final MainActivity activity;

   public LogoutFunction(MainActivity activity) {
      super();
      if (activity == null) {
         throw null;
      } else {
         this.activity = activity;
      }
   }

   public MainActivity getActivity() {
      return this.activity;
   }

   public final Future<BoxedUnit> logoutUser(Option<UserId> userId) {
      // fold calls SuccessResult when the option is empty and calls LogoutUserFunction with the id
      // when it is present. The cast relies on both branches giving a Future of Unit.
      return (Future<BoxedUnit>) userId.fold(new LogoutFunction.SuccessResult(this), new LogoutUserFunction(this));
   }

   @Override
   public Object apply(Object v1) {
      return this.logoutUser((Option)v1);
   }

   /**
    * The empty branch of the fold; it returns a future that is already completed, so nothing is
    * scheduled on any executor.
    */
   private final class SuccessResult extends AbstractFunction0 implements Serializable {
      public static final long serialVersionUID = 0L;

      public SuccessResult(LogoutFunction $outer) {
      }

      public final Future<BoxedUnit> successfulUnit() {
         return Future$.MODULE$.successful(BoxedUnit.UNIT);
      }

      @Override
      public Object apply() {
         return this.successfulUnit();
      }
   }
}
