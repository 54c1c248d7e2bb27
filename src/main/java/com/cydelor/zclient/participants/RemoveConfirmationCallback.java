/*
 * Handles the outcome of the removal dialog: on confirmation it hides the participants screen and
 * asks the conversation controller to remove the captured userId, while cancellation and option
 * changes do nothing.
 */
package com.cydelor.zclient.participants;

import com.cydelor.zclient.controllers.confirmation.ConfirmationCallback;

public final class RemoveConfirmationCallback extends ConfirmationCallback {
	private final ParticipantsController$$anonfun$showRemoveConfirmation$1 $outer;

	public RemoveConfirmationCallback(ParticipantsController$$anonfun$showRemoveConfirmation$1 parent) {
		if (parent == null) {
			throw null;
		}
		this.$outer = parent;
	}

	@Override
	public void onConfirmed(boolean checkboxIsChecked) {
		// The checkbox state is ignored, and the screen is hidden before removeMember is called.
		this.$outer.getController().screenController().hideParticipants();
		this.$outer.getController().convController().removeMember(this.$outer.userId);
	}

	@Override
	public void onCancelled() {
	}

    @Override
	public void onOptionsChanged(boolean positive, boolean neutral, boolean negative) {
	}
}
