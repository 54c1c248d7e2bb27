package com.cydelor.zclient.participants;

import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.collection.Seq;

/** A menu of options: the items it shows as they change, and what a click on one of them does. */
public interface OptionsMenuController {

    Signal<Seq<OptionsMenuItem>> optionItems();

    /** The menu's title, if it has one. */
    default Signal<Option<String>> title() {
        return Signal$.MODULE$.const_(Option.<String>empty());
    }

    void onMenuItemClicked(OptionsMenuItem item);

    /** One entry of an options menu: the string resource of its title. */
    interface OptionsMenuItem {
        int titleId();
    }
}
