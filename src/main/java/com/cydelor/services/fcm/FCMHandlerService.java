package com.cydelor.services.fcm;

import com.cydelor.service.ServiceContext;

import org.threeten.bp.Instant;

import scala.Option$;
import scala.collection.immutable.Map;
import scala.concurrent.Future;
import scala.runtime.BoxedUnit;

/** Handles a push delivered for one account. */
public final class FCMHandlerService {

    private FCMHandlerService() {
    }

    /**
     * A push only says that the account has something new: the account then fetches its
     * notifications since the last one it stored, which brings in the pushed message.
     */
    public static final class MessageHandler {
        public static final MessageHandler INSTANCE = new MessageHandler();

        private MessageHandler() {
        }

        public Future<BoxedUnit> handle(ServiceContext service, Map<String, String> data, Instant sentTime) {
            return service.pushService().syncHistory(Option$.MODULE$.empty(), false);
        }
    }
}
