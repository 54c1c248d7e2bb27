/*
 * Entry of the chain: for a participant name it returns a signal of tuples that combine the name,
 * two conversation flags and a clock time. It maps the adapter's conversation signal to the
 * verified flag with apply$31. It then flat-maps each flag into apply$32, which reads
 * conversation() again for the read-receipts flag.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.package_;
import com.cydelor.utils.events.Signal;

import org.threeten.bp.Instant;

import scala.Serializable;
import scala.Tuple4;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$$anonfun$25 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter $outer;

    public ParticipantsAdapter$$anonfun$25(ParticipantsAdapter adapter) {
        $outer = adapter;
    }

    public ParticipantsAdapter getAdapter() {
        return $outer;
    }

    @Override
    public final Object apply(Object arg) {
        return nameSignal((package_.Name) arg);
    }

    public final Signal<Tuple4<package_.Name, Object, Object, Instant>> nameSignal(final package_.Name name) {
        return $outer.conversation()
                .map(new ParticipantsAdapter$$anonfun$25$$anonfun$apply$31(this))
                .flatMap(new ParticipantsAdapter$$anonfun$25$$anonfun$apply$32(this, name));
    }
}
