/*
 * Given a service context, updates the conversation with id convId$1 in conversation storage using
 * MarkAdvisoryReadFunction. The storage's optional pair of ConversationData then goes through the
 * nested function on the shared Threading execution context. The returned future holds Some only
 * when storage produced a non-null pair. The activity given to the constructor is not stored.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$updateAdvisoryReadStatus$1 extends AbstractFunction1<ServiceContext, Future<Option<Tuple2<ConversationData, ConversationData>>>> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvId convId$1;

   @Override
   public final Future<Option<Tuple2<ConversationData, ConversationData>>> apply(ServiceContext context) {
      return context.conversationStorage().update(this.convId$1, new MarkAdvisoryReadFunction(this)).flatMap(new ConversationActivity$$anonfun$updateAdvisoryReadStatus$1$$anonfun$apply$37(this), Threading.Implicits.INSTANCE.executionContext());
   }

   public ConversationActivity$$anonfun$updateAdvisoryReadStatus$1(ConversationActivity $outer, ConvId convId$1) {
      this.convId$1 = convId$1;
   }
}
