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
import backend.routes.ChatRoutes;
import backend.routes.WalletRoutes;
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

    /** A location red packet from the start: bob sends it in Team at the place picked on the map and takes it there; alice, her phone moved far away (at:), is refused. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLocationPacketIsTakenAtItsPlaceAndRefusedFarAway() throws Exception {
        // as the start runs it: frames come as the clock moves, so the packet's endless flip doesn't run within one idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Backend backend = TestBackend.start();
        StartData.load(backend, new File("stubs/backend/start-data.json"));
        String bob = (String) backend.routes(ChatRoutes.class).usersNamed("bob").get(0).get("id");
        WalletRoutes.Wallet bobs = backend.routes(WalletRoutes.class).wallet(bob, "SIE");
        bobs.redbag_balance = new java.math.BigDecimal("10");
        Activity top = LaunchApp.run(backend, "type:entry_name=bob,type:entry_password=bob-pw,entry_sign_in,text:Team,cursor_red_packet,"
                + "type:et_total_amount=3,type:et_red_envelope_count=2,ll_advanced_setting,cb_location_redbag,iv_search_location,confirmation_button,"
                + "tv_save_setting,bt_in_red_envelope,bt_immediate_payment,text:[红包] 恭喜发财，大吉大利,loc_redpag_receive,iv_open_red_envelope,back,back,"
                + "main_sign_out,type:entry_name=alice,type:entry_password=alice-pw,entry_sign_in,at:31.2304,121.4737,text:Team,text:[红包] 恭喜发财，大吉大利", null);
        TestBackend.stop(backend);
        assertTrue(bobs.redbag_balance.compareTo(new java.math.BigDecimal("7")) > 0);
        assertTrue(((android.widget.TextView) top.findViewById(R.id.loc_redpag_distance)).getText().toString().endsWith("米，请走近后领取"));
        assertTrue(!top.findViewById(R.id.loc_redpag_receive).isEnabled());
    }

    /** The start's steps act on the pager's page on the screen: the 普通红包 page's count, whose id the 拼手气 page beside it shares, makes its total. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFixedPacketPageIsFilledWhereItIsShown() throws Exception {
        Backend backend = TestBackend.start();
        StartData.load(backend, new File("stubs/backend/start-data.json"));
        // the PNGs drawn as the start draws them: a pager's scroll to the tapped tab moves as it is drawn
        File shots = new File("target/launch-test");
        shots.mkdirs();
        Activity top = LaunchApp.run(backend, "type:entry_name=alice,type:entry_password=alice-pw,entry_sign_in,text:Team,cursor_red_packet,"
                + "text:普通红包,type:et_single_amount=2,type:et_red_envelope_count=2", shots);
        TestBackend.stop(backend);
        assertTrue(((android.widget.TextView) top.findViewById(R.id.tv_red_envelope_total_num)).getText().toString().startsWith("4.0000"));
    }
}
