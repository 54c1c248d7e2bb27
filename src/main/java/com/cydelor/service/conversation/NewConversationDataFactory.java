/*
 * Builds a new ConversationData for a ConversationCreateStep, keyed by the step's newLocalId,
 * whenever it is called as a no-argument function. Every other constructor argument takes the
 * companion's declared default except one boolean, which is derived from the step's response. That
 * boolean is true only for a one-to-one conversation type with at most one member. Nothing is
 * created until whoever holds the function calls it.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$;
import com.cydelor.model.ConversationData$ConversationType$;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

/**
 * Holds the creating step so that newLocalId and response are read when the function runs, not
 * when it is constructed.
 */
public final class NewConversationDataFactory extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationCreateStep outer;

    /**
     * A null step throws NullPointerException here at once, instead of failing later inside
     * buildConversationData.
     */
    public NewConversationDataFactory(ConversationCreateStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    /**
     * Passes seventy-five positional arguments in constructor order. If a ConversationData field
     * is added, removed or reordered, this call must change so that the computed boolean stays in
     * its position.
     */
    public final ConversationData buildConversationData() {
        // The first argument is newLocalId, and the twenty-first is the only computed one:
        // isOneToOne on the response type, then members().size() <= 1, which && evaluates only for
        // one-to-one types. Example: a one-to-one response with 1 member gives true, with 2
        // members false, and any other type gives false whatever its member count.
        return new ConversationData(
                outer.newLocalId,
                ConversationData$.MODULE$.apply$default$2(),
                ConversationData$.MODULE$.apply$default$3(),
                ConversationData$.MODULE$.apply$default$4(),
                ConversationData$.MODULE$.apply$default$5(),
                ConversationData$.MODULE$.apply$default$6(),
                ConversationData$.MODULE$.apply$default$7(),
                ConversationData$.MODULE$.apply$default$8(),
                ConversationData$.MODULE$.apply$default$9(),
                ConversationData$.MODULE$.apply$default$10(),
                ConversationData$.MODULE$.apply$default$11(),
                ConversationData$.MODULE$.apply$default$12(),
                ConversationData$.MODULE$.apply$default$13(),
                ConversationData$.MODULE$.apply$default$14(),
                ConversationData$.MODULE$.apply$default$15(),
                ConversationData$.MODULE$.apply$default$16(),
                ConversationData$.MODULE$.apply$default$17(),
                ConversationData$.MODULE$.apply$default$18(),
                ConversationData$.MODULE$.apply$default$19(),
                ConversationData$.MODULE$.apply$default$20(),
                ConversationData$ConversationType$.MODULE$
                        .isOneToOne(outer.response.convType()) && outer.response.members().size() <= 1,
                ConversationData$.MODULE$.apply$default$22(),
                ConversationData$.MODULE$.apply$default$23(),
                ConversationData$.MODULE$.apply$default$24(),
                ConversationData$.MODULE$.apply$default$25(),
                ConversationData$.MODULE$.apply$default$26(),
                ConversationData$.MODULE$.apply$default$27(),
                ConversationData$.MODULE$.apply$default$28(),
                ConversationData$.MODULE$.apply$default$29(),
                ConversationData$.MODULE$.apply$default$30(),
                ConversationData$.MODULE$.apply$default$31(),
                ConversationData$.MODULE$.apply$default$32(),
                ConversationData$.MODULE$.apply$default$33(),
                ConversationData$.MODULE$.apply$default$34(),
                ConversationData$.MODULE$.apply$default$35(),
                ConversationData$.MODULE$.apply$default$36(),
                ConversationData$.MODULE$.apply$default$37(),
                ConversationData$.MODULE$.apply$default$38(),
                ConversationData$.MODULE$.apply$default$39(),
                ConversationData$.MODULE$.apply$default$40(),
                ConversationData$.MODULE$.apply$default$41(),
                ConversationData$.MODULE$.apply$default$42(),
                ConversationData$.MODULE$.apply$default$43(),
                ConversationData$.MODULE$.apply$default$44(),
                ConversationData$.MODULE$.apply$default$45(),
                ConversationData$.MODULE$.apply$default$46(),
                ConversationData$.MODULE$.apply$default$47(),
                ConversationData$.MODULE$.apply$default$48(),
                ConversationData$.MODULE$.apply$default$49(),
                ConversationData$.MODULE$.apply$default$50(),
                ConversationData$.MODULE$.apply$default$51(),
                ConversationData$.MODULE$.apply$default$52(),
                ConversationData$.MODULE$.apply$default$53(),
                ConversationData$.MODULE$.apply$default$54(),
                ConversationData$.MODULE$.apply$default$55(),
                ConversationData$.MODULE$.apply$default$56(),
                ConversationData$.MODULE$.apply$default$57(),
                ConversationData$.MODULE$.apply$default$58(),
                ConversationData$.MODULE$.apply$default$59(),
                ConversationData$.MODULE$.apply$default$60(),
                ConversationData$.MODULE$.apply$default$61(),
                ConversationData$.MODULE$.apply$default$62(),
                ConversationData$.MODULE$.apply$default$63(),
                ConversationData$.MODULE$.apply$default$64(),
                ConversationData$.MODULE$.apply$default$65(),
                ConversationData$.MODULE$.apply$default$66(),
                ConversationData$.MODULE$.apply$default$67(),
                ConversationData$.MODULE$.apply$default$68(),
                ConversationData$.MODULE$.apply$default$69(),
                ConversationData$.MODULE$.apply$default$70(),
                ConversationData$.MODULE$.apply$default$71(),
                ConversationData$.MODULE$.apply$default$72(),
                ConversationData$.MODULE$.apply$default$73(),
                ConversationData$.MODULE$.apply$default$74(),
                ConversationData$.MODULE$.apply$default$75());
    }

    @Override
    public final Object apply() {
        // The generic apply returns the same kind of record as buildConversationData, so both
        // entry points agree, and each call builds a new instance.
        return buildConversationData();
    }
}
