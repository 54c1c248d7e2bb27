/*
 * Runs AgoraEngineManager with a listener that turns the callbacks of interest into strings on a
 * blocking queue, so each step's event can be awaited in order. Each test builds a fresh manager
 * on the Robolectric application, and tearDown destroys it. The happy path follows initAgora,
 * registerAccount, setClientRole, joinChannelWithAccount, role change, leaveChannel. The other
 * tests show that an empty token and any call before initAgora throw NullPointerException.
 */
package com.zalnonex.house

import com.zalnonex.house.manager.AgoraEngineManager
import com.zalnonex.house.model.VolumeInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The room's voice engine: joining, role changes and leaving answer with the engine's events. */
@RunWith(RobolectricTestRunner::class)
class AgoraEngineManagerTest {

    /**
     * Thread-safe queue shared between the engine's callbacks and the test thread.
     */
    private val events = LinkedBlockingQueue<String>()
    /**
     * Only ready, error, registration, join, role change, leave and destroy are recorded; the
     * remaining callbacks stay empty so they cannot interleave with the expected sequence.
     */
    private val listener = object : HouseEventListener {
        override fun onReady() { events.add("ready") }
        override fun onWarning(warningCode: Int, msg: String?) {}
        override fun onError(errorCode: Int, msg: String?) { events.add("error:$errorCode") }
        override fun onWlAccMessage(reason: Int, action: Int, msg: String?) {}
        // The engine assigns the uid, so only whether it is positive is recorded; for example, uid
        // 12345 in room1 gives "joined:room1:true".
        override fun onJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) { events.add("joined:$channel:${uid > 0}") }
        override fun onRejoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {}
        override fun onTokenWillExpire(token: String?) {}
        override fun onLocalUserRegistered(userAccount: String?, uid: Long) { events.add("registered:$userAccount") }
        override fun onVolumeUpdate(uid: Long, channel: String?, volume: String?, vad: String?) {}
        override fun onSpeakerVolume(uid: Long, channel: String?, volume: String?) {}
        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onUserInfoUpdated(userAccount: String?, uid: Long) {}
        override fun onSpeakingUid(uid: Long) {}
        override fun onVolumeList(list: ArrayList<VolumeInfo>) {}
        override fun onEventDestroy() { events.add("destroyed") }
        override fun onAudioRouteChanged(routing: Int) {}
        // For example, a move from role 2 to role 1 is recorded as "role:2->1".
        override fun onClientRoleChanged(oldRole: Int, newRole: Int) { events.add("role:$oldRole->$newRole") }
        override fun onUserJoined(elapsed: Int, uid: Long) {}
        override fun onLeaveChannel() { events.add("left") }
        override fun onUserOffline(reason: Int, uid: Long) {}
    }
    private val engine = AgoraEngineManager(RuntimeEnvironment.getApplication(), listener)

    /**
     * Expression body: runs destroy after every test, including the ones expected to throw.
     */
    @After
    fun tearDown() = engine.destroy()

    /**
     * Waits up to five seconds and returns null on timeout, so a missing event fails the assertion
     * instead of hanging.
     */
    private fun next(): String? = events.poll(5, TimeUnit.SECONDS)

    @Test
    fun joinRoleChangeAndLeaveAnswerWithTheEngineEvents() {
        // A return of 0 from initAgora means success.
        assertEquals(0, engine.initAgora(RuntimeEnvironment.getApplication(), "app-1"))
        assertEquals("ready", next())
        assertTrue(engine.isResultSuccess(engine.registerAccount("app-1", "alice")))
        assertEquals("registered:alice", next())
        // The role is set to 2 before joining; switching to 1 afterwards is what raises the role
        // event.
        assertTrue(engine.isResultSuccess(engine.setClientRole(2)))
        assertTrue(engine.isResultSuccess(engine.joinChannelWithAccount("token-1", "room1", "alice")))
        assertEquals("joined:room1:true", next())
        assertTrue(engine.isJoinSuc())
        assertTrue(engine.isResultSuccess(engine.setClientRole(1)))
        assertEquals("role:2->1", next())
        assertTrue(engine.isResultSuccess(engine.leaveChannel()))
        assertEquals("left", next())
        // a second leave is refused before it reaches the engine
        assertEquals(1, engine.leaveChannel())
    }

    @Test(expected = NullPointerException::class)
    fun joiningWithoutATokenIsRefused() {
        engine.initAgora(RuntimeEnvironment.getApplication(), "app-1")
        // An empty token makes the join throw.
        engine.joinChannelWithAccount("", "room1", "alice")
    }

    @Test(expected = NullPointerException::class)
    fun callsBeforeTheEngineExistsAreRefused() {
        // No initAgora was called, so the engine does not exist yet.
        engine.muteLocalAudio(true)
    }
}
