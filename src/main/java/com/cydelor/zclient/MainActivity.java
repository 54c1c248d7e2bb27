/*
 * Runs the main screen: the active account's conversation list, menu buttons that open other
 * screens, and sign-in requests from other apps or web pages that arrive as intent data. onCreate
 * wires the views, then follows the active account manager and the active service context. Each
 * new context unsubscribes the previous context's listeners, points the adapter and notices at the
 * new account, subscribes to conversation storage and to each conversation's last message, and
 * then asks for a sync. The setUpFor and accountSubscriptions fields are shared by those callbacks
 * so that a context is set up only once. A sign-in fragment is shown in its own container and
 * removed through the listener callbacks.
 */
package com.cydelor.zclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversationlist.ConversationListAdapter;
import com.cydelor.zclient.conversationlist.ConversationListController;
import com.cydelor.zclient.conversationlist.ConversationListManagerFragment;
import com.cydelor.zclient.participants.ConversationOptionsMenuController;
import com.cydelor.zclient.participants.OptionsMenu;

import scala.Option;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The launcher: the signed-in account's conversation list. Without an active account it hands
 * over to the entry screen; signing out does the same.
 */
public class MainActivity extends BaseActivity implements com.cydelor.zclient.fragment.AuthLoginFragment.AuthLoginListener,
        com.cydelor.zclient.fragment.H5AuthLoginFragment.H5AuthListener {
    private AccountsService accounts;
    private ConversationListAdapter adapter;
    private NoticeController noticeController;
    /**
     * This is compared by reference, so a signal that emits the same context again does not
     * rebuild the list.
     */
    private ServiceContext setUpFor;
    /** The subscriptions to the shown account's conversations, dropped when another account is shown. */
    private final java.util.List<com.cydelor.utils.events.Subscription> accountSubscriptions = new java.util.ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must be assigned before the listeners below run, and before serviceContextSignal is
        // called.
        accounts = ZMessagingGlobals.INSTANCE.accountsService();
        final View empty = findViewById(R.id.main_empty);
        RecyclerView list = findViewById(R.id.main_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports conversations by id: a tap opens the conversation screen and a long
        // press opens its options menu.
        adapter = new ConversationListAdapter(new ConversationListAdapter.OnConversationClick() {
            @Override
            public void onClick(ConvId conv) {
                startActivity(ConversationActivity.newIntent(MainActivity.this, conv));
            }

            @Override
            public void onLongClick(ConvId conv) {
                // A long press while no account context is active does nothing.
                Option<ServiceContext> zms = accounts.activeContext().currentValue(logTag()).get();
                if (zms.isDefined()) {
                    // Each long press builds a new ConversationController on the active context
                    // for the menu.
                    new OptionsMenu(MainActivity.this, new ConversationOptionsMenuController(MainActivity.this,
                            new com.cydelor.zclient.conversation.ConversationController(zms.get()), conv)).show();
                }
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.main_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircle();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The list returns only once the back stack is empty again, which pairs with
                // showCircle hiding the list and pushing one back-stack entry.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    findViewById(R.id.main_circle_container).setVisibility(View.GONE);
                    findViewById(R.id.main_conversation_list).setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.main_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, com.zalnonex.common.acts.wallet.WalletAccountActivity.class));
            }
        });
        findViewById(R.id.main_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LogoutFunction receives the id of the account that is active at the moment of
                // the tap.
                new LogoutFunction(MainActivity.this).apply(accounts.activeAccountId().currentValue(logTag()).get());
            }
        });
        // These three entries open their screens with no extras.
        openOnClick(R.id.main_security, com.zalnonex.common.acts.SecurityCenterActivity.class);
        openOnClick(R.id.main_accounts, com.zalnonex.common.acts.AccountMgrActivity.class);
        openOnClick(R.id.main_contact, com.zalnonex.common.acts.ContactUsActivity.class);
        findViewById(R.id.main_robots).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Option<ServiceContext> zms = accounts.activeContext().currentValue(logTag()).get();
                if (zms.isDefined()) {
                    // getNow reads the signed-in user from storage without waiting; if the user is
                    // not there, the extra is null, and its key is the simple class name of
                    // UserData.
                    Option<com.cydelor.model.UserData> self = zms.get().usersStorage().getNow(zms.get().getSelfUserId());
                    startActivity(new Intent(MainActivity.this, com.zalnonex.common.acts.RobotsActivity.class)
                            .putExtra(com.cydelor.model.UserData.class.getSimpleName(), self.isDefined() ? self.get() : null));
                }
            }
        });
        // The launch intent may already carry a sign-in request, and onNewIntent handles those
        // that arrive later.
        showAuthLogin(getIntent());
        accounts.activeAccountManager().onUi(new AccountChangedFunction(this), this);
        com.zalnonex.push.PushRegisterSet.registerActivityPush(this);
        serviceContextSignal().onUi(new AbstractFunction1<ServiceContext, BoxedUnit>() {
            @Override
            public BoxedUnit apply(final ServiceContext zms) {
                // Without this check, a repeated emission would add a second set of subscriptions
                // for the same account.
                if (zms == setUpFor) return BoxedUnit.UNIT;
                setUpFor = zms;
                // The old subscriptions are destroyed before the list is cleared, so the previous
                // account's storage stops updating the adapter.
                for (com.cydelor.utils.events.Subscription old : accountSubscriptions) old.destroy();
                accountSubscriptions.clear();
                adapter.setServiceContext(zms);
                // Each context gets a new NoticeController, so noticeController() returns null
                // only until the first context is set up.
                noticeController = new NoticeController(MainActivity.this, zms, (android.widget.LinearLayout) findViewById(R.id.main_notices));
                noticeController.refreshNotices();
                new ZmsReadyFunction(MainActivity.this).apply(zms);
                final ConversationListController listController = new ConversationListController(zms);
                // The tracked set belongs to this context alone: after an account switch, every
                // conversation of the new account gets its own last-message subscription.
                final java.util.Set<ConvId> tracked = new java.util.HashSet<>();
                accountSubscriptions.add(zms.conversationStorage().contents().onUi(new AbstractFunction1<Map<ConvId, ConversationData>, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(Map<ConvId, ConversationData> convs) {
                        // The adapter's whole list is replaced on every storage change.
                        adapter.setConversations(convs.values().toVector());
                        for (final ConvId conv : scala.collection.JavaConverters$.MODULE$.setAsJavaSetConverter(convs.keySet()).asJava()) {
                            // Set.add returns false for ids already tracked: storage emitting {a,
                            // b} and then {a, b, c} subscribes c only, and ids that drop out of
                            // storage keep their subscription until the context changes.
                            if (tracked.add(conv)) {
                                accountSubscriptions.add(listController.lastMessages(conv).onUi(new AbstractFunction1<ConversationListController.LastMsgs, BoxedUnit>() {
                                    @Override
                                    public BoxedUnit apply(ConversationListController.LastMsgs msgs) {
                                        adapter.setLastMessage(conv, msgs.lastMsg());
                                        return BoxedUnit.UNIT;
                                    }
                                }, MainActivity.this));
                            }
                        }
                        // The empty view shows only when storage holds no conversations.
                        empty.setVisibility(convs.isEmpty() ? View.VISIBLE : View.GONE);
                        return BoxedUnit.UNIT;
                    }
                }, MainActivity.this));
                // The sync is requested only after the storage and last-message subscriptions are
                // in place.
                zms.sync();
                return BoxedUnit.UNIT;
            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen asks for a sync, but only while an account context is active.
        Option<ServiceContext> zms = accounts.activeContext().currentValue(logTag()).get();
        if (zms.isDefined()) {
            zms.get().sync();
        }
    }

    /**
     * This tag is passed to every currentValue read in this activity.
     */
    public String logTag() {
        return "MainActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running screen is checked for a sign-in request in the same
        // way as the launch intent.
        showAuthLogin(intent);
    }

    private void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Another app asks to sign in with this app's account (secret://authlogin?appid=&key=&pkg=), or
     * a web page with its sign-in code (secret://h5authlogin?code2d=): the user confirms or refuses.
     */
    private void showAuthLogin(Intent intent) {
        // An intent with no data URI shows nothing.
        android.net.Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        androidx.fragment.app.Fragment login = null;
        if (com.cydelor.zclient.utils.IntentUtils.HostType.AUTH_LOGIN_HOST.getValue().equals(uri.getHost())) {
            com.zalnonex.common.model.AuthLoginModel model = new com.zalnonex.common.model.AuthLoginModel(
                    uri.getQueryParameter("appid"), uri.getQueryParameter("key"), uri.getQueryParameter("pkg"));
            // Missing query parameters reach the model as null, and a model that fails isVerified
            // shows no fragment.
            login = com.zalnonex.common.model.AuthLoginModel.isVerified(model) ? com.cydelor.zclient.fragment.AuthLoginFragment.newInstance(model) : null;
        } else if (com.cydelor.zclient.utils.IntentUtils.HostType.H5_AUTH_LOGIN_HOST.getValue().equals(uri.getHost()) && uri.getQueryParameter("code2d") != null) {
            com.zalnonex.common.model.H5AuthLoginModel model = new com.zalnonex.common.model.H5AuthLoginModel();
            model.code = uri.getQueryParameter("code2d");
            login = com.cydelor.zclient.fragment.H5AuthLoginFragment.newInstance(model);
        }
        if (login != null) {
            findViewById(R.id.main_auth_container).setVisibility(View.VISIBLE);
            // Replacing under the AUTH_LOGIN tag keeps at most one sign-in fragment, and it is the
            // one closeAuthLogin finds.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_auth_container, login, AUTH_LOGIN).commit();
        }
    }

    private static final String AUTH_LOGIN = "auth_login";

    private void closeAuthLogin() {
        androidx.fragment.app.Fragment shown = getSupportFragmentManager().findFragmentByTag(AUTH_LOGIN);
        // With no fragment shown, this only hides the container.
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        }
        findViewById(R.id.main_auth_container).setVisibility(View.GONE);
    }

    @Override
    public void onAuthClosed() {
        closeAuthLogin();
    }

    @Override
    public void onLoginSuccess() {
        // Success and confirmation both show the same toast before closing, while closing,
        // refusing and going back close without a toast.
        showToast(R.string.screens_auth_login_done);
        closeAuthLogin();
    }

    @Override
    public void onLoginConfirmed(com.zalnonex.common.model.AuthLoginModel model) {
        showToast(R.string.screens_auth_login_done);
        closeAuthLogin();
    }

    @Override
    public void onLoginRefused(com.zalnonex.common.model.AuthLoginModel model) {
        closeAuthLogin();
    }

    @Override
    public void onBackRequested(com.zalnonex.common.model.AuthLoginModel model) {
        closeAuthLogin();
    }

    /** The active account's services; it has no value while no account is active. */
    public Signal<ServiceContext> serviceContextSignal() {
        return accounts.activeContext().collect(new ContextInjectors.Defined<ServiceContext>());
    }

    /** The group notices shown above the conversation list (null until the account's services are ready). */
    public NoticeController noticeController() {
        return noticeController;
    }

    public MainActivity activityContext() {
        return this;
    }

    public UserId currentUserId() {
        // This reads the active account manager at the moment of the call and returns its user id.
        Option<AccountManager> account = accounts.activeAccountManager().currentValue(logTag()).get();
        return account.get().userId();
    }

    /** The circle tab (moments and communities) over the conversation list; back returns to the list. */
    private void showCircle() {
        findViewById(R.id.main_conversation_list).setVisibility(View.GONE);
        findViewById(R.id.main_circle_container).setVisibility(View.VISIBLE);
        // Each call pushes one more back-stack entry under the fragment's tag, and popping the
        // stack back to empty shows the list again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_circle_container, ConversationListManagerFragment.newInstance(), ConversationListManagerFragment.TAG)
                .addToBackStack(ConversationListManagerFragment.TAG).commit();
    }
}
