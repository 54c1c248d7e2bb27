/*
 * Immutable record of one applet's details in which all twelve fields are Options, so any of them
 * can be absent; three of them, type, index and load_model, hold boxed values typed as Object. It
 * follows Scala case-class rules: copy with per-field defaults, positional access through the
 * Product methods, and field-by-field equals, hashCode and toString. The constructor, copy,
 * productElement and equals all list the fields in one order, and that order also fixes how
 * hashCode and toString walk them.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * An applet (web app) pinned to the top of a conversation.
 */
public final class TopAppsData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The only field with its own id type; eight of the others are plain Option<String>.
     */
    private final Option<WebAppId> app_id;
    private final Option<String> app_name;
    private final Option<String> app_url;
    private final Option<String> app_icon;
    private final Option<String> intro;
    private final Option<String> owner;
    private final Option<String> version;
    private final Option<String> brief;
    private final Option<String> update_url;
    /**
     * Typed Object because the value is boxed, so the signature enforces no element type and a
     * reader has to cast what it takes out; the same holds for index and load_model.
     */
    private final Option<Object> type;
    private final Option<Object> index;
    private final Option<Object> load_model;

    public TopAppsData(Option<WebAppId> app_id, Option<String> app_name, Option<String> app_url, Option<String> app_icon, Option<String> intro, Option<String> owner, Option<String> version, Option<String> brief, Option<String> update_url, Option<Object> type, Option<Object> index, Option<Object> load_model) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.app_url = app_url;
        this.app_icon = app_icon;
        this.intro = intro;
        this.owner = owner;
        this.version = version;
        this.brief = brief;
        this.update_url = update_url;
        this.type = type;
        this.index = index;
        this.load_model = load_model;
        Product$class.$init$(this);
    }

    public Option<WebAppId> app_id() {
        return this.app_id;
    }

    public Option<String> app_name() {
        return this.app_name;
    }

    public Option<String> app_url() {
        return this.app_url;
    }

    public Option<String> app_icon() {
        return this.app_icon;
    }

    public Option<String> intro() {
        return this.intro;
    }

    public Option<String> owner() {
        return this.owner;
    }

    public Option<String> version() {
        return this.version;
    }

    public Option<String> brief() {
        return this.brief;
    }

    public Option<String> update_url() {
        return this.update_url;
    }

    public Option<Object> type() {
        return this.type;
    }

    public Option<Object> index() {
        return this.index;
    }

    public Option<Object> load_model() {
        return this.load_model;
    }

    /**
     * Any field left out of a Scala copy call takes its copy$default$N, which is the current
     * value; for example, d.copy(index = Some(2)) keeps the other eleven fields and changes only
     * index.
     */
    public TopAppsData copy(Option<WebAppId> app_id, Option<String> app_name, Option<String> app_url, Option<String> app_icon, Option<String> intro, Option<String> owner, Option<String> version, Option<String> brief, Option<String> update_url, Option<Object> type, Option<Object> index, Option<Object> load_model) {
        return new TopAppsData(app_id, app_name, app_url, app_icon, intro, owner, version, brief, update_url, type, index, load_model);
    }

    /**
     * copy$default$1 to copy$default$12 match copy's parameters by position and each returns this
     * value's field, so reordering the fields means renumbering all of them.
     */
    public Option<WebAppId> copy$default$1() {
        return app_id();
    }

    public Option<String> copy$default$2() {
        return app_name();
    }

    public Option<String> copy$default$3() {
        return app_url();
    }

    public Option<String> copy$default$4() {
        return app_icon();
    }

    public Option<String> copy$default$5() {
        return intro();
    }

    public Option<String> copy$default$6() {
        return owner();
    }

    public Option<String> copy$default$7() {
        return version();
    }

    public Option<String> copy$default$8() {
        return brief();
    }

    public Option<String> copy$default$9() {
        return update_url();
    }

    public Option<Object> copy$default$10() {
        return type();
    }

    public Option<Object> copy$default$11() {
        return index();
    }

    public Option<Object> copy$default$12() {
        return load_model();
    }

    @Override
    public String productPrefix() {
        return "TopAppsData";
    }

    @Override
    public int productArity() {
        // Must equal the number of cases in productElement; productIterator, and with it toString,
        // stops after this many elements.
        return 12;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 is app_id and index 11 is load_model, in constructor order; 12 or any negative
        // index throws with the index as the message.
        switch (n) {
            case 0:
                return app_id();
            case 1:
                return app_name();
            case 2:
                return app_url();
            case 3:
                return app_icon();
            case 4:
                return intro();
            case 5:
                return owner();
            case 6:
                return version();
            case 7:
                return brief();
            case 8:
                return update_url();
            case 9:
                return type();
            case 10:
                return index();
            case 11:
                return load_model();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof TopAppsData;
    }

    @Override
    public int hashCode() {
        // Mixes all twelve elements in productElement order, so two values that are equal field by
        // field hash the same.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints the prefix followed by the twelve Options, comma-separated, in parentheses; a
        // record with every field absent shows twelve None entries.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopAppsData)) {
            return false;
        }
        final TopAppsData that = (TopAppsData) other;
        // Compares every field; Options compare by content, so Some("a") equals a separate
        // Some("a") and None equals None. The final canEqual is always true for this final class
        // once instanceof has passed.
        return BoxesRunTime.equals(this.app_id(), that.app_id())
                && BoxesRunTime.equals(this.app_name(), that.app_name())
                && BoxesRunTime.equals(this.app_url(), that.app_url())
                && BoxesRunTime.equals(this.app_icon(), that.app_icon())
                && BoxesRunTime.equals(this.intro(), that.intro())
                && BoxesRunTime.equals(this.owner(), that.owner())
                && BoxesRunTime.equals(this.version(), that.version())
                && BoxesRunTime.equals(this.brief(), that.brief())
                && BoxesRunTime.equals(this.update_url(), that.update_url())
                && BoxesRunTime.equals(this.type(), that.type())
                && BoxesRunTime.equals(this.index(), that.index())
                && BoxesRunTime.equals(this.load_model(), that.load_model())
                && that.canEqual(this);
    }
}
