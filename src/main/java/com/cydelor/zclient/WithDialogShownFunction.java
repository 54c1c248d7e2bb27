/*
 * Copies a conversation record with one field replaced by the isShow$1 flag of the enclosing
 * DialogStatusUpdateFunction, leaving every other field as it was. It serves as the update
 * function handed to conversation storage.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class WithDialogShownFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final DialogStatusUpdateFunction $outer;

    public WithDialogShownFunction(DialogStatusUpdateFunction $outer) {
        // The outer object is required because the flag value is read from it on each call.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final ConversationData withDialogShown(ConversationData c) {
        // The flag is final on the outer object, so every call of one instance writes the same
        // value.
        boolean withDialogShown = $outer.isShow$1;
        // copy is positional over all 75 fields, and each copy$default$N returns the record's
        // current value for field N, so only slot 73 changes. For example, with isShow$1 true, a
        // record whose field 73 is false comes back identical except that field 73 is true. Adding
        // or reordering ConversationData fields shifts which field slot 73 means without a compile
        // error while types still match.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), withDialogShown, c.copy$default$74(), c.copy$default$75());
    }

    @Override
    public final Object apply(Object v1) {
        // An argument that is not ConversationData throws ClassCastException here.
        return this.withDialogShown((ConversationData) v1);
    }
}
