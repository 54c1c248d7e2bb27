/*
 * Function object that maps a ConversationData to whether its verified() state equals
 * Verification.VERIFIED. ParticipantsAdapter$$anonfun$25 uses it to map the conversation signal,
 * and the boxed Boolean it returns is what the flatMap step after it receives.
 */
package com.cydelor.zclient.participants;

import com.cydelor.api.Verification;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$25$$anonfun$apply$31 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$31(ParticipantsAdapter$$anonfun$25 outer) {}

    public final boolean isVerified(ConversationData data) {
        Verification verification = data.verified();
        Verification verifiedValue = Verification.VERIFIED;
        // The null check means a null verified() value does not throw; it then matches only if
        // VERIFIED is also null.
        return verification == null ? verifiedValue == null : verification.equals(verifiedValue);
    }

    @Override
    public final Object apply(Object arg) {
        return BoxesRunTime.boxToBoolean(isVerified((ConversationData) arg));
    }
}
