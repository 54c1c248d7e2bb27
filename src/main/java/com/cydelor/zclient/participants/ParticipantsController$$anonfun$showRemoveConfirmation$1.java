/*
 * Shows the confirmation dialog for removing userId from the conversation once that user's data is
 * available. apply receives an optional user. For Some, it builds a ConfirmationRequest with a
 * localized header, a message naming the user, confirm and cancel buttons and the options theme.
 * It submits the request to the confirmation controller and then plays an alert. The attached
 * RemoveConfirmationCallback later reads userId and the controller back from this object to
 * perform the removal.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.controllers.AlertController;
import com.cydelor.zclient.common.controllers.ThemeController;
import com.cydelor.zclient.controllers.confirmation.ConfirmationRequest;
import com.cydelor.zclient.utils.ContextUtils;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ParticipantsController$$anonfun$showRemoveConfirmation$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController $outer;
    /**
     * The user to be removed; RemoveConfirmationCallback reads it when the dialog is confirmed.
     */
    public final UserId userId;

	public ParticipantsController$$anonfun$showRemoveConfirmation$1(ParticipantsController parent, UserId userId) {
        if (parent == null) {
            throw null;
        }
		this.$outer = parent;
        this.userId = userId;
    }

	public ParticipantsController getController() {
        return this.$outer;
    }


    @Override
	public final Object apply(Object user) {
        this.showRemoveDialog((Option)user);
        return BoxedUnit.UNIT;
    }

	public final void showRemoveDialog(Option<UserData> user) {
        // None does nothing: no dialog is built and no alert plays.
        if(!(user instanceof Some)) {
        } else {
            UserData username = (UserData)((Some)user).x();
            // The display name is converted with toNameString and substituted into the formatted
            // message; every string resolves against the controller's context.
            ConfirmationRequest dialog = new ConfirmationRequest.Builder()
                    .header(ContextUtils.instance.getString(R.string.confirmation_menu__header, this.$outer.context))
                    .message(ContextUtils.instance.getFormattedString(R.string.confirmation_menu_text_with_name, Predef$.MODULE$.wrapRefArray(new String[]{package_.Name$.MODULE$.toNameString(username.getDisplayName())}), this.$outer.context))
                    .positiveButton(ContextUtils.instance.getString(R.string.confirmation_menu__confirm_remove, this.$outer.context))
                    .negativeButton(ContextUtils.instance.getString(R.string.confirmation_menu__cancel, this.$outer.context))
                    .confirmationCallback(new RemoveConfirmationCallback(this))
                    .withTheme(((ThemeController)this.$outer.inject(ManifestFactory$.MODULE$.classType(ThemeController.class), this.$outer.injector)).optionsTheme())
                    .build();
            // The dialog is requested first; then the AlertController, resolved from the injector,
            // plays its alert.
            this.$outer.confirmationController().requestConfirmation(dialog, 1);
            ((AlertController)this.$outer.inject(ManifestFactory$.MODULE$.classType(AlertController.class), this.$outer.injector)).playAlert();
        }
    }
}
