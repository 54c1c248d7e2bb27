package com.zalnonex.push;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.cydelor.content.AccountStorage;
import com.cydelor.model.AccountData;
import com.cydelor.model.ConversationData;
import com.cydelor.model.otr.ClientId;
import com.cydelor.model.UserId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ErrorsService;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.Signal;
import com.zalnonex.push.bean.MessageDataBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/**
 * Handles a pass-through push that PushReceiveService hands on after showing its notification:
 * the push's data names either the account it is meant for or a conversation, and each account it
 * concerns fetches what is new (FCMHandlerService). Also stores a vendor's registration id on the
 * active account.
 */
public class PushJobIntentService extends JobIntentService {
    private static final String LOG_TAG = "PushJobIntentService";

    private int workToken;

    public String logTag() {
        return LOG_TAG;
    }

    public AccountsService accounts() {
        return ZMessagingGlobals.INSTANCE.accountsService();
    }

    public AccountStorage accountsStorage() {
        return accounts().storage();
    }

    public ErrorsService errorReporter() {
        return accounts().errors();
    }

    public Option<ConversationData> noConversation() {
        return Option$.MODULE$.empty();
    }

    public int workToken() {
        return workToken;
    }

    public void finishWork(int token) {
        Log.d(LOG_TAG, "work " + token + " handled");
    }

    public void finishEmpty() {
        Log.d(LOG_TAG, "work " + workToken + " had no data to handle");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        workToken++;
        if (intent.hasExtra("push_regid")) {
            saveAccountRegid(Option$.MODULE$.apply(intent.getStringExtra("push_platform")), intent.getStringExtra("push_regid"));
            return;
        }
        MessageDataBean messageData = (MessageDataBean) intent.getSerializableExtra("message_data");
        throughMessageReceived(messageData, intent.getStringExtra("push_platform"));
    }

    /** A pass-through message: its content is the push's data as a JSON object of strings. */
    public void throughMessageReceived(MessageDataBean messageData, String platform) {
        new PushJobIntentService$$anonfun$throughMessageReceived$2(this, messageData, platform).apply(dataOf(messageData.getContent()));
    }

    private static Map<String, String> dataOf(String content) {
        Map<String, String> data = Map$.MODULE$.empty();
        if (TextUtils.isEmpty(content)) {
            return data;
        }
        try {
            JSONObject json = new JSONObject(content);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data = data.$plus(new Tuple2<>(key, json.optString(key)));
            }
        } catch (JSONException e) {
            return Map$.MODULE$.empty();
        }
        return data;
    }

    /** A push must name who sent it. */
    public boolean checkPushSenderId(String platform, String senderId) {
        return !TextUtils.isEmpty(senderId);
    }

    /** Handles the push for the target account, when that account is signed in here. */
    public void dealNotification(final UserId target, Map data, Option convData, MessageDataBean messageData, String platform) {
        accounts().accountsWithManagers().head(logTag()).map(new AbstractFunction1<scala.collection.immutable.Set<UserId>, Object>() {
            @Override
            public Object apply(scala.collection.immutable.Set<UserId> users) {
                return BoxesRunTime.boxToBoolean(users.contains(target));
            }
        }, Threading.Implicits.INSTANCE.executionContext()).foreach(
                new PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2(this, messageData, platform, target, data, convData),
                Threading.Implicits.INSTANCE.executionContext());
    }

    /** A push of the system notifications' conversation is handled for every signed-in account. */
    public void dealSystemNotifyNotification(Map data, MessageDataBean messageData, String platform) {
        accounts().accountsWithManagers().currentValue(logTag()).foreach(
                new PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1(this, messageData, platform, data));
    }

    /** The active account, once it has an id. */
    public Signal<AccountData> currentUser() {
        return accounts().activeAccount().collect(new PushJobIntentService$$anonfun$currentUser$1(this));
    }

    /** The active account's client id, as a third-party push registration reports it. */
    public Signal<Option<ClientId>> thirdPushClientId() {
        return accounts().activeAccountManager().filter(new AbstractFunction1<Option<AccountManager>, Object>() {
            @Override
            public Object apply(Option<AccountManager> manager) {
                return BoxesRunTime.boxToBoolean(manager.isDefined());
            }
        }).flatMap(new PushJobIntentService$$anonfun$2(this));
    }

    /** Stores the vendor's platform and registration id on the active account, and registers them for its client on the backend. */
    public void saveAccountRegid(final Option platform, final String regId) {
        scala.concurrent.Future<AccountData> account = currentUser().head(logTag());
        account.foreach(new PushJobIntentService$$anonfun$saveAccountRegid$1(this, platform, regId),
                Threading.Implicits.INSTANCE.executionContext());
        account.foreach(new AbstractFunction1<AccountData, Object>() {
            @Override
            public Object apply(AccountData acc) {
                if (platform.isDefined() && acc.clientId().isDefined()) {
                    com.zalnonex.common.httpapi.HttpApi.getInstance().savePushRegid((String) platform.get(), acc.clientId().get().str(), regId, null);
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }
}
