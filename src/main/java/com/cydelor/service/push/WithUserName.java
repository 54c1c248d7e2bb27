package com.cydelor.service.push;

import com.cydelor.model.ConversationData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class WithUserName extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Either a user's display name or Name.Empty() when no user was found, as decided by
     * UserNameOrDefault.
     */
    private final package_.Name userName;

    @Override
    public final Object apply(Object obj) {
        return withName((ConversationData) obj);
    }

    /**
     * Scala case class copy with 75 parameters: each copy$default$N returns the current value of
     * field N. Positions 1 to 14 and 16 to 75 keep what the input had, and only position 15
     * receives userName. For example, if the input holds an earlier name in that slot and userName
     * is Name.Empty(), the result has the empty name there and every other field unchanged. A
     * change in the field order of ConversationData would put the name in a different field or
     * stop this from compiling.
     */
    public final ConversationData withName(ConversationData dataWithName) {
        return dataWithName.copy(dataWithName.copy$default$1(), dataWithName.copy$default$2(), dataWithName.copy$default$3(), dataWithName.copy$default$4(), dataWithName.copy$default$5(), dataWithName.copy$default$6(), dataWithName.copy$default$7(), dataWithName.copy$default$8(), dataWithName.copy$default$9(), dataWithName.copy$default$10(), dataWithName.copy$default$11(), dataWithName.copy$default$12(), dataWithName.copy$default$13(), dataWithName.copy$default$14(), this.userName, dataWithName.copy$default$16(), dataWithName.copy$default$17(), dataWithName.copy$default$18(), dataWithName.copy$default$19(), dataWithName.copy$default$20(), dataWithName.copy$default$21(), dataWithName.copy$default$22(), dataWithName.copy$default$23(), dataWithName.copy$default$24(), dataWithName.copy$default$25(), dataWithName.copy$default$26(), dataWithName.copy$default$27(), dataWithName.copy$default$28(), dataWithName.copy$default$29(), dataWithName.copy$default$30(), dataWithName.copy$default$31(), dataWithName.copy$default$32(), dataWithName.copy$default$33(), dataWithName.copy$default$34(), dataWithName.copy$default$35(), dataWithName.copy$default$36(), dataWithName.copy$default$37(), dataWithName.copy$default$38(), dataWithName.copy$default$39(), dataWithName.copy$default$40(), dataWithName.copy$default$41(), dataWithName.copy$default$42(), dataWithName.copy$default$43(), dataWithName.copy$default$44(), dataWithName.copy$default$45(), dataWithName.copy$default$46(), dataWithName.copy$default$47(), dataWithName.copy$default$48(), dataWithName.copy$default$49(), dataWithName.copy$default$50(), dataWithName.copy$default$51(), dataWithName.copy$default$52(), dataWithName.copy$default$53(), dataWithName.copy$default$54(), dataWithName.copy$default$55(), dataWithName.copy$default$56(), dataWithName.copy$default$57(), dataWithName.copy$default$58(), dataWithName.copy$default$59(), dataWithName.copy$default$60(), dataWithName.copy$default$61(), dataWithName.copy$default$62(), dataWithName.copy$default$63(), dataWithName.copy$default$64(), dataWithName.copy$default$65(), dataWithName.copy$default$66(), dataWithName.copy$default$67(), dataWithName.copy$default$68(), dataWithName.copy$default$69(), dataWithName.copy$default$70(), dataWithName.copy$default$71(), dataWithName.copy$default$72(), dataWithName.copy$default$73(), dataWithName.copy$default$74(), dataWithName.copy$default$75());
    }

    public WithUserName(UpdateConversation updateConversation, package_.Name name) {
        this.userName = name;
    }
}
