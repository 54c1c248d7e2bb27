/*
 * Plain JUnit checks with no Android runtime and no database. Conversation types must map back
 * from their stored ids. Ids and RemoteInstant must keep their values, and ForbidData.max must
 * pick the later record. Asset and forbidden-user lists must decode from the JSON they were
 * encoded to, and UserData's display name must follow its remark. Each test builds its values
 * directly and checks them on the spot.
 */
package com.cydelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydelor.api.IConversation;

import org.junit.Test;

import scala.None$;
import scala.Option;
import scala.Some;
import scala.collection.Seq;

/**
 * The rules of the model that storage and sync rest on: stored ids map back to the same values, times keep
 * their milliseconds, the later forbid wins, and the JSON the records are stored as reads back.
 */
public class ModelRulesTest {

    @Test
    public void conversationTypesReadBackFromTheirStoredIds() {
        // Each enum constant's id must map back to that exact constant, so ids stored in the
        // database restore the same type.
        for (IConversation.Type type : IConversation.Type.values()) {
            assertSame(type, ConversationData$ConversationType$.MODULE$.apply(type.id));
        }
        // An id that no constant has, such as 42, maps to UNKNOWN instead of failing.
        assertSame(IConversation.Type.UNKNOWN, ConversationData$ConversationType$.MODULE$.apply(42));
        assertTrue(ConversationData$ConversationType$.MODULE$.isGroupConv(IConversation.Type.THROUSANDS_GROUP));
        assertFalse(ConversationData$ConversationType$.MODULE$.isGroupConv(IConversation.Type.ONE_TO_ONE));
    }

    @Test
    public void idsAndInstantsKeepTheirValues() {
        // Random ids differ from call to call.
        assertNotEquals(ConvId$Id$.MODULE$.random(), ConvId$Id$.MODULE$.random());
        // MessageId's no-argument apply builds an id whose string equals its uid's string.
        MessageId id = MessageId$.MODULE$.apply();
        assertEquals(id.str(), id.uid().str());
        // 1_600_000_000_123 has a millisecond part of 123, so the round trip shows milliseconds
        // are kept and not cut to whole seconds.
        RemoteInstant t = RemoteInstant$.MODULE$.ofEpochMilli(1_600_000_000_123L);
        assertEquals(1_600_000_000_123L, t.toEpochMilli());
        // Adding one millisecond through a Scala Duration gives a strictly later instant.
        assertTrue(t.$plus(scala.concurrent.duration.Duration.create(1, "ms")).isAfter(t));
    }

    @Test
    public void theLaterForbidWins() {
        MessageId msg = new MessageId("m");
        // Both records concern the same message, at 1000 and 2000. The newer one also changes the
        // issuer, the name and the action.
        ForbidData older = new ForbidData(msg, new UserId("a"), (Option) None$.MODULE$, RemoteInstant$.MODULE$.ofEpochMilli(1000),
                ForbidData$Types$1._Types$Forbid$.MODULE$, ForbidData$Action$1._Action$Forbid$.MODULE$);
        ForbidData newer = older.copy(msg, new UserId("b"), new Some<>("B"), RemoteInstant$.MODULE$.ofEpochMilli(2000),
                older.types(), ForbidData$Action$1._Action$Unforbid$.MODULE$);
        // max returns the later record whichever side it is called on, and returns that same
        // object, as assertSame requires.
        assertSame(newer, older.max(newer));
        assertSame(newer, newer.max(older));
        // The id is equal even though issuer, name, time and action all differ.
        assertEquals(older.id(), newer.id());
        // An action's code maps back through Action.apply to the same singleton.
        assertSame(ForbidData$Action$1._Action$Unforbid$.MODULE$, ForbidData.Action.apply(newer.action().code()));
    }

    @Test
    public void assetsAndForbiddenUsersReadBackFromTheirJson() {
        // One asset with a remote id, a JPEG mime type, size 10 and status UploadDone. encodeAsset
        // turns the list into JSON, and getAssets parses its string form back.
        AssetData preview = new AssetData(new Some<>(new RAssetId("3-small")), new Mime("image/jpeg"), (Option) None$.MODULE$, 10L,
                AssetStatus._UploadDone$.MODULE$, "preview");
        Seq<AssetData> assets = AssetData$.MODULE$.getAssets(AssetData$.MODULE$.encodeAsset(
                (Seq<AssetData>) scala.collection.Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new AssetData[]{preview}))).toString());
        assertEquals(preview, assets.head());
        // Text that is not JSON yields an empty list rather than an exception.
        assertTrue(AssetData$.MODULE$.getAssets("not json").isEmpty());
        // A forbidden-user list of one entry goes through encode and decode and must come back
        // equal.
        Seq<ForbiddenUserData> users = ForbiddenUserData$.MODULE$.decode(ForbiddenUserData$.MODULE$.encode(
                (Seq<ForbiddenUserData>) scala.collection.Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(
                        new ForbiddenUserData[]{new ForbiddenUserData("u1", 5L)}))));
        assertEquals(new ForbiddenUserData("u1", 5L), users.head());
    }

    @Test
    public void aRemarkNamesTheUser() {
        // Only the name "Real" and the remark "Remark" are set; every other field is None, zero,
        // false or its default.
        UserData user = UserData$.MODULE$.apply(new UserId("u"), (Option) None$.MODULE$, new package_.Name("Real"),
                (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, 0,
                UserData$.MODULE$.apply$default$9(), UserData$.MODULE$.apply$default$10(), (Option) None$.MODULE$, (Option) None$.MODULE$,
                (Option) None$.MODULE$, UserData$.MODULE$.apply$default$14(), UserData$.MODULE$.apply$default$15(), (Option) None$.MODULE$,
                new Some<>("Remark"), false, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$,
                (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$,
                (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, false,
                (Option) None$.MODULE$, (Option) None$.MODULE$);
        // With a remark present, the display name for Java callers is the remark, not the name.
        assertEquals("Remark", user.getDisplayNameForJava());
        // updatedExtid returns a record that still carries the real name.
        assertEquals("Real", user.updatedExtid(new Some<>("x")).name().str());
    }
}
