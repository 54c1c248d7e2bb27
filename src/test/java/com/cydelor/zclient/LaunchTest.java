package com.cydelor.zclient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import backend.StartData;
import backend.TestBackend;
import devtools.Host;
import devtools.LaunchApp;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final Host host = new Host();

    /** The start command's steps: the launcher hands on to the entry screen, the user types their name and password and is shown their groups. */
    @Test
    public void theLauncherSignsInAUserOfTheStartData() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZApplication);
        Backend backend = TestBackend.start();
        StartData.load(backend, new File("stubs/backend/start-data.json"));
        Activity top = LaunchApp.run(backend, "type:entry_name=alice,type:entry_password=alice-pw,entry_sign_in", null);
        backend.stop();
        assertTrue(top instanceof MainActivity);
        assertNotNull(TestBackend.findText(top.getWindow().getDecorView(), "Team"));
        assertNotNull(TestBackend.findText(top.getWindow().getDecorView(), "Hiking"));
    }

    /** A group chat opened from the start shows its messages in its picture: their list is laid out before the PNG, even when the screen's first layout took the start's quiet time. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGroupChatOpensWithItsMessages() throws Exception {
        Backend backend = TestBackend.start();
        StartData.load(backend, new File("stubs/backend/start-data.json"));
        Activity top = LaunchApp.run(backend, "type:entry_name=alice,type:entry_password=alice-pw,entry_sign_in,text:Hiking", null);
        backend.stop();
        assertTrue(top instanceof ConversationActivity);
        assertNotNull(TestBackend.findText(top.findViewById(R.id.conversation_messages), "周六早上八点山脚集合。"));
    }
}
