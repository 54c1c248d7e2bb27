/*
 * Reacts to a change of the active account. When an account is present, it takes a service context
 * from the activity's signal and runs the LoadAccountClientFunction chain. That chain yields a
 * triple of login flag, new-client flag and optional client id. If the user is logged in with a
 * client id, the id is recorded and a handshake is started when no auth key is stored for that
 * user and client. When the account is absent, it resets user picking, finishes the activity and
 * relaunches the entry screen. The activity passed in supplies the log tag, the preferences
 * context and the controllers.
 */
package com.cydelor.zclient;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.otr.ClientId;
import com.cydelor.service.AccountManager;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.appentry.AppEntryActivity;
import com.cydelor.zclient.utils.UserUtils;

import org.telegram.utils.MTProtoUtils;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class AccountChangedFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final MainActivity activity;

   public AccountChangedFunction(MainActivity activity) {
      super();
      // A null activity fails at construction with a NullPointerException, because `throw null`
      // throws one.
      if (activity == null) {
         throw null;
      } else {
         this.activity = activity;
      }
   }

   public MainActivity getActivity() {
      return this.activity;
   }

   /**
    * The future chain built in the Some branch is started but not returned, so the caller of apply
    * gets Unit however that chain completes.
    */
   public final void onAccountChanged(Option<AccountManager> account) {
      if (account instanceof Some) {
         AccountManager accountManager = (AccountManager)((Some)account).x();
         // Both steps run on the shared Threading execution context: the first resolves to the
         // login triple, and the second acts on that triple.
         this.activity.serviceContextSignal().head(this.activity.logTag()).flatMap(new LoadAccountClientFunction(this, accountManager), Threading.Implicits.INSTANCE.executionContext()).flatMap(new AbstractFunction1() {
            // Only the case of a logged-in user with a client id reaches the auth key check, and
            // it resolves to true. Every other non-null triple blanks the saved client id and
            // resolves to its own login flag.
            public final Future<Object> handleClientLogin(Tuple3<Object, Object, Option<ClientId>> loginState) {
               if (loginState != null) {
                  boolean isLogin = BoxesRunTime.unboxToBoolean(loginState._1());
                  boolean isNewClient = BoxesRunTime.unboxToBoolean(loginState._2());
                  Option<ClientId> clientIdOption = loginState._3();
                  if (true == isLogin && clientIdOption instanceof Some) {
                     ClientId clientId = (ClientId)((Some)clientIdOption).x();
                     // Stores the client id string under the key clientId in the
                     // SpUtils.SP_NAME_NORMAL store before the auth key lookup.
                     UserUtils.putString(activity, "SpUtils.SP_NAME_NORMAL", "clientId", clientId.str());
                     String userId = UserUtils.getUserId(ZApplication.getInstance());
                     // The auth key name joins the user id, the client id and the word authkey
                     // with dashes. For example, user u1 with client c7 reads u1-c7-authkey, and a
                     // missing entry comes back as the empty default.
                     String authKey = UserUtils.getString(activity, "SpUtils.SP_NAME_NORMAL", new scala.collection.mutable.StringBuilder().append(userId).append("-").append(clientId.str()).append("-").append("authkey").toString(), "");
                     // Without a stored auth key for this user and client, a new handshake is started
                     if (TextUtils.isEmpty(authKey)) {
                        Logger2.log("TOBY99", new scala.collection.mutable.StringBuilder().append(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"beginHandshake isNewClient:"})).s((Seq) Nil$.MODULE$)).append(BoxesRunTime.boxToBoolean(isNewClient)).append("---").append(userId).append("---").append(clientId.str()).toString());
                        // The callbacks only log the outcome, and the future returned below does
                        // not wait for the handshake to finish.
                        MTProtoUtils.beginHandshake(new MTProtoUtils.OnHandshakeCallback() {
                           @Override
                           public void onHandshakeSuccess() {
                              Logger2.log("TOBY99", new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"onHandshakeSuccess"})).s((Seq) Nil$.MODULE$));
                           }

                           @Override
                           public void onHandshakeFail(String msg) {
                              Logger2.log("TOBY99", new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"onHandshakeFail,msg:", ""})).s(Predef$.MODULE$.genericWrapArray(new Object[]{msg})));
                           }
                        });
                     } else {
                        // An existing key skips the handshake, and here isNewClient appears only
                        // in the log.
                        Logger2.log("TOBY99", new scala.collection.mutable.StringBuilder().append(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"endHandshake isNewClient:"})).s((Seq) Nil$.MODULE$)).append(BoxesRunTime.boxToBoolean(isNewClient)).append("---").append(userId).append("---").append(clientId.str()).toString());
                     }
                     return Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(true));
                  }
               }

               // Reached when the triple is non-null but the user is logged out or has no client
               // id; a null triple throws MatchError instead.
               if (loginState == null) {
                  throw new MatchError(loginState);
               }
               boolean isLogin = BoxesRunTime.unboxToBoolean(loginState._1());
               boolean isNewClient = BoxesRunTime.unboxToBoolean(loginState._2());
               Logger2.log("TOBY99", new scala.collection.mutable.StringBuilder().append(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"endHandshake clientid empty isLogin:"})).s((Seq) Nil$.MODULE$)).append(BoxesRunTime.boxToBoolean(isLogin)).append(", isNewClient:").append(BoxesRunTime.boxToBoolean(isNewClient)).toString());
               // Blanks the saved client id, so no id from an earlier login stays in the store
               // when this account has none.
               UserUtils.putString(activity, "SpUtils.SP_NAME_NORMAL", "clientId", "");
               return Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(isLogin));
            }

            @Override
            public Object apply(Object v1) {
               return this.handleClientLogin((Tuple3)v1);
            }
         }, Threading.Implicits.INSTANCE.executionContext());
      } else {
         // Option has only Some and None, so this MatchError only guards the shape of the match.
         if (!None$.MODULE$.equals(account)) {
            throw new MatchError(account);
         }

         // With no account, user selection is reset and this activity is finished before the entry
         // screen starts.
         this.activity.getControllerFactory().getPickUserController().reset();
         this.activity.finish();
         Intent intent = new Intent(this.activity, AppEntryActivity.class);
         // AppEntryActivity starts in a fresh task with no earlier activities.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         this.activity.startActivity(intent);
      }

   }

   @Override
   public Object apply(Object v1) {
      this.onAccountChanged((Option)v1);
      return BoxedUnit.UNIT;
   }
}
