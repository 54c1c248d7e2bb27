/*
 * The chat screen for one conversation, built from the active account's service context and the
 * conversation id in its intent. onCreate chains the conversation, messages and cursor
 * controllers, selects the conversation, and subscribes UI-thread handlers: the current
 * conversation drives the title, the members list, the group buttons and the pager; the newest
 * message and applet notices set the tab marks; each message change rechecks the house banner. The
 * top bar, tab row and pager are separate lists: addedApplets feeds the bar, appletModels with its
 * index-aligned showAnimList feeds the tab row, and tabAppletModels feeds the pager.
 * onAddedAppletsLoaded rebuilds appletModels as the chat followed by the applets, then copies it
 * into tabAppletModels. The public accessors at the end hand this state to the callbacks and
 * functions built with this activity.
 */
package com.cydelor.zclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.model.TopAppsData;
import com.cydelor.threading.Threading;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;
import com.cydelor.zclient.cursor.CursorController;
import com.cydelor.zclient.messages.MessagesController;
import com.cydelor.zclient.participants.ParticipantsAdapter;
import com.cydelor.zclient.participants.ParticipantsController;
import com.cydelor.zclient.pages.main.circle.community.adapter.ConversationViewPagerAdapter2;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.common.acts.GroupSettingActivity;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.listener.JsBridgeListener;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.GroupAppletTestModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;
import com.zalnonex.common.model.ServerNotificationModel;
import com.zalnonex.common.model.ShowAnimModel;
import com.zalnonex.common.model.SecretHouseNotifyMode;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.house.SecretHouseManager;
import com.zalnonex.house.interfaces.SecretHouseForMiniCallback;
import com.zalnonex.house.view.HouseConvNotifyLayout;
import com.zalnonex.house.widget.NoScrollViewPager;
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import scala.Option;
import scala.Option$;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The chat screen of one conversation: its messages as they arrive, the input that sends text,
 * and the group's members with their roles. A group's screen also has a bar with the applets the
 * group added (loaded from the backend), a row of applet tabs that starts with the chat, and a top
 * view with the conversation's top apps and their details.
 */
public class ConversationActivity extends BaseActivity implements JsBridgeListener, SecretHouseForMiniCallback {
    /**
     * Holds the conversation id's string form: newIntent writes it, while onCreate and
     * setConversationOnScreen read it back.
     */
    public static final String EXTRA_CONV_ID = "conv_id";

    private ConversationController conversationController;
    private MessagesController messagesController;
    private CursorController cursorController;
    private ConvId currentConvId;
    /** The chat page's app id; the applet pages use their own app ids. */
    public static final String CHAT_APP_ID = "0x00000000000001";

    private final ServerNotificationController serverNotificationController = new ServerNotificationController();
    private boolean selfIsCreator = false;
    /**
     * Empty until setAppDetail replaces it; requestAppDetail builds its id list from it.
     */
    private Seq<TopAppsData> appDetail = (Seq<TopAppsData>) scala.collection.Seq$.MODULE$.empty();
    /**
     * The applets as loaded for the top bar; an entry with isMore set is the "more" link and never
     * becomes a tab.
     */
    private final ArrayList<DiscoverAppletsModel> addedApplets = new ArrayList<>();
    /**
     * The tab row's entries: the chat model at index 0, then the group's applets without the
     * "more" entry.
     */
    private final ArrayList<DiscoverAppletsModel> appletModels = new ArrayList<>();
    /** The pages of the pager, one for each applet tab (they follow appletModels). */
    private final ArrayList<DiscoverAppletsModel> tabAppletModels = new ArrayList<>();
    private ConversationViewPagerAdapter2 pagerAdapter;
    /**
     * The conversation type the pager was built for; showPages rebuilds the pager when the current
     * type differs.
     */
    private com.cydelor.api.IConversation.Type pagerConvType;
    private RecyclerView tabContainer;
    private final ArrayList<View> appletItemList = new ArrayList<>();
    private final ArrayList<TopAppsData> topAppsList = new ArrayList<>();
    private final ArrayList<DiscoverAppletsModel> appDetailModels = new ArrayList<>();
    /** The applet tabs' marks, one for each tab (they follow appletModels). */
    private final ArrayList<ShowAnimModel> showAnimList = new ArrayList<>();
    /** The time of the newest message the chat tab's mark has seen. */
    private com.cydelor.model.RemoteInstant lastMessageTime;
    /** The marks of the applets whose details the top view shows (they follow appDetailModels). */
    private final ArrayList<ShowAnimModel> showAnimModels = new ArrayList<>();
    /**
     * Caps the top bar: with ten loaded applets only the first eight show.
     */
    private final int maxVisibleApplets = 8;
    private boolean shouldShowTopView = false;
    private View topView;
    private NoScrollViewPager scrollLayout;
    private PageIndicator pageIndicator;
    private AppDetailView appDetailView;
    private RecyclerView.Adapter<?> addedAppletsAdapter;
    private RecyclerView.Adapter<?> topAppsAdapter;
    private RecyclerView.Adapter<?> appletAdapter;
    private RecyclerView.Adapter<?> appDetailAdapter;
    private ConversationEntries entries;

    /**
     * The conversation travels as its string id and becomes a ConvId again in onCreate.
     */
    public static Intent newIntent(Context context, ConvId conv) {
        return new Intent(context, ConversationActivity.class).putExtra(EXTRA_CONV_ID, conv.str());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // The outer Option is whether the signal has a value yet, the inner one whether an account
        // is active; both empty cases end with an empty zmsOpt.
        Option<Option<ServiceContext>> activeOpt = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag());
        Option<ServiceContext> zmsOpt = activeOpt.isDefined() ? activeOpt.get() : Option$.MODULE$.<ServiceContext>empty();
        // With no active account or no conversation id the screen closes at once; the early return
        // leaves the controllers null, which is why onResume and onPause check
        // conversationController first.
        if (zmsOpt.isEmpty() || getIntent().getStringExtra(EXTRA_CONV_ID) == null) {
            finish();
            return;
        }
        final ServiceContext zms = zmsOpt.get();
        final ConvId convId = new ConvId(getIntent().getStringExtra(EXTRA_CONV_ID));
        // Each controller is built from the previous one, so this order must stay.
        conversationController = new ConversationController(zms);
        messagesController = new MessagesController(conversationController);
        cursorController = new CursorController(conversationController, messagesController);
        // Selects the intent's conversation in the controller whose currentConv and currentConvId
        // signals the subscriptions below follow.
        conversationController.selectConversation(Option$.MODULE$.apply(convId), ConversationChangeRequester.CONVERSATION_LIST, null);
        // Registers the @Subscribe handlers such as onSendTextJsonMessage; onDestroy unregisters.
        RxBus.getInstance().register(this);

        final TextView title = findViewById(R.id.conversation_title);
        final RecyclerView participants = findViewById(R.id.conversation_participants);
        final ParticipantsAdapter participantsAdapter = new ParticipantsAdapter(zms.usersStorage(), zms.membersStorage(), zms.getSelfUserId());
        participants.setLayoutManager(new LinearLayoutManager(this));
        participants.setAdapter(participantsAdapter);
        // The participants controller comes from this screen's injector.
        participantsAdapter.setParticipantsController(inject(ParticipantsController.class));
        conversationController.currentConv().onUi(new AbstractFunction1<ConversationData, BoxedUnit>() {
            @Override
            public BoxedUnit apply(ConversationData conv) {
                title.setText(conv.displayName().str());
                participantsAdapter.setConversation(conv);
                // Both group kinds show the group setting and applets buttons; every other type
                // hides them.
                boolean group = conv.convType() == IConversation.Type.GROUP || conv.convType() == IConversation.Type.THROUSANDS_GROUP;
                findViewById(R.id.conversation_group_setting_button).setVisibility(group ? View.VISIBLE : View.GONE);
                findViewById(R.id.conversation_applets_button).setVisibility(group ? View.VISIBLE : View.GONE);
                // Each conversation update can rebuild the pager when the type changed.
                showPages(conv);
                return BoxedUnit.UNIT;
            }
        }, this);
        conversationController.currentConv().map(new ConversationActivity$$anonfun$removedOrLeft$1(this))
                .filter(new ConversationActivity$$anonfun$removedOrLeft$2(this))
                .onUi(new ConversationActivity$$anonfun$removedOrLeft$3(this), this);
        findViewById(R.id.conversation_members_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the members list; hideParticipants closes it from elsewhere.
                participants.setVisibility(participants.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.conversation_group_setting_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the signal has a value the click does nothing.
                Option<ConversationData> conv = conversationController.currentConv().currentValue(logTag());
                if (conv.isDefined()) {
                    GroupSettingActivity.start(ConversationActivity.this, conv.get().remoteId());
                }
            }
        });

        topView = findViewById(R.id.conversation_top_view);
        scrollLayout = findViewById(R.id.conversation_applet_pager);
        pageIndicator = findViewById(R.id.conversation_page_indicator);
        scrollLayout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrentPosition(position);
                // the tab now on screen loses its mark, as the chat tab's does when a message comes while the chat shows
                if (position < showAnimList.size() && showAnimList.get(position).isShowAnim()) {
                    // Clears the mark in place and redraws the tab row, whose showAnim reads
                    // showAnimList by the same index.
                    showAnimList.get(position).setShowAnim(false);
                    appletAdapter.notifyDataSetChanged();
                }
            }
        });
        appDetailView = findViewById(R.id.conversation_app_detail);
        entries = new ConversationEntries(this);
        // The bar shows at most maxVisibleApplets entries; the "more" entry opens the full applet
        // list through entries, and every other entry opens its tab.
        addedAppletsAdapter = bindList(R.id.conversation_added_applets, new AppletNames() {
            public int size() { return Math.min(addedApplets.size(), maxVisibleApplets); }
            public String name(int i) { return addedApplets.get(i).isMore() ? getString(R.string.convact_more_applets) : addedApplets.get(i).getApp_name(); }
            public void onClick(int i) { if (addedApplets.get(i).isMore()) entries.showAllApplets(); else openAppletTab(addedApplets.get(i).getApp_id()); }
        }, LinearLayoutManager.HORIZONTAL);
        topAppsAdapter = bindList(R.id.conversation_top_apps, new AppletNames() {
            public int size() { return topAppsList.size(); }
            public String name(int i) { return topAppsList.get(i).app_name().getOrElse(null); }
            // A top app without an id has no tab to open, so the click is ignored.
            public void onClick(int i) { if (topAppsList.get(i).app_id().isDefined()) openAppletTab(topAppsList.get(i).app_id().get().str()); }
        }, LinearLayoutManager.HORIZONTAL);
        tabContainer = findViewById(R.id.conversation_applet_tabs);
        appletAdapter = bindList(R.id.conversation_applet_tabs, new AppletNames() {
            public int size() { return appletModels.size(); }
            // The chat entry is recognised by its app id and shows the chat tab label instead of
            // an applet name.
            public String name(int i) { return CHAT_APP_ID.equals(appletModels.get(i).getApp_id()) ? getString(R.string.convact_chat_tab) : appletModels.get(i).getApp_name(); }
            // A tab click carries no page data and no test model.
            public void onClick(int i) { selectTab(i, tabContainer, "", null); }
            public boolean showAnim(int i) { return i < showAnimList.size() && showAnimList.get(i).isShowAnim(); }
        }, LinearLayoutManager.HORIZONTAL);
        appDetailAdapter = bindList(R.id.conversation_app_detail, new AppletNames() {
            public int size() { return appDetailModels.size(); }
            public String name(int i) { return appDetailModels.get(i).getApp_name() + "  " + appDetailModels.get(i).getBrief(); }
            public void onClick(int i) { openAppletTab(appDetailModels.get(i).getApp_id()); }
        }, LinearLayoutManager.VERTICAL);
        new UserDetailChangeFunction(this).detailSignalForUser(zms.getSelfUserId()).onUi(new TopAppDetailHandler(this), this);

        // The pages: the chat (ConversationFragment) first, then the group's applets as they load.
        DiscoverAppletsModel chatPage = new DiscoverAppletsModel();
        // The chat page gets the chat app id, so openAppletTab and the tab names treat it as the
        // chat; it is the pager's first page, index 0.
        chatPage.setApp_id(CHAT_APP_ID);
        tabAppletModels.add(chatPage);
        // A conversation already in storage builds the pages now instead of waiting for the
        // signal's first value.
        Option<ConversationData> stored = zms.conversationStorage().getNow(convId);
        if (stored.isDefined()) {
            showPages(stored.get());
        }
        // A new message while another page shows marks the chat tab; with the chat on screen the mark goes.
        // A restart hands the last message on again: only one newer than the last seen marks the tab.
        final ConversationActivity$$anonfun$onCreate$21 markChatTab = new ConversationActivity$$anonfun$onCreate$21(this);
        // For example, with lastMessageTime null, a message at t1 counts as newer: t1 is stored
        // and markChatTab runs. The same t1 handed on again is not after t1, so markChatTab runs
        // only while page 0, the chat, shows, which clears the mark. An empty Option never counts
        // as newer.
        conversationController.currentConvId().flatMap(new ConversationActivity$$anonfun$onCreate$20(this)).onUi(new AbstractFunction1<Option<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Option<MessageData> last) {
                boolean newer = last.isDefined() && (lastMessageTime == null || last.get().time().isAfter(lastMessageTime));
                if (newer) lastMessageTime = last.get().time();
                if (newer || scrollLayout.getCurrentItem() == 0) markChatTab.apply(last);
                return BoxedUnit.UNIT;
            }
        }, this);
        // An applet's notice marks its tab while another page shows.
        conversationController.currentConvId().flatMap(new ConversationActivity$$anonfun$onCreate$23(this)).onUi(new ConversationActivity$$anonfun$onCreate$24(this), this);
        // Every change in the message list rechecks whether the house banner should show.
        messagesController.messages(convId).onUi(new AbstractFunction1<IndexedSeq<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(IndexedSeq<MessageData> msgs) {
                refreshHouseBanner(convId);
                return BoxedUnit.UNIT;
            }
        }, this);

        // Joining opens the house for this conversation; the image hides the banner until a later
        // refresh shows it again.
        final HouseConvNotifyLayout houseBanner = findViewById(R.id.conversation_house_banner);
        houseBanner.setHouseNotifyListener(new HouseConvNotifyLayout.NotifyListener() {
            @Override
            public void onJoinClick() {
                SecretHouseManager.getOrCreateInstance().getRouter().openHouse(ConversationActivity.this, convId.str(), logTag());
            }

            @Override
            public void onImageClick() {
                houseBanner.setVisibility(View.GONE);
            }
        });
    }

    /** Hosts the pages once the conversation is known; the applet tabs switch between them. */
    private void showPages(ConversationData conv) {
        // An accepted connection request turns the conversation into a one-to-one: its pages are built anew.
        if (pagerAdapter == null || pagerConvType != conv.convType()) {
            pagerConvType = conv.convType();
            // The pages are built over tabAppletModels and the conversation's info.
            pagerAdapter = new ConversationViewPagerAdapter2(getSupportFragmentManager(), tabAppletModels, ConversationInfo.initBy(conv));
            scrollLayout.setAdapter(pagerAdapter);
        }
    }

    /** A page's close button: back to the chat page; false when the chat page already shows. */
    @Override
    public boolean onBackPressed2() {
        // Page 0 is the chat; returning false leaves the close to the caller.
        if (scrollLayout.getCurrentItem() == 0) {
            return false;
        }
        // Jumps to the chat without animation.
        selectTab(0, tabContainer, "", null);
        return true;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The room page's back button: back to the chat page (the screen closes from the chat page).
     * A room also ends this way from its page's own pause, while the fragments change state, so
     * the tab turns after that.
     */
    @Override
    public boolean onMiniFinish() {
        if (scrollLayout.getCurrentItem() == 0) {
            return false;
        }
        // post runs the tab change on a later pass of the main thread, after the fragment state
        // changes finish; true is returned at once, before the switch happens.
        scrollLayout.post(this::onBackPressed2);
        return true;
    }

    /** The room page's fold button: back to the chat page. */
    @Override
    public boolean onMiniRightMore() {
        // Same rule as the close button: false while the chat shows.
        return onBackPressed2();
    }

    /** The phone's back key: the page shown takes it first (the room page closes its sub-page, then goes back to the chat page). */
    @Override
    public void onBackPressed() {
        // With no pager yet there is no page, and the activity handles the key.
        Object page = pagerAdapter == null ? null : pagerAdapter.getItem(scrollLayout.getCurrentItem());
        // Only a SwipeBackFragment page that consumes the key stops the screen's own back
        // handling.
        if (!(page instanceof SwipeBackFragment) || !((SwipeBackFragment) page).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** An applet page lets the pages slide when it allows sliding either way. */
    @Override
    public void setSliderSupport(BaseJavascriptParamsModel<SupportSliderModel> model) {
        // Sliding is disabled only when the page allows neither direction.
        scrollLayout.setCanScroll(model.data.allowLeft || model.data.allowRight);
    }

    /** The applet page shows its own back button; the chat screen has none to change. */
    @Override
    public void setBackButtonStatus(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> model) {
    }

    /** An applet of the top bar opens its tab (none for the "more" entry, which has no app id). */
    void openAppletTab(String appId) {
        // Linear search by app id; an id with no tab yet, such as an applet not loaded into
        // tabAppletModels, does nothing.
        for (int i = 0; i < tabAppletModels.size(); i++) {
            if (TextUtils.equals(tabAppletModels.get(i).getApp_id(), appId)) {
                selectTab(i, tabContainer, "", null);
                return;
            }
        }
    }

    /** Shows the page of the tab at idx; page data (and a test model) go to that applet's page. */
    public void selectTab(int idx, View tabContainer, String pageData, GroupAppletTestModel testModel) {
        // Ignored before the pager exists or when idx is past the last page.
        if (pagerAdapter == null || idx >= tabAppletModels.size()) {
            return;
        }
        // The test model goes into the tab's bundle under "testData"; an existing bundle is
        // reused, so its other entries stay.
        if (testModel != null) {
            DiscoverAppletsModel tab = tabAppletModels.get(idx);
            Bundle bundle = tab.getBundle() == null ? new Bundle() : tab.getBundle();
            bundle.putSerializable("testData", testModel);
            tab.setBundle(bundle);
        }
        // false jumps without animation.
        scrollLayout.setCurrentItem(idx, false);
        // Empty or null page data leaves the page's data as it was.
        if (!TextUtils.isEmpty(pageData)) {
            pagerAdapter.setPageData(idx, pageData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // entries gets the first look at a result; one it handles never reaches the pages.
        if (entries != null && entries.onResult(requestCode, resultCode, data)) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversationController != null) {
            // Each resume syncs the service context and marks the conversation as on screen.
            conversationController.serviceContext().sync();
            setConversationOnScreen(true);
        }
    }

    @Override
    protected void onPause() {
        if (conversationController != null) {
            // Cleared before super.onPause.
            setConversationOnScreen(false);
        }
        super.onPause();
    }

    /** Tells the message notifications whether this conversation is on screen (none are shown for it then). */
    @SuppressWarnings("unchecked")
    private void setConversationOnScreen(boolean onScreen) {
        // On screen the set holds this conversation; off screen it is empty, so notifications for
        // it show again.
        Object[] convs = onScreen ? new Object[]{new ConvId(getIntent().getStringExtra(EXTRA_CONV_ID))} : new Object[0];
        ZMessagingGlobals.INSTANCE.messageNotifications().setVisibleConversations(conversationController.serviceContext().getSelfUserId(),
                (scala.collection.immutable.Set<ConvId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(convs)));
    }

    public String logTag() {
        return "ConversationActivity";
    }

    public void logDebug(String msg) {
        android.util.Log.d(logTag(), msg);
    }

    /** Shows the voice-room banner while the group's newest house notice names a room. */
    private void refreshHouseBanner(ConvId convId) {
        // The newest house notice is loaded, then handled on the UI thread.
        conversationController.getLastHouseMessageData(convId).foreach(new AbstractFunction1<Option<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Option<MessageData> notice) {
                SecretHouseNotifyMode mode = notice.isDefined() ? SecretHouseNotifyMode.parseJson(notice.get().contentString()) : null;
                // The banner shows only for a notice whose msgType is the house type and whose
                // msgData is present; anything else, including no notice, hides it.
                boolean open = mode != null && JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE.equals(mode.msgType) && mode.msgData != null;
                findViewById(R.id.conversation_house_banner).setVisibility(open ? View.VISIBLE : View.GONE);
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }

    /** Reloads the screen for the current conversation (its type decides the top bar and tabs). */
    public void reloadData() {
        // head takes the conversation's current value once, and the handler runs on the UI thread.
        conversationController.currentConv().head(logTag()).foreach(
                new ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1(this), Threading.INSTANCE.ui());
    }

    /** Shows the conversation's top apps and loads the applets the group added from the backend. */
    public void refreshTopApps(ConversationData conv, Option<ServerNotificationModel> serverNotification) {
        topAppsList.clear();
        // The Scala sequence of the conversation's top apps is copied into the Java list the top
        // apps adapter reads.
        topAppsList.addAll(JavaConverters$.MODULE$.seqAsJavaListConverter(conv.top_apps_detail()).asJava());
        topAppsAdapter.notifyDataSetChanged();
        // The applets are loaded by the conversation's remote id, and AddedAppletsCallback
        // receives them with the conversation and notification.
        AppletsApi.getInstance().loadConversationApps(conv.remoteId().str(), ScopeProvider.UNBOUND, new AddedAppletsCallback(this, conv, serverNotification, false));
    }

    /** Attaches the current server notification to the applet it is for. */
    public void refreshServerNotification(ConversationData conv, Option<ServerNotificationModel> serverNotification) {
        // Cleared, then refilled by a function run for each index from 0 below
        // appletModels.size(), so the marks stay aligned with the tabs.
        showAnimList.clear();
        scala.runtime.RichInt$.MODULE$.until$extension0(scala.Predef$.MODULE$.intWrapper(0), appletModels.size())
                .foreach$mVc$sp(new ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2(this, serverNotification));
    }

    /** The group's applets are loaded: the tabs are the chat followed by them. */
    public void onAddedAppletsLoaded() {
        // The bar's row is hidden when the group has no applets.
        findViewById(R.id.conversation_added_applets_row).setVisibility(addedApplets.isEmpty() ? View.GONE : View.VISIBLE);
        appletModels.clear();
        // The chat is always the first tab.
        DiscoverAppletsModel chat = new DiscoverAppletsModel();
        chat.setApp_id(CHAT_APP_ID);
        appletModels.add(chat);
        for (DiscoverAppletsModel applet : addedApplets) {
            // For example, addedApplets [A, B, more] gives appletModels [chat, A, B].
            if (!applet.isMore()) {
                appletModels.add(applet);
            }
        }
        // The marks are rebuilt for the new tab list with the current server notification.
        showAnimList.clear();
        scala.runtime.RichInt$.MODULE$.until$extension0(scala.Predef$.MODULE$.intWrapper(0), appletModels.size())
                .foreach$mVc$sp(new ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1(this,
                        currentServerNotification()));
        appletAdapter.notifyDataSetChanged();
        // The pages follow the tabs; they are built again only when the group's applets changed.
        boolean changed = !appIds(tabAppletModels).equals(appIds(appletModels));
        tabAppletModels.clear();
        tabAppletModels.addAll(appletModels);
        if (changed && pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // One dot for each tab, with the dot of the page now shown selected.
        pageIndicator.setCount(appletModels.size());
        pageIndicator.setCurrentPosition(scrollLayout.getCurrentItem());
    }

    /** Loads the details of the conversation's top apps. */
    public void requestAppDetail(Option<ServerNotificationModel> serverNotification) {
        StringBuilder ids = new StringBuilder();
        for (TopAppsData app : JavaConverters$.MODULE$.seqAsJavaListConverter(appDetail).asJava()) {
            if (app.app_id().isDefined()) {
                // Comma-joined ids that skip apps without one: apps a, none and c give "a,c".
                ids.append(ids.length() == 0 ? "" : ",").append(app.app_id().get().str());
            }
        }
        // With no ids there is nothing to request.
        if (ids.length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("app_ids", ids.toString());
        // The details go to AppDetailCallback together with the notification.
        AppletsApi.getInstance().loadAllApps(params, ScopeProvider.UNBOUND, new AppDetailCallback(this, serverNotification));
    }

    private static ArrayList<String> appIds(ArrayList<DiscoverAppletsModel> models) {
        ArrayList<String> ids = new ArrayList<>();
        for (DiscoverAppletsModel model : models) {
            ids.add(model.getApp_id());
        }
        return ids;
    }

    private Option<ServerNotificationModel> currentServerNotification() {
        // The same two-level Option as onCreate's: no value yet and no notification both give
        // empty.
        Option<Option<ServerNotificationModel>> current = serverNotificationController.currentServerNotificationModelOpt().currentValue(logTag());
        return current.isDefined() ? current.get() : Option$.MODULE$.<ServerNotificationModel>empty();
    }

    /** A notice of the applet on screen: nothing to mark; its page data reaches the page when it carries some. */
    public void onCurrentAppletNotice(MessageId id) {
        // The page is taken before the asynchronous load, so the data goes to the page that showed
        // when the notice came, even if the user has moved on.
        final int page = scrollLayout.getCurrentItem();
        conversationController.serviceContext().messagesStorage().get(id).foreach(new AbstractFunction1<Option<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Option<MessageData> notice) {
                // The notice's content is parsed as JSON with Gson; with no message the model
                // stays null.
                ServerNotificationModel model = notice.isDefined() ? new com.google.gson.Gson().fromJson(notice.get().contentString(), ServerNotificationModel.class) : null;
                if (model != null && !TextUtils.isEmpty(model.infoForWeb)) {
                    pagerAdapter.setPageData(page, model.infoForWeb);
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }

    public void handleRequestError(int code) {
        logDebug("applets request failed: " + code);
    }

    /** Empties the top view and the applet bar (a chat without applets). */
    public void resetTopView(String reason) {
        logDebug(reason);
        // Each list is cleared before its adapter is told, so the adapter never reads stale sizes.
        appDetailModels.clear();
        appDetailAdapter.notifyDataSetChanged();
        addedApplets.clear();
        addedAppletsAdapter.notifyDataSetChanged();
        findViewById(R.id.conversation_added_applets_row).setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
    }

    /**
     * Only the title follows the conversation here.
     */
    public void updateConversation(ConversationData conv) {
        ((TextView) findViewById(R.id.conversation_title)).setText(conv.displayName().str());
    }

    /**
     * The accessors below expose the screen's state to the callbacks built with this activity.
     */
    public ServerNotificationController serverNotificationController() {
        return serverNotificationController;
    }

    public boolean selfIsCreator() {
        return selfIsCreator;
    }

    public void setSelfIsCreator(boolean selfIsCreator) {
        this.selfIsCreator = selfIsCreator;
    }

    public void setCurrentConvId(ConvId currentConvId) {
        this.currentConvId = currentConvId;
    }

    public Seq<TopAppsData> appDetail() {
        return appDetail;
    }

    public void setAppDetail(Seq<TopAppsData> appDetail) {
        this.appDetail = appDetail;
    }

    public ArrayList<DiscoverAppletsModel> addedApplets() {
        return addedApplets;
    }

    public ArrayList<DiscoverAppletsModel> getAppletModels() {
        return appletModels;
    }

    public ArrayList<View> appletItemList() {
        return appletItemList;
    }

    public ArrayList<TopAppsData> topAppsList() {
        return topAppsList;
    }

    public ArrayList<DiscoverAppletsModel> appDetailModels() {
        return appDetailModels;
    }

    public ArrayList<ShowAnimModel> showAnimModels() {
        return showAnimModels;
    }

    public ArrayList<ShowAnimModel> showAnimList() {
        return showAnimList;
    }

    public int maxVisibleApplets() {
        return maxVisibleApplets;
    }

    public boolean shouldShowTopView() {
        return shouldShowTopView;
    }

    public View topView() {
        return topView;
    }

    public NoScrollViewPager scrollLayout() {
        return scrollLayout;
    }

    public PageIndicator pageIndicator() {
        return pageIndicator;
    }

    public AppDetailView appDetailView() {
        return appDetailView;
    }

    public RecyclerView.Adapter<?> addedAppletsAdapter() {
        return addedAppletsAdapter;
    }

    public RecyclerView.Adapter<?> topAppsAdapter() {
        return topAppsAdapter;
    }

    public RecyclerView.Adapter<?> appletAdapter() {
        return appletAdapter;
    }

    public RecyclerView.Adapter<?> appDetailAdapter() {
        return appDetailAdapter;
    }

    /** The names a list of the top bar shows. */
    private interface AppletNames {
        int size();

        String name(int position);

        /**
         * By default a click does nothing.
         */
        default void onClick(int position) {
        }

        /** Whether the item shows its mark (something new on that page). */
        default boolean showAnim(int position) {
            // By default no list shows marks; only the tab row overrides this.
            return false;
        }
    }

    /**
     * Each list gets its own adapter over an AppletNames; the adapter is returned so callers can
     * call notifyDataSetChanged after they change the backing list.
     */
    private RecyclerView.Adapter<?> bindList(int id, final AppletNames names, int orientation) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_applet, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.applet_name)).setText(names.name(position));
                // The mark view is hidden unless the names say the item has something new.
                holder.itemView.findViewById(R.id.applet_anim).setVisibility(names.showAnim(position) ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than when the item was bound,
                        // so items that moved still report their current index.
                        names.onClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Sizes come from the names each time, so they follow the backing lists after a
                // notify.
                return names.size();
            }
        };
        list.setAdapter(adapter);
        return adapter;
    }

    /** The applets' details in the top bar, one shown at a time. */
    public static class AppDetailView extends RecyclerView {
        public AppDetailView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void showPosition(int position) {
            // Shows the detail at that position by scrolling the list to it.
            scrollToPosition(position);
        }
    }

    /** One dot per applet page; the current page's dot is selected. */
    public static class PageIndicator extends LinearLayout {
        public PageIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCount(int count) {
            // Rebuilt from scratch on every call, so the count always equals the children.
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(R.drawable.convact_page_dot);
                // 8dp in pixels, with margins of half that: density 2 gives 16px dots with 8px
                // margins.
                int size = (int) (8 * getResources().getDisplayMetrics().density);
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, size / 2, size / 2, size / 2);
                addView(dot, params);
            }
        }

        public void setCurrentPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                // A position outside 0..count-1 leaves every dot unselected.
                getChildAt(i).setSelected(i == position);
            }
        }
    }

    /** Closes the members list. */
    public void hideParticipants() {
        findViewById(R.id.conversation_participants).setVisibility(View.GONE);
    }

    public ConvId currentConvId() {
        return currentConvId;
    }

    public ConversationController conversationController() {
        return conversationController;
    }

    public MessagesController messagesController() {
        return messagesController;
    }

    public CursorController cursorController() {
        return cursorController;
    }

    public ArrayList<DiscoverAppletsModel> tabAppletModels() {
        return tabAppletModels;
    }

    public RecyclerView tabContainer() {
        return tabContainer;
    }

    /** A wallet screen started from this chat (transfer, red packet, exchange, consensus) hands on the message it made. */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onSendTextJsonMessage(SendTextJsonMessageEntity entity) {
        // A null json is ignored; otherwise the text is submitted with an empty list as its second
        // argument.
        if (entity.json != null) {
            cursorController.submitTextJson(entity.json, Nil$.MODULE$);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
