/*
 * A shared options-menu entry that, when chosen, asks the conversation controller to pin a
 * home-screen shortcut to the menu's conversation, passing the menu's context.
 */
package com.cydelor.zclient.participants;

import com.cydelor.zclient.R;

/** Pins a launcher shortcut that opens the conversation. */
public final class ConversationOptionsMenuController$AddToLauncher$ extends ConversationOptionsMenuController.MenuItem {
    /**
     * The private constructor makes this the only instance. The conversation menu adds it only
     * when the device's ShortcutManager reports that pin requests are supported.
     */
    public static final ConversationOptionsMenuController$AddToLauncher$ instance = new ConversationOptionsMenuController$AddToLauncher$();

    private ConversationOptionsMenuController$AddToLauncher$() {
        super(R.string.conversation_options_add_to_launcher);
    }

    @Override
    public void perform(ConversationOptionsMenuController menu) {
        menu.convController().addToDeskTopLauncher(menu.convId(), menu.context());
    }
}
