/*
 * A shared options-menu entry that leaves a group by asking the conversation service to remove the
 * signed-in user's id from the menu's conversation.
 */
package com.cydelor.zclient.participants;

import com.cydelor.service.ServiceContext;
import com.cydelor.zclient.R;

/** Leaves the group: the signed-in user is removed from its members on the backend. */
public final class ConversationOptionsMenuController$Leave$ extends ConversationOptionsMenuController.MenuItem {
    public static final ConversationOptionsMenuController$Leave$ instance = new ConversationOptionsMenuController$Leave$();

    private ConversationOptionsMenuController$Leave$() {
        super(R.string.conversation_options_leave);
    }

    @Override
    public void perform(ConversationOptionsMenuController menu) {
        ServiceContext zms = menu.convController().serviceContext();
        // The menu offers this entry only for a conversation that is found in storage, is active
        // and is a group, so a removal is not requested for a one-to-one conversation from here.
        zms.conversations().removeMember(menu.convId(), zms.getSelfUserId());
    }
}
