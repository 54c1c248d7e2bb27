package com.cydelor.service.push;

import com.cydelor.model.ConversationData;
import com.cydelor.model.NatureTypes$;

import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ServerNotificationType extends AbstractFunction1<ConversationData, ConversationData> implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * ConversationData is a Scala case class, and each copy$default$N returns the input's current
     * value of field N, so passing it back leaves that field unchanged. Of the 75 positions, 1 to
     * 67 and 69 to 75 pass through and only position 68 changes. The input is left as it was and a
     * new instance is returned.
     */
    public final ConversationData apply(ConversationData conversation) {
        // The type code is boxed to an Integer to sit inside Some. A conversation that already had
        // Some of another value gets it replaced, and one holding None gains it.
        return conversation.copy(conversation.copy$default$1(), conversation.copy$default$2(), conversation.copy$default$3(), conversation.copy$default$4(), conversation.copy$default$5(), conversation.copy$default$6(), conversation.copy$default$7(), conversation.copy$default$8(), conversation.copy$default$9(), conversation.copy$default$10(), conversation.copy$default$11(), conversation.copy$default$12(), conversation.copy$default$13(), conversation.copy$default$14(), conversation.copy$default$15(), conversation.copy$default$16(), conversation.copy$default$17(), conversation.copy$default$18(), conversation.copy$default$19(), conversation.copy$default$20(), conversation.copy$default$21(), conversation.copy$default$22(), conversation.copy$default$23(), conversation.copy$default$24(), conversation.copy$default$25(), conversation.copy$default$26(), conversation.copy$default$27(), conversation.copy$default$28(), conversation.copy$default$29(), conversation.copy$default$30(), conversation.copy$default$31(), conversation.copy$default$32(), conversation.copy$default$33(), conversation.copy$default$34(), conversation.copy$default$35(), conversation.copy$default$36(), conversation.copy$default$37(), conversation.copy$default$38(), conversation.copy$default$39(), conversation.copy$default$40(), conversation.copy$default$41(), conversation.copy$default$42(), conversation.copy$default$43(), conversation.copy$default$44(), conversation.copy$default$45(), conversation.copy$default$46(), conversation.copy$default$47(), conversation.copy$default$48(), conversation.copy$default$49(), conversation.copy$default$50(), conversation.copy$default$51(), conversation.copy$default$52(), conversation.copy$default$53(), conversation.copy$default$54(), conversation.copy$default$55(), conversation.copy$default$56(), conversation.copy$default$57(), conversation.copy$default$58(), conversation.copy$default$59(), conversation.copy$default$60(), conversation.copy$default$61(), conversation.copy$default$62(), conversation.copy$default$63(), conversation.copy$default$64(), conversation.copy$default$65(), conversation.copy$default$66(), conversation.copy$default$67(), new Some(BoxesRunTime.boxToInteger(NatureTypes$.MODULE$.Type_ServerNotifi())), conversation.copy$default$69(), conversation.copy$default$70(), conversation.copy$default$71(), conversation.copy$default$72(), conversation.copy$default$73(), conversation.copy$default$74(), conversation.copy$default$75());
    }

    /**
     * The DecodeRowStep argument is dropped and never read.
     */
    public ServerNotificationType(DecodeRowStep decodeRowStep) {
    }
}
