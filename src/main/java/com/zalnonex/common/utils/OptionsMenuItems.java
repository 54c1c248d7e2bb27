/*
 * Holds a single instance, built by the static initializer when the class loads, whose saveItems
 * is a one-element Scala Seq holding CommonOptionsMenuController$Save$.instance. The constructor
 * assigns instance itself, so it is set before outside code can read it.
 */
package com.zalnonex.common.utils;

import scala.Predef$;
import scala.collection.Seq;
import scala.collection.Seq$;

public final class OptionsMenuItems {
    public static OptionsMenuItems instance;
    private final Seq<CommonOptionsMenuController$Save$> saveItems;

    public Seq<CommonOptionsMenuController$Save$> getSaveItems() {
        return this.saveItems;
    }

    private OptionsMenuItems() {
        instance = this;
        this.saveItems = (Seq) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new CommonOptionsMenuController$Save$[]{CommonOptionsMenuController$Save$.instance}));
    }

    static {
        new OptionsMenuItems();
    }
}
