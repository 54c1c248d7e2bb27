/*
 * Handles the outcome of removing this device's client from the account being deleted, on the
 * global execution context. On a Success holding Right it waits for the matching AccountManager to
 * clear the account. It then deletes the account's database files, dismisses the password dialog,
 * removes the user from ApiUrls, finishes MainActivity and destroys the secret house. Error
 * outcomes post one of three toast runnables through runOnUiThread, chosen by the error code.
 */
package com.zalnonex.common.acts;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.api.impl.ErrorResponse$;
import com.cydelor.zclient.utils.ApiUrls;

import java.io.File;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.duration.Duration;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;
import scala.util.Success;
import scala.util.Try;

import com.zalnonex.house.SecretHouseManager;
import com.zalnonex.secret.sub.swipbackact.ActivityStack;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The enclosing removeClient function; getOuter chains from here reach the ServiceContext in
     * apply$8 and the activity in onBtnClick$1.
     */
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer;

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object obj) {
        onDeleteComplete((Try) obj);
        return BoxedUnit.UNIT;
    }

    public final void onDeleteComplete(Try<Either<ErrorResponse, BoxedUnit>> result) {
        // i records whether the result was a Success, so the Left checks below run only for a
        // Success whose value is not a Right.
        int i;
        Success<Either<ErrorResponse, BoxedUnit>> success;
        if (result instanceof Success) {
            i = 1;
            success = (Success) result;
            // Only a Right means the server removed the client; everything inside this branch is
            // local cleanup for the deleted account.
            if (success.value() instanceof Right) {
                // Waits for the local wipe (on this pool thread, not the UI thread), so the file
                // removal below runs only once clearAccount has finished.
                try {
                    Await.ready(this.$outer.getOuter().z$1.accounts().accountManagers().map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$16(this)).head(this.$outer.getOuter().getOuter().getActivity().logTag()).withFilter(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$18(this), ExecutionContext.Implicits$.MODULE$.global()).flatMap(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19(this), ExecutionContext.Implicits$.MODULE$.global()), Duration.Inf());
                } catch (Exception e) {
                    // Await.ready also returns for a failed future, so the cleanup below still
                    // runs if no manager matched or clearAccount failed; only exceptions from
                    // waiting itself, such as interruption, are wrapped here.
                    throw new IllegalStateException(e);
                }
                // Remove the account's database together with its -wal, -shm and -journal files
                File databasePath = this.$outer.getOuter().getOuter().getActivity().getDatabasePath(this.$outer.getOuter().getOuter().getActivity().getSelectedAccount().id().str());
                ((Seq) ((TraversableLike) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new String[]{"", "-wal", "-shm", "-journal"})).map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$4(this, databasePath), Seq$.MODULE$.canBuildFrom())).map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$5(this), Seq$.MODULE$.canBuildFrom())).foreach(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$21(this));
                if (this.$outer.getOuter().getOuter().getActivity().getPasswordDialog() != null) {
                    this.$outer.getOuter().getOuter().getActivity().getPasswordDialog().dismiss();
                }
                // Drops the user from ApiUrls, keyed by the same id string used for the database
                // name.
                ApiUrls.removeUser(this.$outer.getOuter().getOuter().getActivity().getSelectedAccount().id().str());
                // MainActivity is identified by its fully qualified class name string.
                ActivityStack.finishActivity("com.cydelor.zclient.MainActivity");
                SecretHouseManager.destroySecretHouse();
                return;
            }
        } else {
            i = 0;
            success = null;
        }
        if (i != 0) {
            // Only a Success whose value is a Left gets here, since the Right case returned above.
            Either<ErrorResponse, BoxedUnit> either = success.value();
            if (either instanceof Left) {
                ErrorResponse response = (ErrorResponse) ((Left) either).a();
                // unapply yields a three-field tuple whose first field, the boxed error code,
                // selects the toast; an empty result falls through to the generic toast.
                Option<Tuple3<Object, String, String>> errorInfo = ErrorResponse$.MODULE$.unapply(response);
                if (!errorInfo.isEmpty()) {
                    // Code 403 shows the remove-device error and keeps the dialog open; any other
                    // code shows the generic error and dismisses the dialog.
                    if (BoxesRunTime.unboxToInt(errorInfo.get()._1()) == 403) {
                        this.$outer.getOuter().getOuter().getActivity().runOnUiThread(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowRemoveDeviceErrorToast(this));
                        return;
                    }
                    this.$outer.getOuter().getOuter().getActivity().runOnUiThread(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowDeleteMomentErrorDismissToast(this));
                    return;
                }
            }
        }
        // Reached for a Failure, or for a Left that unapply cannot take apart.
        this.$outer.getOuter().getOuter().getActivity().runOnUiThread(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$ShowDeleteMomentErrorToast(this));
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
