/*
 * A shared options-menu entry that, when chosen, opens a second options sheet listing the
 * notification levels for the menu's conversation.
 */
package com.cydelor.zclient.participants;

import com.cydelor.zclient.R;

/** Opens the conversation's notification options (every message, only mentions, nothing). */
public final class ConversationOptionsMenuController$Notifications$ extends ConversationOptionsMenuController.MenuItem {
    public static final ConversationOptionsMenuController$Notifications$ instance = new ConversationOptionsMenuController$Notifications$();

    private ConversationOptionsMenuController$Notifications$() {
        super(R.string.conversation_options_notifications);
    }

    @Override
    public void perform(ConversationOptionsMenuController menu) {
        // OptionsMenu dismisses the conversation sheet before calling the controller, so this new
        // sheet opens after the first has closed. The new sheet reads and writes the mute state
        // through the same service context.
        new OptionsMenu(menu.context(), new NotificationsOptionsMenuController(menu.convId(), menu.convController().serviceContext())).show();
    }
}
