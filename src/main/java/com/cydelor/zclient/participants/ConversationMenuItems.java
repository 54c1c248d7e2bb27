/*
 * Holds one shared, eagerly built list of conversation option menu items, together with a fixed
 * cap and an enabled flag. The static initializer runs the private constructor once, when the
 * class loads. The constructor publishes the object through instance, so callers read instance
 * rather than constructing their own. getItems, getMaxItems and isEnabled only return values fixed
 * at construction.
 */
package com.cydelor.zclient.participants;

import scala.Predef$;
import scala.collection.Seq;
import scala.collection.Seq$;

public final class ConversationMenuItems {
    /**
     * Null until the static block runs the constructor, which assigns it before building items.
     */
    public static ConversationMenuItems instance = null;
    private final Seq<OptionsMenuController.BaseMenuItem> items;

    static {
        new ConversationMenuItems();
    }

    private ConversationMenuItems() {
        instance = this;
        // Wraps seventeen menu item singletons in a Scala Seq; the order of this array is the
        // order callers get from getItems.
        items = (Seq) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new OptionsMenuController.BaseMenuItem[]{ConversationOptionsMenuController$AddToCollection$.instance,
                ConversationOptionsMenuController$RemoveFromCollection$.instance,
                ConversationOptionsMenuController$AddToLauncher$.instance, ConversationOptionsMenuController$StickyTop$.instance,
                ConversationOptionsMenuController$UnStickyTop$.instance, ConversationOptionsMenuController$Mute$.instance,
                ConversationOptionsMenuController$Unmute$.instance, ConversationOptionsMenuController$Notifications$.instance,
                ConversationOptionsMenuController$Unarchive$.instance, ConversationOptionsMenuController$Delete$.instance,
                ConversationOptionsMenuController$Leave$.instance, ConversationOptionsMenuController$Block$.instance,
                ConversationOptionsMenuController$Unblock$.instance, ConversationOptionsMenuController$LeaveOnly$.instance,
                ConversationOptionsMenuController$LeaveAndDelete$.instance, ConversationOptionsMenuController$DeleteOnly$.instance,
                ConversationOptionsMenuController$DeleteAndLeave$.instance}));
        maxItems = 40;
    }

        public Seq<OptionsMenuController.BaseMenuItem> getItems() {
            return items;
        }

        public int getMaxItems() {
            return maxItems;
        }

        private final int maxItems;

        /**
         * Returns false unconditionally, whatever items or maxItems hold.
         */
        public boolean isEnabled() {
            return false;
        }


}
