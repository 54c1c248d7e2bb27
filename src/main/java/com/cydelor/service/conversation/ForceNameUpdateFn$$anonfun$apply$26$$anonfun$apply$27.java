/*
 * Update function passed to conversationStorage.update by ForceNameUpdateFn$$anonfun$apply$26.
 * Given the stored conversation, it returns a copy whose name is replaced by the user's remark or,
 * when there is none, by the user's name. All other fields are carried over unchanged.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    /**
     * Captured user; public so the nested fallback
     * ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27$$anonfun$13 can read its name.
     */
    public final UserData user;

    public ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27(ForceNameUpdateFn$$anonfun$apply$26 $outer, UserData user$3) {
        this.user = user$3;
    }

    /**
     * The remark Option is folded: Some applies the package_.Name$ companion to the remark, and
     * None calls the nested fallback. Example: remark Some("Boss") with name "Ann" gives "Boss";
     * remark None gives "Ann".
     */
    public final ConversationData applyUserName(ConversationData conv) {

        // The remark wins over the user's own name
        package_.Name newConvName$3 = user.remark().fold(new ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27$$anonfun$13(this), package_.Name$.MODULE$);

        // The new name goes in argument 15. The other 74 arguments pass the conversation's current
        // values through the copy$default methods, so only the name changes.
        return conv.copy(conv.copy$default$1(), conv.copy$default$2(), conv.copy$default$3(), conv.copy$default$4(), conv.copy$default$5(), conv.copy$default$6(), conv.copy$default$7(), conv.copy$default$8(), conv.copy$default$9(), conv.copy$default$10(), conv.copy$default$11(), conv.copy$default$12(), conv.copy$default$13(), conv.copy$default$14(), newConvName$3, conv.copy$default$16(), conv.copy$default$17(), conv.copy$default$18(), conv.copy$default$19(), conv.copy$default$20(), conv.copy$default$21(), conv.copy$default$22(), conv.copy$default$23(), conv.copy$default$24(), conv.copy$default$25(), conv.copy$default$26(), conv.copy$default$27(), conv.copy$default$28(), conv.copy$default$29(), conv.copy$default$30(), conv.copy$default$31(), conv.copy$default$32(), conv.copy$default$33(), conv.copy$default$34(), conv.copy$default$35(), conv.copy$default$36(), conv.copy$default$37(), conv.copy$default$38(), conv.copy$default$39(), conv.copy$default$40(), conv.copy$default$41(), conv.copy$default$42(), conv.copy$default$43(), conv.copy$default$44(), conv.copy$default$45(), conv.copy$default$46(), conv.copy$default$47(), conv.copy$default$48(), conv.copy$default$49(), conv.copy$default$50(), conv.copy$default$51(), conv.copy$default$52(), conv.copy$default$53(), conv.copy$default$54(), conv.copy$default$55(), conv.copy$default$56(), conv.copy$default$57(), conv.copy$default$58(), conv.copy$default$59(), conv.copy$default$60(), conv.copy$default$61(), conv.copy$default$62(), conv.copy$default$63(), conv.copy$default$64(), conv.copy$default$65(), conv.copy$default$66(), conv.copy$default$67(), conv.copy$default$68(), conv.copy$default$69(), conv.copy$default$70(), conv.copy$default$71(), conv.copy$default$72(), conv.copy$default$73(), conv.copy$default$74(), conv.copy$default$75());
    }

    @Override
    public final Object apply(Object v1) {
        return applyUserName((ConversationData)v1);
    }
}
