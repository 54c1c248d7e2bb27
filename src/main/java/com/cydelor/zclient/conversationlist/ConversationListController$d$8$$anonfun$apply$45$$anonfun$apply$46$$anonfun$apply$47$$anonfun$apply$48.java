/*
 * Predicate that tells whether a message's time is after a fixed instant, comparing through the
 * RichWireInstant extension helpers from com.cydelor.utils; the enclosing search uses it to find a
 * message newer than the last-read time.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class
    ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47$$anonfun$apply$48
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;
  /**
   * Instant each tested message is compared with; it is set once per predicate, so a new predicate
   * is built for each last-read value.
   */
  private final RemoteInstant instant$1;

  public final boolean isAfterInstant(MessageData ma) {
    return package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(ma.time()), instant$1);
  }

  public ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47$$anonfun$apply$48(
      ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47 outer,
      RemoteInstant instant$1) {
    this.instant$1 = instant$1;
  }

  /**
   * Boxes the boolean result because the generic function interface returns Object; the find call
   * in the enclosing lookup unboxes it.
   */
  @Override
  public final Object apply(Object o) {
    return BoxesRunTime.boxToBoolean(isAfterInstant((MessageData) o));
  }
}
