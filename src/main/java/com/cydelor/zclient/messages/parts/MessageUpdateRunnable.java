package com.cydelor.zclient.messages.parts;

import com.cydelor.model.MessageData;

/**
 * Applies an updated message to the view by passing its content type and content string to
 * applyMessageEdit, while the view still shows that message.
 */
public final class MessageUpdateRunnable implements Runnable
{
  private final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$4 $outer;
  private final MessageData message$1;

  @Override
  public void run() {
    final String contentType = this.message$1.contentType().isEmpty() ? "" : this.message$1.contentType().get();
    final String contentString = this.message$1.contentString();
    // The view may show another request by now (the list rebound it): that one keeps its own state.
    if (!this.message$1.id().equals(this.$outer.getOuter().getView().shownId)) {
      return;
    }
    // Both values are read from the updated message when the runnable runs.
    this.$outer.getOuter().getView().applyMessageEdit(contentType, contentString);
  }

  public MessageUpdateRunnable(final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$4 $outer, final MessageData message$1) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
    this.message$1 = message$1;
  }
}
