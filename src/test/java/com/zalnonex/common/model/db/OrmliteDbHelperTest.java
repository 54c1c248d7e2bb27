/*
 * Exercises the red-envelope and transfer tables of the helper taken from the ZApplication
 * instance by storing models and reading them back through queries keyed by user id first. Rows
 * stored for "me" are invisible to another user id. The red-envelope test deletes what it stored
 * at the end.
 */
package com.zalnonex.common.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.RConvId;
import com.cydelor.zclient.ZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** conversationPlus.db as the red-envelope and transfer screens use it through ZApplication. */
@RunWith(RobolectricTestRunner.class)
public class OrmliteDbHelperTest {

    @Test
    public void redEnvelopeIsStoredUpdatedAndFoundPerUserAndConversation() {
        OrmliteDbHelper db = ZApplication.getInstance().getDbHelper();
        RedBagJsonModel sent = new RedBagJsonModel();
        sent.redBagId = "rb-1";
        sent.moneyType = "SIE";
        sent.amount = "8.8";
        // The return value is dropped, so the lookups below find this row only if newInstance
        // writes the conversation, user, sender and message ids into sent itself.
        RedBagJsonModel.newInstance(sent, new RConvId("conv-1"), "me", null, "alice", "msg-1", false, false, false, "{}");
        assertTrue(db.createOrUpdateRedBagJsonModel(sent).isCreated());

        RedBagJsonModel found = db.queryFirstRedBagJsonModelByConversation_RedBagId("me", new RConvId("conv-1"), "rb-1");
        assertEquals("8.8", found.amount);
        assertFalse(found.hasBeenPickedUpBySelf);
        found.hasBeenPickedUpBySelf = true;
        // Saving the same fetched object again reports an update rather than a second create.
        assertTrue(db.createOrUpdateRedBagJsonModel(found).isUpdated());
        // The same row is reached by sender and message id, so both query paths lead to one
        // record.
        assertTrue(db.queryFirstRedBagJsonModelByFromUserId_MessageId("me", "alice", "msg-1").hasBeenPickedUpBySelf);

        // Another signed-in user of this device does not see it, and a null model is refused.
        assertNull(db.queryFirstRedBagJsonModelByConversation_RedBagId("other", new RConvId("conv-1"), "rb-1"));
        // A changed-line count of -1 is how the helper reports the null model it refused.
        assertEquals(-1, db.createOrUpdateRedBagJsonModel(null).getNumLinesChanged());
        // Delete returns the rows removed; exactly one shows the update did not leave a duplicate.
        assertEquals(1, db.deleteRedBagJsonModelByCurrentUserId_RConvId("me", new RConvId("conv-1")));
    }

    @Test
    public void transferIsFoundByItsOrderNumber() {
        OrmliteDbHelper db = ZApplication.getInstance().getDbHelper();
        db.createOrUpdateTransferJsonModel(TransferJsonModel.newInstance(new RConvId("conv-2"), "bob", "Bob", "SIE", "5",
                "order-7", null, "me", "me", null, null));
        // The two leading ids match the two "me" values passed to newInstance after the order
        // number.
        TransferJsonModel t = db.queryFirstTransferJsonModelByOrderNo("me", "me", "order-7");
        assertEquals("bob", t.userId);
        assertEquals("conv-2", t.conversation);
    }
}
