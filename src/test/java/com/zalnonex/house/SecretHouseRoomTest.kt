package com.zalnonex.house

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.Backend
import backend.StartData
import backend.TestBackend
import backend.routes.AppletsRoutes
import backend.routes.ChatRoutes
import backend.routes.HouseRoutes
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseRoleBean
import com.zalnonex.house.beans.UserInfo
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.dialog.HouseThisRewardsDialog
import com.zalnonex.house.dialog.SecretHouseAudioEffectDialog
import com.zalnonex.house.dialog.SecretHouseRaiseHandDialog
import com.zalnonex.house.dialog.SecretHouseRewardHimDialog
import com.zalnonex.house.dialog.SecretHouseUserOperateDialog
import com.zalnonex.house.dialog.WalletWithdrawBalanceDialog
import com.zalnonex.house.ui.SecretHouseBlackFragment
import com.zalnonex.house.ui.reward.SecretHouseWalletActivity
import com.zalnonex.house.ui.reward.SecretHouseWalletFragment
import com.zalnonex.house.utils.SharedPrefs
import com.zalnonex.house.view.HouseAmountView
import org.robolectric.shadows.ShadowDialog
import com.zalnonex.house.service.SecretHouseService
import com.zalnonex.house.ui.SecretHouseAgoraFragment
import com.zalnonex.house.ui.SecretHouseFirstFragment
import com.zalnonex.house.ui.SecretHouseMainActivity
import com.zalnonex.house.ui.SecretHouseStartFragment
import com.zalnonex.house.ui.SecretHouseThemeEditFragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The voice room as a group's holder opens it from the group (SecretHouseMainActivity with the
 * group's bundle), against the backend stand-in and its room socket.
 */
@RunWith(RobolectricTestRunner::class)
class SecretHouseRoomTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend
    private lateinit var activity: ActivityController<SecretHouseMainActivity>
    private val http = OkHttpClient()
    private val guestMessages = CopyOnWriteArrayList<String>()
    private var service: org.robolectric.android.controller.ServiceController<SecretHouseService>? = null
    /** The start of a really bound service, which Android keeps (see the float window's test). */
    private var held: android.content.ServiceConnection? = null

    @Before
    fun setUp() {
        backend = TestBackend.start()
        signInAs("host")
    }

    /** The app's account; the service the room page binds is handed in for it. */
    private fun signInAs(user: String) {
        TestBackend.saveSignIn(backend, user)
        val intent = Intent(app, SecretHouseService::class.java)
            .putExtra("key_house_selfid", user)
            .putExtra("key_house_houserole", HouseRoleBean("room1", SecretHouseAgoraFragment.TAG))
        service?.destroy()
        service = Robolectric.buildService(SecretHouseService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SecretHouseService::class.java), service!!.get().onBind(intent))
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.bindRealServices")
        // the room manager is the app's one per process: the room ends and its service is stopped
        SecretHouseManager.destroySecretHouse()
        shadowOf(Looper.getMainLooper()).idle()
        held?.let { app.unbindService(it) }
        shadowOf(Looper.getMainLooper()).idle()
        service?.destroy()
        TestBackend.stop(backend)
        // the room's preferences are held once per process: the tip amounts one test's dialog stored would preselect one in the next
        (SharedPrefs::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(null) as android.content.SharedPreferences?)?.edit()?.clear()?.commit()
    }

    private fun rooms() = backend.routes(HouseRoutes::class.java)

    private fun <T : Fragment> current(cls: Class<T>): T? {
        val main = activity.get().supportFragmentManager.fragments.firstOrNull() ?: return null
        return main.childFragmentManager.findFragmentById(R.id.container_main)?.takeIf { cls.isInstance(it) }?.let { cls.cast(it) }
    }

    /** The group's room page, opened as the group's conversation opens it. */
    private fun openGroupRoomPage(ownerId: String = "host", title: String? = "周会群") {
        val owner = UserInfo().apply { mId = ownerId }
        val bundle = HouseBundleBean.createHouseBundle("4", "conv1", "g1", title, owner, null, 1, false)
        activity = Robolectric.buildActivity(SecretHouseMainActivity::class.java,
            Intent(app, SecretHouseMainActivity::class.java).putExtra("key_house_bundle", bundle as android.os.Parcelable?)).setup()
    }

    /** The holder's start page: the group's room page, with no open room yet, offers to create one. */
    private fun openStartPage(host: String = "host", title: String? = "周会群"): View {
        openGroupRoomPage(host, title)
        TestBackend.await { current(SecretHouseFirstFragment::class.java)?.view != null }
        current(SecretHouseFirstFragment::class.java)!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return current(SecretHouseStartFragment::class.java)!!.requireView()
    }

    /** The holder opens the group's room page, creates the room and is in it. */
    private fun openRoomAsHost(host: String = "host"): SecretHouseAgoraFragment {
        openStartPage(host).findViewById<View>(R.id.houseStartBtn).performClick()
        TestBackend.await { current(SecretHouseAgoraFragment::class.java) != null && rooms().connected("room1").contains(host) }
        return current(SecretHouseAgoraFragment::class.java)!!
    }

    /** Another member of the group joins over REST and the room socket, as their phone would. */
    private fun joinAsGuest(guest: String = "guest"): WebSocket {
        val token = backend.signIn(guest)
        val join = Request.Builder().url(backend.url() + "/house/v1/user")
            .header("Authorization", "Bearer $token")
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"room_id\":\"room1\",\"user_id\":\"$guest\"}"))
            .build()
        http.newCall(join).execute().use { assertEquals(200, it.code()) }
        val url = rooms().socketUrl()
        val socket = http.newWebSocket(Request.Builder().url("$url?roomId=room1&peerId=$guest").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                guestMessages.add(text)
            }
        })
        socket.send("{\"request\":true,\"id\":1,\"method\":\"joinRoom\",\"data\":{\"uid\":2}}")
        TestBackend.await { guestMessages.any { it.contains("\"id\":1") } }
        return socket
    }

    /** The room page's media connection has joined the room. */
    private fun awaitJoined(page: SecretHouseAgoraFragment) {
        TestBackend.await { page.houseModel.mediasoupState.value.getMediasoupState() == com.zalnonex.house.utils.MediasoupState.JOINSUC }
    }

    /** The guest raises a hand and the holder's room takes their stream: a speaker in the holder's room. */
    private fun takeGuestOnStage(page: SecretHouseAgoraFragment, guest: WebSocket) {
        guest.send("{\"request\":true,\"id\":2,\"method\":\"upHand\",\"data\":{}}")
        TestBackend.await { rooms().room("room1").hands.contains("guest") }
        page.houseManager!!.publishStream("guest", true)
        TestBackend.await { page.getCountByName("guest") == HouseRoutes.SPEAKER }
    }

    /** The guest's user card, shown by the room page; its action taken and confirmed. */
    private fun confirmOnGuestsCard(page: SecretHouseAgoraFragment, action: Int) {
        SecretHouseUserOperateDialog.newInstance("room1", UserInfo().apply { mId = "guest" })
        SecretHouseUserOperateDialog.show(fragment = page)
        shadowOf(Looper.getMainLooper()).idle()
        val card = page.childFragmentManager.fragments.filterIsInstance<SecretHouseUserOperateDialog>().first()
        card.requireView().findViewById<View>(action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
    }

    /** The room's service is the real one, bound as the app's start binds it. */
    private fun bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true")
        service?.destroy()
        service = null
        shadowOf(app).setComponentNameAndServiceForBindService(null, null)
    }

    @Test
    fun roomCreatedFromTheGroupIsJoinedByItsHolderAndOpenToOthers() {
        val page = openRoomAsHost()
        val room = rooms().openRoomOfGroup("g1")!!
        assertEquals("host", room.holder)
        assertEquals("周会群", room.title)
        // the holder sees the holder's bar: the raise-hand list rather than a raise-hand button
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.lookRaiseHandLayout).visibility)

        joinAsGuest().close(1000, null)
        assertTrue(guestMessages.first { it.contains("\"id\":1") }.contains("\"ok\":true"))
        assertEquals(HouseRoutes.AUDIENCE, room.members["guest"])
    }

    @Test
    fun raisedHandShowsInTheHostsListAndTakingItMakesASpeaker() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        guest.send("{\"request\":true,\"id\":2,\"method\":\"upHand\",\"data\":{\"user_id\":\"guest\"}}")
        TestBackend.await { page.houseModel.raiseHands.value.raiseHandMap.containsKey("guest") }
        // the host's bar counts the raised hand
        TestBackend.await { page.requireView().findViewById<TextView>(R.id.raiseHandNumText).text.toString() == "1" }
        // the audience list marks the raised hand with a picture
        val audience = page.requireView().findViewById<RecyclerView>(R.id.houseRecyclerView)
        fun hands() = (0 until audience.childCount).mapNotNull { audience.getChildAt(it).findViewById<android.widget.ImageView>(R.id.houseHandStateImage) }.filter { it.isShown }
        TestBackend.await { audience.scrollToPosition(audience.adapter!!.itemCount - 1); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); hands().isNotEmpty() }
        assertTrue(hands().all { it.drawable != null })
        // the count stands beside the button's word (查看举手), not on it
        val count = page.requireView().findViewById<TextView>(R.id.raiseHandNumText)
        val word = TestBackend.findText(page.requireView(), app.getString(R.string.house_hands_text))!!
        TestBackend.await { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); count.width > 0 }
        val (c, w) = listOf(count, word).map { android.graphics.Rect().apply { it.getGlobalVisibleRect(this) } }
        assertTrue("count $c, word $w", !android.graphics.Rect.intersects(c, w))

        // the list from the bar; taking the hand makes the member a speaker
        page.requireView().findViewById<View>(R.id.lookRaiseHandLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.childFragmentManager.fragments.filterIsInstance<SecretHouseRaiseHandDialog>().first()
            .requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView)
        TestBackend.await { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.houseRaiseHandLayout).performClick()
        TestBackend.await { rooms().room("room1").members["guest"] == HouseRoutes.SPEAKER }
        TestBackend.await { guestMessages.any { it.contains("\"method\":\"agreeUpHand\"") } }
        guest.close(1000, null)
    }

    @Test
    fun tipLowersTheTippersBalanceShowsInTheirWalletAndAnEmptyAmountIsRefused() {
        val page = openRoomAsHost()
        joinAsGuest().close(1000, null)
        rooms().deposit("host", BigDecimal("20"))
        val guest = UserInfo().apply { mId = "guest" }
        SecretHouseRewardHimDialog.create("room1", guest, null)
        SecretHouseRewardHimDialog.showIn(fragment = page)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SecretHouseRewardHimDialog.getInstance()!!.requireView()

        // no amount chosen: nothing is sent
        dialog.findViewById<View>(R.id.rewardSureBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.house_reward_select_tip_amount_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(BigDecimal("20"), rooms().balance("host"))

        // the custom amount left empty: refused as no valid amount
        dialog.findViewById<View>(R.id.customAmountLayout).performClick()
        dialog.findViewById<View>(R.id.rewardSureBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("金额无效", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        dialog.findViewById<View>(R.id.customAmountLayout).performClick()
        dialog.findViewById<EditText>(R.id.customAmountEdit).setText("5")
        dialog.findViewById<View>(R.id.rewardSureBtn).performClick()
        TestBackend.await { rooms().balance("host").compareTo(BigDecimal("15")) == 0 }
        assertEquals(0, rooms().balance("guest").compareTo(BigDecimal("5")))

        // tapping themselves in the room opens the tipper's wallet; it lists the tip (the details page's "all" filter)
        page.onClickHouseUser(null, page.getMeInfo(), false)
        val wallet = Robolectric.buildActivity(SecretHouseWalletActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val walletPage = wallet.get().supportFragmentManager.findFragmentByTag(SecretHouseWalletFragment.getLogTag())!!
        val details = walletPage.childFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.reward.HouseAllDetailsFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler)
        TestBackend.await { details.adapter!!.itemCount == 1 }
        // the tip's detail on the "my tips" page opens this room's tips: what the tipper spent in it, who was tipped
        walletPage.requireView().findViewById<View>(R.id.tabMyTipText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val myTips = walletPage.childFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.reward.HouseMyRewardFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.myRewardRecycler)
        TestBackend.await { myTips.findViewHolderForAdapterPosition(0) != null }
        myTips.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.detailText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tips = HouseThisRewardsDialog.getInstance()!!.requireView()
        TestBackend.await { tips.findViewById<HouseAmountView>(R.id.houseThisSpendingView).getMoneyText()?.toBigDecimalOrNull()?.compareTo(BigDecimal("5")) == 0 }
        assertEquals(1, tips.findViewById<RecyclerView>(R.id.thisRewardRecycler).adapter!!.itemCount)
    }

    /** The holder tips the user 5 through the tip dialog (its own amount). */
    private fun tipFromTheDialog(page: SecretHouseAgoraFragment, userId: String) {
        SecretHouseRewardHimDialog.create("room1", UserInfo().apply { mId = userId }, null)
        SecretHouseRewardHimDialog.showIn(fragment = page)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SecretHouseRewardHimDialog.getInstance()!!.requireView()
        dialog.findViewById<View>(R.id.customAmountLayout).performClick()
        dialog.findViewById<EditText>(R.id.customAmountEdit).setText("5")
        dialog.findViewById<View>(R.id.rewardSureBtn).performClick()
    }

    /** The server's refusal (a code showErrorToast has no words of its own for) is shown as it came. */
    @Test
    fun aTipOverTheBalanceSaysWhy() {
        val page = openRoomAsHost()
        joinAsGuest().close(1000, null)
        tipFromTheDialog(page, "guest")
        TestBackend.await { org.robolectric.shadows.ShadowToast.showedToast("201-insufficient balance") }
        assertEquals(0, rooms().balance("guest").signum())
    }

    /** The tipper's wallet names whom they tipped (the app sends only the user's id). */
    @Test
    fun theWalletsDetailsNameTheTippedUser() {
        val page = openRoomAsHost()
        val guest = backend.routes(ChatRoutes::class.java).addUser("小红", "pw")
        joinAsGuest(guest).close(1000, null)
        rooms().deposit("host", BigDecimal("20"))
        tipFromTheDialog(page, guest)
        TestBackend.await { rooms().balance(guest).signum() > 0 }
        page.onClickHouseUser(null, page.getMeInfo(), false)
        val wallet = Robolectric.buildActivity(SecretHouseWalletActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val details = wallet.get().supportFragmentManager.findFragmentByTag(SecretHouseWalletFragment.getLogTag())!!.childFragmentManager.fragments
            .filterIsInstance<com.zalnonex.house.ui.reward.HouseAllDetailsFragment>().first().requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler)
        TestBackend.await { details.findViewHolderForAdapterPosition(0) != null }
        assertTrue(TestBackend.findText(details, app.getString(R.string.house_reward_give_someone_tip_text, "小红")) != null)
    }

    /** The seat's marquee measures its text, so this runs with the real text measuring the app's start uses. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aTipToTheHolderShowsOnTheirSeatInTheRoom() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        rooms().deposit("guest", BigDecimal("10"))
        val tip = Request.Builder().url(backend.url() + "/house/v1/wallet/reward").header("Authorization", "Bearer " + backend.signIn("guest"))
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"room_id\":\"room1\",\"to_user\":\"host\",\"amount\":\"5\",\"from_name\":\"小红\",\"to_name\":\"主持\"}")).build()
        http.newCall(tip).execute().use { assertEquals(200, it.code()) }
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        TestBackend.await { views(page.requireView()).any { it.id == R.id.houseRewardText && it.visibility == View.VISIBLE } }
        guest.close(1000, null)
    }

    @Test
    fun hostKicksAUserFromTheUserCardAndTheKickListShowsThem() {
        val page = openRoomAsHost()
        joinAsGuest().close(1000, null)
        confirmOnGuestsCard(page, R.id.houseKickOutBtn)
        TestBackend.await { rooms().room("room1").blacklist["guest"] == 2 }
        assertTrue(!rooms().room("room1").members.containsKey("guest"))

        // the room's more-operations blacklist entry opens the lists; the kick list holds the user
        page.onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.get().supportFragmentManager.fragments.first()
        val lists = main.childFragmentManager.findFragmentById(R.id.container_second) as SecretHouseBlackFragment
        TestBackend.await { lists.getUserList(2)?.any { it.mId == "guest" } == true }
        // the kick list's swipe menu lifts the kick
        val kicks = lists.childFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.SecretHouseKicklistFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.houseKickRecyclerView)
        TestBackend.await { kicks.findViewHolderForAdapterPosition(0) != null }
        kicks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_right)
            .getChildAt(1).performClick()
        TestBackend.await { !rooms().room("room1").blacklist.containsKey("guest") && kicks.adapter!!.itemCount == 0 }
    }

    @Test
    fun hostBlacklistsAUserFromTheUserCardWhoCannotComeBack() {
        val page = openRoomAsHost()
        joinAsGuest().close(1000, null)
        page.onClickHouseUser(null, UserInfo().apply { mId = "guest"; identity = HouseRoutes.AUDIENCE }, false)
        shadowOf(Looper.getMainLooper()).idle()
        val card = page.childFragmentManager.fragments.filterIsInstance<SecretHouseUserOperateDialog>().first()
        card.requireView().findViewById<View>(R.id.houseAddBlackBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        TestBackend.await { rooms().room("room1").blacklist["guest"] == 1 }
        assertTrue(!rooms().room("room1").members.containsKey("guest"))
        // the card closes once the server has it
        TestBackend.await { page.childFragmentManager.fragments.none { it is SecretHouseUserOperateDialog } }
        // the blacklist tab holds them, and the room refuses them
        page.onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        val lists = activity.get().supportFragmentManager.fragments.first().childFragmentManager.findFragmentById(R.id.container_second) as SecretHouseBlackFragment
        TestBackend.await { lists.getUserList(1)?.any { it.mId == "guest" } == true }
        val join = Request.Builder().url(backend.url() + "/house/v1/user").header("Authorization", "Bearer " + backend.signIn("guest"))
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"room_id\":\"room1\",\"user_id\":\"guest\"}")).build()
        http.newCall(join).execute().use { assertEquals(403, it.code()) }
    }

    @Test
    fun walletShowsTheBalanceAndWithdrawsIt() {
        rooms().deposit("host", BigDecimal("20"))
        val wallet = Robolectric.buildActivity(SecretHouseWalletActivity::class.java,
            Intent(app, SecretHouseWalletActivity::class.java).putExtra("key_user_data", UserInfo().apply { mId = "host" } as android.os.Parcelable)).setup()
        val page = wallet.get().supportFragmentManager.findFragmentByTag(SecretHouseWalletFragment.getLogTag())!!
        val amount = page.requireView().findViewById<HouseAmountView>(R.id.walletAmountView)
        TestBackend.await { amount.getMoneyText()?.startsWith("20") == true && SharedPrefs.instance.getCoinFeeBean(app) != null }
        val details = page.childFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.reward.HouseAllDetailsFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler)
        // the first page has come back empty (the list gives way to the empty layout)
        TestBackend.await { details.visibility == View.GONE }
        assertEquals(0, details.adapter!!.itemCount)

        page.requireView().findViewById<View>(R.id.withdrawBalanceBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = page.childFragmentManager.fragments.filterIsInstance<WalletWithdrawBalanceDialog>().first()
        confirm.requireView().findViewById<View>(R.id.walletBalanceConfirmBtn).performClick()
        TestBackend.await { rooms().balance("host").signum() == 0 }
        TestBackend.await { amount.getMoneyText()?.toBigDecimalOrNull()?.signum() == 0 }
        // the details list the withdrawal
        TestBackend.await { details.adapter!!.itemCount == 1 }
        // nothing left: a withdrawal is refused before it is asked for
        page.requireView().findViewById<View>(R.id.withdrawBalanceBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.conversation_insufficient_balance), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(page.childFragmentManager.fragments.filterIsInstance<WalletWithdrawBalanceDialog>().isEmpty())
    }

    /** A tip over REST, as the tipper's phone sends it. */
    private fun tipOverRest(from: String, to: String, amount: String) {
        val tip = Request.Builder().url(backend.url() + "/house/v1/wallet/reward").header("Authorization", "Bearer " + backend.signIn(from))
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"room_id\":\"room1\",\"to_user\":\"$to\",\"amount\":\"$amount\"}")).build()
        http.newCall(tip).execute().use { assertEquals(200, it.code()) }
    }

    /** The tips page's empty list, shown for a filter with no tips, asks again when tapped: a tip received since shows. */
    @Test
    fun tappingTheEmptyTipsListShowsATipReceivedSince() {
        openRoomFromHostsPhone(CopyOnWriteArrayList()).close(1000, null)
        joinAsGuest().close(1000, null)
        rooms().deposit("host", BigDecimal("20"))
        rooms().deposit("guest", BigDecimal("20"))
        tipOverRest("host", "guest", "5")
        val wallet = Robolectric.buildActivity(SecretHouseWalletActivity::class.java,
            Intent(app, SecretHouseWalletActivity::class.java).putExtra("key_user_data", UserInfo().apply { mId = "host" } as android.os.Parcelable)).setup()
        val page = wallet.get().supportFragmentManager.findFragmentByTag(SecretHouseWalletFragment.getLogTag())!!
        page.requireView().findViewById<View>(R.id.tabMyTipText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val myTips = page.childFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.reward.HouseMyRewardFragment>().first().requireView()
        val list = myTips.findViewById<RecyclerView>(R.id.myRewardRecycler)
        TestBackend.await { list.adapter!!.itemCount == 1 }
        // the tips received: none yet, the empty list shows
        myTips.findViewById<View>(R.id.recyclerFilterText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        com.zalnonex.house.dialog.WalletDetailFilterPopup.instance!!.selectItem(com.zalnonex.house.beans.WalletFilterBean(app.getString(R.string.house_reward_me_receive_tip_text), 3))
        val empty = myTips.findViewById<View>(R.id.myRewardEmptyView)
        TestBackend.await { empty.visibility == View.VISIBLE && list.adapter!!.itemCount == 0 }
        tipOverRest("guest", "host", "3")
        empty.performClick()
        TestBackend.await { list.adapter!!.itemCount == 1 && list.visibility == View.VISIBLE }
    }

    /** The holder opened the group's room from their phone and is on its socket. */
    private fun openRoomFromHostsPhone(hostMessages: MutableList<String>): WebSocket {
        val hostToken = backend.signIn("host")
        val create = Request.Builder().url(backend.url() + "/house/v1/room")
            .header("Authorization", "Bearer $hostToken")
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"group_id\":\"g1\",\"user_id\":\"host\",\"title\":\"周会\"}"))
            .build()
        http.newCall(create).execute().use { assertEquals(200, it.code()) }
        val hostSocket = http.newWebSocket(Request.Builder().url(rooms().socketUrl() + "?roomId=room1&peerId=host").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                hostMessages.add(text)
            }
        })
        hostSocket.send("{\"request\":true,\"id\":1,\"method\":\"joinRoom\",\"data\":{}}")
        TestBackend.await { rooms().connected("room1").contains("host") }
        return hostSocket
    }

    /** The app's user (guest) joins the holder's open room from the group's room page. */
    private fun joinFromTheGroupAsGuest(): SecretHouseAgoraFragment {
        signInAs("guest")
        openGroupRoomPage()
        // the open room is offered to join
        TestBackend.await { current(SecretHouseStartFragment::class.java)?.view != null }
        val start = current(SecretHouseStartFragment::class.java)!!.requireView().findViewById<TextView>(R.id.houseStartBtn)
        assertEquals(app.getString(R.string.house_join_text), start.text.toString())
        start.performClick()
        TestBackend.await { current(SecretHouseAgoraFragment::class.java) != null && rooms().connected("room1").contains("guest") }
        val page = current(SecretHouseAgoraFragment::class.java)!!
        awaitJoined(page)
        return page
    }

    @Test
    fun memberJoinsTheOpenRoomFromTheGroupAndRaisesAHand() {
        val hostMessages = CopyOnWriteArrayList<String>()
        val hostSocket = openRoomFromHostsPhone(hostMessages)

        val page = joinFromTheGroupAsGuest()
        assertEquals(HouseRoutes.AUDIENCE, rooms().room("room1").members["guest"])
        TestBackend.await { hostMessages.any { it.contains("addAudience") && it.contains("guest") } }

        // the audience's bar raises a hand; the holder is told
        page.requireView().findViewById<View>(R.id.applyRaiseHandBtn).performClick()
        TestBackend.await { rooms().room("room1").hands.contains("guest") }
        TestBackend.await { hostMessages.any { it.contains("\"method\":\"upHand\"") } }

        // leaving quietly: the room no longer holds the member, the holder is told, the screen closes
        page.requireView().findViewById<View>(R.id.leaveQuietlyBtn).performClick()
        TestBackend.await { !rooms().room("room1").members.containsKey("guest") && activity.get().isFinishing }
        TestBackend.await { hostMessages.any { it.contains("\"method\":\"peerLeave\"") } }
        hostSocket.close(1000, null)
    }

    @Test
    fun memberFindsNoRoomBeforeTheHolderOpensOne() {
        signInAs("guest")
        openGroupRoomPage()
        TestBackend.await { current(SecretHouseFirstFragment::class.java)?.view != null }
        val first = current(SecretHouseFirstFragment::class.java)!!.requireView()
        assertEquals(app.getString(R.string.house_groupowner_nocreate), first.findViewById<TextView>(R.id.houseNoCreateText).text.toString())
        // the page stays: no other room screen is opened over it; its button goes back
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == SecretHouseMainActivity::class.java.name })
        first.findViewById<View>(R.id.houseCreateBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.get().isFinishing)
    }

    @Test
    fun memberTakenOnStageStepsDownFromTheBar() {
        val hostMessages = CopyOnWriteArrayList<String>()
        val hostSocket = openRoomFromHostsPhone(hostMessages)
        val page = joinFromTheGroupAsGuest()
        page.requireView().findViewById<View>(R.id.applyRaiseHandBtn).performClick()
        TestBackend.await { rooms().room("room1").hands.contains("guest") }
        hostSocket.send("{\"request\":true,\"id\":2,\"method\":\"agreeUpHand\",\"data\":{\"user_id\":\"guest\"}}")
        // a speaker's bar offers stepping down
        val stepDown = page.requireView().findViewById<View>(R.id.userRoleSwitchBtn)
        TestBackend.await { stepDown.visibility == View.VISIBLE }
        stepDown.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        TestBackend.await { rooms().room("room1").members["guest"] == HouseRoutes.AUDIENCE && stepDown.visibility != View.VISIBLE }
        hostSocket.close(1000, null)
    }

    @Test
    fun holderEndsTheRoomForEveryone() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        // the more-operations list's end entry asks first
        HouseDialogs.getInstance().showSureEndHouseDialog(page.requireContext(), page, page)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        TestBackend.await { rooms().openRoomOfGroup("g1") == null }
        TestBackend.await { guestMessages.any { it.contains("\"method\":\"stopRoom\"") } }
        // the room page closes with the screen
        TestBackend.await { activity.get().isFinishing }
        guest.close(1000, null)
    }

    @Test
    fun holderMutesTheirMicFromTheBarAndTheRoomIsTold() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        page.requireView().findViewById<View>(R.id.muteOpeateBtn).performClick()
        TestBackend.await { rooms().room("room1").muted.contains("host") }
        TestBackend.await { guestMessages.any { it.contains("\"method\":\"mute\"") && it.contains("host") } }
        TestBackend.await { page.getMeInfo().isMute }
        guest.close(1000, null)
    }

    @Test
    fun holderClearsTheSeatsOfSpeakersWhoWentOffline() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        guest.send("{\"request\":true,\"id\":2,\"method\":\"upHand\",\"data\":{}}")
        TestBackend.await { rooms().room("room1").hands.contains("guest") }
        page.houseManager!!.publishStream("guest", true)
        TestBackend.await { rooms().room("room1").members["guest"] == HouseRoutes.SPEAKER }
        guest.close(1000, null)
        TestBackend.await { !rooms().connected("room1").contains("guest") }

        // the more-operations list's clear entry, confirmed
        HouseDialogs.getInstance().showHouseMoreOperateDialog(page.requireContext(), page, page)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, app.getString(R.string.house_clear_offline_speaker), View.FIND_VIEWS_WITH_TEXT) }
        rows.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        TestBackend.await { !rooms().room("room1").members.containsKey("guest") }
    }

    @Test
    fun speakerPicksAVoiceEffect() {
        val page = openRoomAsHost()
        awaitJoined(page)
        SecretHouseAudioEffectDialog.setAudioEffectData(page.getMeInfo().pagerBean, page.getMeInfo().audioEffectBean)
        SecretHouseAudioEffectDialog.show(fragment = page)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<SecretHouseAudioEffectDialog>().first()
        val sections = sheet.requireView().findViewById<RecyclerView>(R.id.audioEffectRecyclerView)
        TestBackend.await { sections.findViewHolderForAdapterPosition(0) != null }
        val effects = sections.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.effectContentRecyclerView)
        TestBackend.await { effects.findViewHolderForAdapterPosition(0) != null }
        effects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the room keeps the pick: the user's effect is on, of the beautifier kind
        TestBackend.await { page.getMeInfo().isAudioEffect }
        assertEquals(1, page.getMeInfo().audioEffectBean!!.presetType)
    }

    /** The room page's fold control (收起): the page lets go of the service, the room goes on in the float window, answered. */
    private fun foldToFloatWindow(page: SecretHouseAgoraFragment): View {
        // the page started the service too, which Android keeps when the page lets go (Robolectric keeps bound ones only)
        held = object : android.content.ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: android.os.IBinder?) {}
            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == SecretHouseService::class.java.name }
        app.bindService(started, held!!, android.content.Context.BIND_AUTO_CREATE)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        page.requireView().findViewById<View>(R.id.houseCloseBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.get().isFinishing)
        activity.pause().stop().destroy()
        TestBackend.await { com.zalnonex.house.fw.FloatingWindowManager.instance.isShowFloating() }
        val wm = app.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        return org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views.last()
    }

    /** alice enters bob's open room from the chat's banner (进入房间, shown once the room tab found the room); folded, its float window names the room. */
    @Test
    fun theRoomEnteredFromTheBannerIsNamedInItsFloatWindow() {
        bindRealServices()
        inTeamsChatScreen("alice", { StartData.room(backend, "bob", "Team") }) { screen, _, page ->
            TestBackend.await { page() is SecretHouseStartFragment }
            screen.scrollLayout().setCurrentItem(0, false)
            val banner = screen.findViewById<View>(R.id.conversation_house_banner)
            TestBackend.await { banner.isShown }
            banner.performClick()
            val room = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == SecretHouseMainActivity::class.java.name }
            activity = Robolectric.buildActivity(SecretHouseMainActivity::class.java, room).setup()
            TestBackend.await { current(SecretHouseStartFragment::class.java)?.view != null }
            current(SecretHouseStartFragment::class.java)!!.requireView().findViewById<View>(R.id.houseStartBtn).performClick()
            TestBackend.await { current(SecretHouseAgoraFragment::class.java) != null }
            awaitJoined(current(SecretHouseAgoraFragment::class.java)!!)
            val float = foldToFloatWindow(current(SecretHouseAgoraFragment::class.java)!!)
            assertEquals("群房间「Team」", float.findViewById<TextView>(R.id.fw_audio_text).text.toString())
        }
    }

    /** The page binds the room's service as the app's start runs it (the real service, bound and unbound by the host). */
    @Test
    fun leavingThePageKeepsTheRoomInAFloatWindow() {
        bindRealServices()
        val page = openRoomAsHost()
        awaitJoined(page)
        val float = foldToFloatWindow(page)
        assertTrue(rooms().connected("room1").contains("host"))

        // a tap on the float window opens the room page again, straight into the room it is in
        float.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        float.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
        val reopen = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == SecretHouseMainActivity::class.java.name }
        activity = Robolectric.buildActivity(SecretHouseMainActivity::class.java, reopen).setup()
        TestBackend.await { current(SecretHouseAgoraFragment::class.java)?.view != null }
        assertTrue(!com.zalnonex.house.fw.FloatingWindowManager.instance.isShowFloating())
    }

    /** The draw-over-apps permission withdrawn while the room is folded: a tap on the float window still takes it away as the room page opens. */
    @Test
    fun theFloatWindowGoesAwayWhenTappedAfterTheOverlayPermissionWasWithdrawn() {
        bindRealServices()
        val page = openRoomAsHost()
        awaitJoined(page)
        val float = foldToFloatWindow(page)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false)
        float.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        float.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
        val reopen = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == SecretHouseMainActivity::class.java.name }
        activity = Robolectric.buildActivity(SecretHouseMainActivity::class.java, reopen).setup()
        TestBackend.await { current(SecretHouseAgoraFragment::class.java)?.view != null }
        val wm = app.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        assertTrue(float !in org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views)
    }

    /** A request's loading dialog on the room's pages closes with the back key (its callers leave it cancelable). */
    @Test
    fun theBackKeyClosesTheLoadingDialog() {
        openStartPage()
        current(SecretHouseStartFragment::class.java)!!.showLoadingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        loading.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!loading.isShowing)
    }

    /** The room page shown again (the screen left and opened anew) has room in its header for the holder's 音效 and 更多. */
    @Test
    fun holderKeepsTheHeadersControlsWhenTheRoomPageIsShownAgain() {
        awaitJoined(openRoomAsHost())
        activity.pause().stop().destroy()
        openGroupRoomPage()
        TestBackend.await { current(SecretHouseAgoraFragment::class.java)?.view?.findViewById<View>(R.id.houseMoreBtn) != null }
        val header = current(SecretHouseAgoraFragment::class.java)!!.requireView()
        for (id in intArrayOf(R.id.houseEffectBtn, R.id.houseMoreBtn)) {
            val button = header.findViewById<View>(id)
            assertTrue("${button.width} wide", button.isShown && button.width > 0)
        }
    }

    /** A long topic in the header (a phone's screen and the real text measuring, as the app's start has) leaves the holder's 更多 its whole word. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aLongTopicLeavesTheHeadersMoreButtonItsWord() {
        val start = openStartPage()
        current(SecretHouseStartFragment::class.java)!!.updateThemeText("周末徒步路线讨论会")
        start.findViewById<View>(R.id.houseStartBtn).performClick()
        TestBackend.await { rooms().openRoomOfGroup("g1")?.let { rooms().connected(it.id).contains("host") } == true }
        TestBackend.await { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            current(SecretHouseAgoraFragment::class.java)?.view?.let { TestBackend.findText(it, "周末徒步路线讨论会") }?.isShown == true }
        val more = current(SecretHouseAgoraFragment::class.java)!!.requireView().findViewById<TextView>(R.id.houseMoreBtn)
        val word = more.paint.measureText(more.text.toString()) + more.paddingLeft + more.paddingRight
        assertTrue("${more.width} wide for $word", more.isShown && more.width >= word)
    }

    @Test
    fun holderMakesASpeakerAManagerFromTheUserCard() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        // the holder's room lists the member as a speaker
        takeGuestOnStage(page, guest)

        confirmOnGuestsCard(page, R.id.houseRoleManagerBtn)
        TestBackend.await { rooms().room("room1").members["guest"] == HouseRoutes.MANAGER }
        TestBackend.await { guestMessages.any { it.contains("\"method\":\"upgradeAdmin\"") } }
        guest.close(1000, null)
    }

    @Test
    fun holderSetsTheTopicBeforeStartingTheRoom() {
        val start = openStartPage()
        start.findViewById<View>(R.id.houseThemeEditBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.get().supportFragmentManager.fragments.first()
        val edit = main.childFragmentManager.findFragmentById(R.id.container_second) as SecretHouseThemeEditFragment
        edit.requireView().findViewById<EditText>(R.id.houseThemeEdit).setText("周五读书会")
        // going back hands the topic to the start page
        activity.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val topic = start.findViewById<TextView>(R.id.houseThemeText)
        assertEquals("周五读书会", topic.text.toString())
        assertEquals(View.VISIBLE, topic.visibility)
        start.findViewById<View>(R.id.houseStartBtn).performClick()
        // the holder is in the room before the test ends: a join still going on was finished by the room manager,
        // one per process, after the test had ended the room, and the next test's room page found it open
        TestBackend.await { rooms().openRoomOfGroup("g1")?.let { rooms().connected(it.id).contains("host") } == true }
        assertEquals("周五读书会", rooms().openRoomOfGroup("g1")!!.title)
    }

    /** A group without a name starts with no topic shown; the topic the holder then sets shows. */
    @Test
    fun aTopicSetForAGroupWithoutANameShowsOnTheStartPage() {
        val start = openStartPage(title = null)
        val topic = start.findViewById<TextView>(R.id.houseThemeText)
        assertEquals(View.GONE, topic.visibility)
        start.findViewById<View>(R.id.houseThemeEditBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.get().supportFragmentManager.fragments.first()
        (main.childFragmentManager.findFragmentById(R.id.container_second) as SecretHouseThemeEditFragment)
            .requireView().findViewById<EditText>(R.id.houseThemeEdit).setText("周五读书会")
        activity.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("周五读书会", topic.text.toString())
        assertEquals(View.VISIBLE, topic.visibility)
    }

    /** A start the server refuses (the room was opened meanwhile from the holder's phone) says why on the start page. */
    @Test
    fun aRefusedStartSaysWhyOnTheStartPage() {
        val start = openStartPage()
        openRoomFromHostsPhone(CopyOnWriteArrayList()).close(1000, null)
        start.findViewById<View>(R.id.houseStartBtn).performClick()
        TestBackend.await { org.robolectric.shadows.ShadowToast.showedToast("the group already has an open room") }
    }

    /** A room sub-page's title bar names the page and its back control. */
    @Test
    fun theSubPagesTitleBarShowsItsTitleAndBackWord() {
        openStartPage().findViewById<View>(R.id.houseThemeEditBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.get().findViewById<View>(R.id.containerSecondTitle)
        for ((id, word) in listOf(R.id.secondTitleText to R.string.house_theme_edit_title, R.id.secondBackText to R.string.house_nocreate_back_text)) {
            val text = bar.findViewById<TextView>(id)
            assertTrue(text.isShown && text.text.toString() == app.getString(word))
        }
    }

    @Test
    fun holderTurnsRaisingHandsOffAndAHandIsThenRefused() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        page.requireView().findViewById<View>(R.id.lookRaiseHandLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.childFragmentManager.fragments.filterIsInstance<SecretHouseRaiseHandDialog>().first()
        dialog.requireView().findViewById<View>(R.id.raiseHandSettingBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the settings popup's "off" row, then closing the list sends the change
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.closeRaiseHandLayout).performClick()
        popup.dismiss()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        TestBackend.await { rooms().room("room1").handOp == 2 }
        TestBackend.await { guestMessages.any { it.contains("\"method\":\"updateRoom\"") } }

        guest.send("{\"request\":true,\"id\":3,\"method\":\"upHand\",\"data\":{}}")
        TestBackend.await { guestMessages.any { it.contains("\"id\":3") } }
        assertTrue(guestMessages.first { it.contains("\"id\":3") }.contains("\"ok\":false"))
        assertTrue(rooms().room("room1").hands.isEmpty())
        guest.close(1000, null)
    }

    @Test
    fun membersShowByTheirNamesAndTheHolderAgreesToARaisedHand() {
        val chat = backend.routes(ChatRoutes::class.java)
        val host = chat.addUser("周主持", "pw")
        val guest = chat.addUser("小红", "pw")
        signInAs(host)
        val page = openRoomAsHost(host)
        val socket = joinAsGuest(guest)
        // a raised hand asks the holder by name (the room's notices go out 100 ms apart); agreeing makes a speaker
        socket.send("{\"request\":true,\"id\":2,\"method\":\"upHand\",\"data\":{}}")
        TestBackend.await { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); shadowOf(app).latestPopupWindow != null }
        val prompt = shadowOf(app).latestPopupWindow.contentView
        assertTrue(TestBackend.findText(prompt, app.getString(R.string.house_raisehand_apply, "小红")) != null)
        // its two answers stand apart from the message as buttons
        assertTrue(listOf("同意", "忽略").all { TestBackend.findText(prompt, it)!!.background != null })
        TestBackend.findText(prompt, "同意")!!.performClick()
        TestBackend.await { rooms().room("room1").members[guest] == HouseRoutes.SPEAKER }
        // the new speaker's seat carries the name
        TestBackend.await { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); TestBackend.findText(page.requireView(), "小红") != null }
        socket.close(1000, null)
    }

    /** The user card's last action (a tip) can be reached on a small phone's screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun userCardShowsItsTipButtonOnASmallScreen() {
        val page = openRoomAsHost()
        val guest = joinAsGuest()
        awaitJoined(page)
        takeGuestOnStage(page, guest)
        // a speaker's card: every action, the tip last
        page.onClickHouseUser(null, UserInfo().apply { mId = "guest"; identity = HouseRoutes.SPEAKER }, false)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        val card = page.childFragmentManager.fragments.filterIsInstance<SecretHouseUserOperateDialog>().first()
        val tip = card.requireView().findViewById<View>(R.id.houseInitiateTipBtn)
        val at = IntArray(2).also { tip.getLocationOnScreen(it) }
        assertTrue("tip ${tip.visibility} ${tip.isShown} ${tip.height} ${card.requireView().height}", tip.isShown && tip.height > 0)
        assertTrue("tip button at ${at[1]}+${tip.height}", at[1] + tip.height <= app.resources.displayMetrics.heightPixels)
        guest.close(1000, null)
    }

    /** The group's room page in the chat screen, once its room was ended, offers a new room when chosen again. */
    @Test
    fun theGroupsRoomPageAfterItsRoomEndedOffersANewOne() {
        bindRealServices()
        val chat = backend.routes(ChatRoutes::class.java)
        val bob = chat.addUser("bob", "pw-bob")
        val conv = chat.createConversation(bob, "Team", listOf(chat.addUser("alice", "pw-alice")))
        backend.routes(AppletsRoutes::class.java).publish("0x00000000000004", "房间", "群的语音房间。", "owner-house")
        backend.routes(AppletsRoutes::class.java).addedTo(conv).add("0x00000000000004")
        val mainScreen = TestBackend.openMain("bob", "pw-bob")
        val chatScreen = Robolectric.buildActivity(com.cydelor.zclient.ConversationActivity::class.java,
            com.cydelor.zclient.ConversationActivity.newIntent(mainScreen.get(), com.cydelor.model.ConvId(conv))).setup()
        // the screens go with the test even when it fails: left open, they would take the next tests' room events
        try {
            val screen = chatScreen.get()
            TestBackend.await { (screen.scrollLayout().adapter?.count ?: 0) == 2 }
            // the room page the pager shows (the pages are built again when the group's applets come in)
            fun page() = screen.supportFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.SecretHouseMainFragment>()
                .firstOrNull()?.childFragmentManager?.findFragmentById(R.id.container_main)
            screen.scrollLayout().currentItem = 1
            TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
            page()!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
            TestBackend.await { page() is SecretHouseStartFragment && page()!!.view != null }
            page()!!.requireView().findViewById<View>(R.id.houseStartBtn).performClick()
            TestBackend.await { page() is SecretHouseAgoraFragment && rooms().openRoomOfGroup(conv) != null && rooms().connected(rooms().openRoomOfGroup(conv)!!.id).contains(bob) }
            val room = page() as SecretHouseAgoraFragment
            // the holder ends it: the chat shows again
            HouseDialogs.getInstance().showSureEndHouseDialog(room.requireContext(), room, room)
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
            TestBackend.await { rooms().openRoomOfGroup(conv) == null && screen.scrollLayout().currentItem == 0 }
            // the room tab again: a new room can be created, the ended one is gone
            screen.scrollLayout().currentItem = 1
            TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
        } finally {
            chatScreen.pause().stop().destroy()
            mainScreen.pause().stop().destroy()
        }
    }

    /** bob's group Team with its room page and an applet after it, in the user's chat screen (before: done first); the test's body gets the screen, the group's id and the room page the pager shows. */
    private fun inTeamsChatScreen(user: String = "bob", before: () -> Unit = {}, body: (com.cydelor.zclient.ConversationActivity, String, () -> Fragment?) -> Unit) {
        val chat = backend.routes(ChatRoutes::class.java)
        val conv = chat.createConversation(chat.addUser("bob", "pw-bob"), "Team", listOf(chat.addUser("alice", "pw-alice")))
        val applets = backend.routes(AppletsRoutes::class.java)
        applets.publish("0x00000000000004", "房间", "群的语音房间。", "owner-house")
        applets.publish("a1b2c3d4e5f60011", "投票", "发起投票。", "owner-vote")
        applets.addedTo(conv).addAll(listOf("0x00000000000004", "a1b2c3d4e5f60011"))
        before()
        val mainScreen = TestBackend.openMain(user, "pw-$user")
        val chatScreen = Robolectric.buildActivity(com.cydelor.zclient.ConversationActivity::class.java,
            com.cydelor.zclient.ConversationActivity.newIntent(mainScreen.get(), com.cydelor.model.ConvId(conv))).setup()
        try {
            val screen = chatScreen.get()
            TestBackend.await { (screen.scrollLayout().adapter?.count ?: 0) == 3 }
            // as the room's tab opens it
            screen.scrollLayout().setCurrentItem(1, false)
            body(screen, conv) { screen.supportFragmentManager.fragments.filterIsInstance<com.zalnonex.house.ui.SecretHouseMainFragment>()
                .firstOrNull()?.childFragmentManager?.findFragmentById(R.id.container_main) }
        } finally {
            // a room left open would end while the screen pauses (no float window here)
            SecretHouseManager.destroySecretHouse()
            shadowOf(Looper.getMainLooper()).idle()
            chatScreen.pause().stop().destroy()
            mainScreen.pause().stop().destroy()
        }
    }

    /** The phone's back key on the room page's sub-page (编辑话题) closes the sub-page, not the chat screen (nor goes to the applet page beside it). */
    @Test
    fun backKeyInTheChatScreenClosesTheRoomsSubPage() = inTeamsChatScreen { screen, _, page ->
        TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
        page()!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
        TestBackend.await { page() is SecretHouseStartFragment && page()!!.view != null }
        page()!!.requireView().findViewById<View>(R.id.houseThemeEditBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = page()!!.parentFragment!!
        (main.childFragmentManager.findFragmentById(R.id.container_second) as SecretHouseThemeEditFragment)
            .requireView().findViewById<EditText>(R.id.houseThemeEdit).setText("周五读书会")
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!screen.isFinishing)
        assertEquals(View.GONE, main.requireView().findViewById<View>(R.id.containerSecondLayout).visibility)
        assertEquals("周五读书会", page()!!.requireView().findViewById<TextView>(R.id.houseThemeText).text.toString())
        // back again on the room page: the chat page
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!screen.isFinishing && screen.scrollLayout().currentItem == 0)
    }

    /** A room ending while the chat screen's fragments change state (as from its page's own pause) turns the screen to its chat page after the change, not inside it. */
    @Test
    fun aRoomEndingWhileTheFragmentsChangeTurnsToTheChatPageAfter() = inTeamsChatScreen { screen, _, page ->
        TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
        screen.supportFragmentManager.beginTransaction().runOnCommit { screen.onMiniFinish() }.commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, screen.scrollLayout().currentItem)
    }

    /** A topic emptied before the start leaves the room named after its group. */
    @Test
    fun anEmptiedTopicNamesTheRoomAfterTheGroup() = inTeamsChatScreen { _, conv, page ->
        TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
        page()!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
        TestBackend.await { page() is SecretHouseStartFragment && page()!!.view != null }
        (page() as SecretHouseStartFragment).updateThemeText("")
        page()!!.requireView().findViewById<View>(R.id.houseStartBtn).performClick()
        TestBackend.await { rooms().openRoomOfGroup(conv) != null }
        assertEquals("Team", rooms().openRoomOfGroup(conv)!!.title)
    }

    /** The start page in the chat screen's room tab (a phone's screen, as the app's start has) shows its whole start button. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theStartButtonIsOnTheScreenInTheChatsRoomTab() = inTeamsChatScreen { _, _, page ->
        TestBackend.await { page() is SecretHouseFirstFragment && page()!!.view != null }
        page()!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
        TestBackend.await { page() is SecretHouseStartFragment && page()!!.view?.height ?: 0 > 0 }
        val start = page()!!.requireView().findViewById<View>(R.id.houseStartBtn)
        val shown = android.graphics.Rect()
        assertTrue(start.getGlobalVisibleRect(shown) && shown.height() == start.height)
    }

    /** The room's entry data with its bundle, kept as a serializable extra, reads back with the bundle. */
    @Test
    fun theRoomsEntryDataWithItsBundleSerializes() {
        val bean = com.zalnonex.house.beans.HouseAndTokenBean(rConvId = "r1", bundleBean = HouseBundleBean(convId = "c1", houseRoomId = "room1"))
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).use { out -> out.writeObject(bean) } }.toByteArray()
        val back = java.io.ObjectInputStream(bytes.inputStream()).readObject() as com.zalnonex.house.beans.HouseAndTokenBean
        assertEquals("room1", back.bundleBean!!.houseRoomId)
    }

    /** A Me or a Peer put into a bundle reads back from its parcel as itself, with its own field and Info's. */
    @Test
    fun aMeOrAPeerInABundleReadsBackAsItself() {
        val me = com.zalnonex.house.model.Me("s1").apply { mId = "u1"; mDisplayName = "bob" }
        val peer = com.zalnonex.house.model.Peer("p1").apply { mId = "u2"; mDisplayName = "alice" }
        val parcel = android.os.Parcel.obtain()
        Bundle().apply { putParcelable("me", me); putParcelable("peer", peer) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        for ((key, info) in listOf("me" to me, "peer" to peer)) {
            val read = back.getParcelable<com.zalnonex.house.model.Info>(key)
            assertEquals(info, read)
            assertEquals(info.mId, read!!.mId)
            assertEquals(info.mDisplayName, read.mDisplayName)
        }
    }

    /** A room whose title changed is the same room, in a set too. */
    @Test
    fun aRoomWithANewTitleIsTheSameRoomInASet() {
        fun room(title: String) = com.zalnonex.house.beans.HouseInfo().apply { mRoomId = "room1"; this.title = title }
        assertTrue(hashSetOf(room("周会")).contains(room("周末")))
    }

    /** An effect group is found in a set whatever its labels. */
    @Test
    fun anEffectGroupIsFoundInASetWhateverItsLabels() {
        val effects = listOf(com.zalnonex.house.beans.AudioEffectBean(1, preset = 2))
        val group = com.zalnonex.house.beans.EffectTypeBean(0, 1, 2, true, effects)
        assertTrue(hashSetOf(group).contains(com.zalnonex.house.beans.EffectTypeBean(0, 3, 4, false, effects)))
    }
}
