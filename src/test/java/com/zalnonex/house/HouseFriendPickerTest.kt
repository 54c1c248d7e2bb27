/*
 * Walks the room's invite flows end to end: a local backend with an account whose friend list
 * holds one user, a SecretHouseService created and bound for "host", and SecretHouseMainActivity
 * opened with a bundle. The activity's main fragment swaps pages in container_main and shows the
 * friend picker in container_second. The tests reach both through its child fragment manager and
 * idle the main looper after clicks so posted work runs. Outcomes are checked on the backend's
 * HouseRoutes: who is connected or invited, and the room's title and kind. tearDown ends the
 * process-wide room before destroying the service and stopping the backend.
 */
package com.zalnonex.house

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import backend.TestBackend
import backend.routes.ChatRoutes
import backend.routes.HouseRoutes
import com.cydelor.model.UserId
import com.cydelor.zclient.participants.HouseFriendSelectFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseRoleBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.service.SecretHouseService
import com.zalnonex.house.ui.SecretHouseAgoraFragment
import com.zalnonex.house.ui.SecretHouseFirstFragment
import com.zalnonex.house.ui.SecretHouseMainActivity
import com.zalnonex.house.ui.SecretHouseTemporarilyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/** The room's holder invites a friend of the app's account through the app's friend picker. */
@RunWith(RobolectricTestRunner::class)
class HouseFriendPickerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started at field initialisation, so each test instance has its own backend.
     */
    private val backend: Backend = TestBackend.start()
    /**
     * Nullable so tearDown still works in a test that never signed in.
     */
    private var service: ServiceController<SecretHouseService>? = null

    @After
    fun tearDown() {
        // The room is ended first and the looper idled so its teardown finishes while the service
        // still exists.
        SecretHouseManager.destroySecretHouse()
        shadowOf(Looper.getMainLooper()).idle()
        service?.destroy()
        TestBackend.stop(backend)
    }

    /** The app's account (host) knows a friend; the room service is handed in for it. */
    private fun signInWithAFriend() {
        // The friend is put into alice's user storage under a display name; the picker later shows
        // that name but selects the id.
        backend.routes(ChatRoutes::class.java).addUser("alice", "pw-alice")
        TestBackend.logIn("alice", "pw-alice").usersStorage().put(UserId("friend1"), "小明")
        // The app then signs in as "host", the id the service and the rooms use.
        TestBackend.saveSignIn(backend, "host")
        val intent = Intent(app, SecretHouseService::class.java)
            .putExtra("key_house_selfid", "host")
            .putExtra("key_house_houserole", HouseRoleBean("room1", SecretHouseAgoraFragment.TAG))
        // Created by hand; registering its binder with the shadow makes the activity's bindService
        // receive this instance.
        service = Robolectric.buildService(SecretHouseService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SecretHouseService::class.java), service!!.get().onBind(intent))
    }

    /** The room screen opened with the bundle; its main fragment. */
    private fun openHouse(bundle: HouseBundleBean): Fragment {
        // The cast selects putExtra's Parcelable overload for the bundle.
        val activity = Robolectric.buildActivity(SecretHouseMainActivity::class.java,
            Intent(app, SecretHouseMainActivity::class.java).putExtra("key_house_bundle", bundle as android.os.Parcelable?)).setup().get()
        return activity.supportFragmentManager.fragments.first()
    }

    /** The picker on the second page lists the account's friend; checking them selects them. */
    private fun pickTheFriend(main: Fragment): HouseFriendSelectFragment {
        // The picker is a child of the main fragment, shown in the second container.
        val picker = main.childFragmentManager.findFragmentById(R.id.container_second) as HouseFriendSelectFragment
        val list = picker.requireView().findViewById<ListView>(R.id.friendSelectList)
        // The friend list fills asynchronously, so the rows are counted before one is read.
        TestBackend.await { list.adapter.count > 0 }
        // A row built directly by the adapter; clicking it still updates the picker's selection.
        val row = list.adapter.getView(0, null, list) as CheckBox
        assertEquals("小明", row.text.toString())
        row.performClick()
        // The selection holds the friend's id, not the displayed name.
        assertEquals(listOf("friend1"), picker.selectUserList)
        return picker
    }

    @Test
    fun friendPickedInThePickerIsInvitedIntoTheRoom() {
        signInWithAFriend()
        // the holder creates the group's room and is in it
        val main = openHouse(HouseBundleBean.createHouseBundle("4", "conv1", "g1", "周会群", UserInfo().apply { mId = "host" }, null, 1, false))
        // Re-resolved on each call because the main container's page is replaced as the flow
        // advances.
        fun page() = main.childFragmentManager.findFragmentById(R.id.container_main)
        TestBackend.await { (page() as? SecretHouseFirstFragment)?.view != null }
        page()!!.requireView().findViewById<View>(R.id.houseCreateBtn).performClick()
        // Lets the page switch from the create click finish before the start button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        page()!!.requireView().findViewById<View>(R.id.houseStartBtn).performClick()
        val rooms = backend.routes(HouseRoutes::class.java)
        // The UI must show the room page and the backend must count the host as connected before
        // the invite starts.
        TestBackend.await { page() is SecretHouseAgoraFragment && rooms.connected("room1").contains("host") }

        // invite from the room's bar; the title's confirm invites the checked friend
        page()!!.requireView().findViewById<View>(R.id.userInviteBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickTheFriend(main)
        // The picker's confirm is the right-hand text in the second container's title bar.
        main.requireView().findViewById<View>(R.id.containerSecondTitle).findViewById<View>(R.id.secondRightText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Invitation is checked on the backend, so the confirm must have reached the server.
        TestBackend.await { rooms.room("room1").invited.contains("friend1") }
        // The second container is hidden once the invite is sent.
        assertEquals(View.GONE, main.requireView().findViewById<View>(R.id.containerSecondLayout).visibility)
    }

    @Test
    fun temporaryRoomIsNamedThenOpenedForThePickedFriends() {
        signInWithAFriend()
        // A temporary room starts from a bundle with no group.
        val main = openHouse(HouseBundleBean.createTemporarilyBundle("4"))
        fun page() = main.childFragmentManager.findFragmentById(R.id.container_main)
        TestBackend.await { (page() as? SecretHouseTemporarilyFragment)?.view != null }
        val name = page()!!.requireView()
        val next = name.findViewById<View>(R.id.temporarilyTitleView).findViewById<View>(R.id.secondRightText)
        // The next step is shown even before a name exists; the refusal comes on click.
        assertEquals(View.VISIBLE, next.visibility)
        // no name yet: the next step is refused and no picker opens
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal shows the empty-data toast, and no fragment is placed in the second
        // container.
        assertEquals(app.getString(R.string.toast_circle_empty_data), ShadowToast.getTextOfLatestToast())
        assertEquals(null, main.childFragmentManager.findFragmentById(R.id.container_second))

        // With a name entered, the same next control opens the picker.
        name.findViewById<EditText>(R.id.temporarilyNameEdit).setText("周末夜聊")
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickTheFriend(main)
        // the picker's title counts the pick; its "done" opens the room for the picked friend, and the holder is in it
        val title = main.requireView().findViewById<View>(R.id.containerSecondTitle)
        // With one friend picked, the title is the count string formatted with 1.
        assertEquals(app.getString(R.string.house_temp_person_num_text, 1), title.findViewById<TextView>(R.id.secondTitleText).text.toString())
        // In this flow the title's right text reads "complete" instead of a plain confirm.
        assertEquals(app.getString(R.string.complete), title.findViewById<TextView>(R.id.secondRightText).text.toString())
        title.findViewById<View>(R.id.secondRightText).performClick()
        val rooms = backend.routes(HouseRoutes::class.java)
        // Both the room page and the backend's connection of the host are awaited, as in the group
        // flow.
        TestBackend.await { page() is SecretHouseAgoraFragment && rooms.connected("room1").contains("host") }
        val room = rooms.room("room1")
        // The backend records the room as temporary, with the entered name and only the picked
        // friend invited.
        assertTrue(room.temp)
        assertEquals("周末夜聊", room.title)
        assertEquals(setOf("friend1"), room.invited)
    }
}
