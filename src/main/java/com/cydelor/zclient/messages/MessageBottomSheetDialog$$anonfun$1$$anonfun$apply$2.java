/*
 * Builds the signal of visible menu actions from the current conversation's group-edit flag. The
 * nested per-action function turns each candidate action into a Signal of Option. Signal.sequence
 * combines these into one Signal of Seq, and two maps then drop the disabled entries and pass the
 * list on. The candidate list and the ServiceContext are fixed at construction; the flag arrives
 * with each emission.
 */
package com.cydelor.zclient.messages;

import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.participants.OptionsMenuController;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0;
    private final MessageBottomSheetDialog$$anonfun$1 $outer;
    /**
     * Candidate actions: those passed to the dialog or the defaults, as chosen by the outer
     * function.
     */
    private final Seq allActions$1;
    /**
     * Public so that the per-action function can pass it to each action's enabled check.
     */
    public final ServiceContext zms$8;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2(MessageBottomSheetDialog$$anonfun$1 $outer, Seq allActions, ServiceContext zms) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.allActions$1 = allActions;
        this.zms$8 = zms;
    }

    public MessageBottomSheetDialog$$anonfun$1 getOuter() {
        return this.$outer;
    }

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return sequenceActions(BoxesRunTime.unboxToBoolean(obj));
    }

    public final Signal<Seq<OptionsMenuController.OptionsMenuItem>> sequenceActions(boolean isMsgEdit) {
        Signal sequence = Signal$.MODULE$.sequence((Seq) this.allActions$1.map(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3(this, isMsgEdit), Seq$.MODULE$.canBuildFrom()));
        return sequence.map(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5(this))
                .map(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$7(this));
    }
}
