/*
 * Makes sure the wallet conversation exists and is updated for a batch of user wallet events. It
 * computes a newWallet flag from the first event, then asks conversation storage to update or
 * create the conversation under a fixed id, passing an update function and a local factory that
 * both capture the flag. It then continues with ConversationWalletUpdater on the result. The
 * EventHandlers instance passed in supplies the storage.
 */
package com.cydelor.service;

import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.api.Verification;
import com.cydelor.model.AssetData;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.ForbiddenUserData;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageId;
import com.cydelor.model.MuteSet;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.TeamId;
import com.cydelor.model.TopAppsData;
import com.cydelor.model.Uid;
import com.cydelor.model.UserId;
import com.cydelor.model.UserWalletEvent;
import com.cydelor.model.WebAppId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package_;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxedUnit;

/**
 * Scala two-argument function from a conversation id and wallet events to a Future of Unit.
 */
public final class WalletConvUpdater extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The enclosing handlers object; updateWalletConversation reads its conversationStorage, and
     * getOuter exposes it.
     */
    private final EventHandlers outer;

    public WalletConvUpdater(EventHandlers outer) {
        // Null is rejected with a NullPointerException before any method can dereference it.
        if (outer == null) {
            throw null;
        } else {
            this.outer = outer;
        }
    }

    public EventHandlers getOuter() {
        return this.outer;
    }

    @Override
    public final Object apply(Object conv, Object events) {
        // Lets the updater be called as a two-argument Scala function, casting the arguments to
        // the conversation id and the event vector.
        return updateWalletConversation((RConvId) conv, (Vector) events);
    }

    /**
     * The remote conversation id parameter is not read; this method addresses the conversation
     * only by the fixed id below.
     */
    public final Future<BoxedUnit> updateWalletConversation(RConvId id, Vector<UserWalletEvent> events) {
        // headOption plus forall means only the first event is tested, and an empty batch gives
        // true, since forall on None holds. For example, a vector of three events gives the
        // filter's result for the first one alone.
        boolean newWallet = events.headOption().forall(new WalletEventFilter(this));
        // Builds the wallet conversation when it does not exist yet
        final class WalletConversationFactory extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            /**
             * Copied from the enclosing method so create can read it whenever the factory is
             * invoked.
             */
            private final boolean newWallet;

            public WalletConversationFactory(WalletConvUpdater updater, boolean newWallet) {
                this.newWallet = newWallet;
            }

            @Override
            public final Object apply() {
                // The zero-argument apply just delegates to create, so every call builds a fresh
                // ConversationData.
                return this.create();
            }

            public final ConversationData create() {
                // The local id, remote id and creator id all use the same literal, which also
                // matches the key passed to updateOrCreate, so a conversation built here sits
                // under the id that was looked up.
                ConvId convId = new ConvId("00000000-0000-0000-0001-000000000002");
                RConvId remoteConvId = new RConvId("00000000-0000-0000-0001-000000000002");
                UserId creatorId = new UserId("00000000-0000-0000-0001-000000000002");
                // The flag is placed eighth in the constructor call, right after now.
                boolean isNew = this.newWallet;
                // The current remote time is read each time create runs, so it reflects when the
                // conversation is built, not when the events arrived.
                RemoteInstant now = RemoteInstant$.MODULE$.Now();
                // The conversation is created as a group.
                IConversation.Type groupType = ConversationData$ConversationType$.MODULE$.Group();
                // From here on every field takes ConversationData's own apply default, so only the
                // ids, type, current time and flag are set explicitly. Adding a field to
                // ConversationData means adding its default here and in the argument list.
                Option<package_.Name> name = ConversationData$.MODULE$.apply$default$3();
                Option<TeamId> team = ConversationData$.MODULE$.apply$default$6();
                RemoteInstant lastRead = ConversationData$.MODULE$.apply$default$9();
                MuteSet muted = ConversationData$.MODULE$.apply$default$10();
                RemoteInstant muteTime = ConversationData$.MODULE$.apply$default$11();
                boolean archived = ConversationData$.MODULE$.apply$default$12();
                RemoteInstant archiveTime = ConversationData$.MODULE$.apply$default$13();
                Option<RemoteInstant> cleared = ConversationData$.MODULE$.apply$default$14();
                package_.Name generatedName = ConversationData$.MODULE$.apply$default$15();
                Option<SearchKey> searchKey = ConversationData$.MODULE$.apply$default$16();
                ConversationData.UnreadCount unreadCount = ConversationData$.MODULE$.apply$default$17();
                int failedCount = ConversationData$.MODULE$.apply$default$18();
                Option<MessageId> missedCallMessage = ConversationData$.MODULE$.apply$default$19();
                Option<MessageId> incomingKnockMessage = ConversationData$.MODULE$.apply$default$20();
                boolean hidden = ConversationData$.MODULE$.apply$default$21();
                Verification verified = ConversationData$.MODULE$.apply$default$22();
                Option<FiniteDuration> localEphemeral = ConversationData$.MODULE$.apply$default$23();
                Option<FiniteDuration> globalEphemeral = ConversationData$.MODULE$.apply$default$24();
                Set<IConversation.Access> access = ConversationData$.MODULE$.apply$default$25();
                Option<IConversation.AccessRole> accessRole = ConversationData$.MODULE$.apply$default$26();
                Option<ConversationData.Link> link = ConversationData$.MODULE$.apply$default$27();
                Option<Object> isManaged = ConversationData$.MODULE$.apply$default$28();
                Option<MessageId> replyMessageId = ConversationData$.MODULE$.apply$default$29();
                Message.Type lastMsgType = ConversationData$.MODULE$.apply$default$30();
                Seq<MessageContent> lastMsgContent = ConversationData$.MODULE$.apply$default$31();
                Seq<Messages.GenericMessage> lastMsgProtos = ConversationData$.MODULE$.apply$default$32();
                RemoteInstant lastMsgTime = ConversationData$.MODULE$.apply$default$33();
                UserId lastMsgUserId = ConversationData$.MODULE$.apply$default$34();
                Set<UserId> lastMsgMembers = ConversationData$.MODULE$.apply$default$35();
                int lastMsgAction = ConversationData$.MODULE$.apply$default$36();
                Option<String> lastMsgContentType = ConversationData$.MODULE$.apply$default$37();
                Option<MessageId> lastMsgId = ConversationData$.MODULE$.apply$default$38();
                Option<Object> memsum = ConversationData$.MODULE$.apply$default$39();
                Option<Uid> nid = ConversationData$.MODULE$.apply$default$40();
                Option<Seq<AssetData>> assets = ConversationData$.MODULE$.apply$default$41();
                Seq<WebAppId> apps = ConversationData$.MODULE$.apply$default$42();
                Seq<TopAppsData> top_apps_detail = ConversationData$.MODULE$.apply$default$43();
                boolean add_friend = ConversationData$.MODULE$.apply$default$44();
                boolean viewmem = ConversationData$.MODULE$.apply$default$45();
                boolean memberjoin_confirm = ConversationData$.MODULE$.apply$default$46();
                boolean addright = ConversationData$.MODULE$.apply$default$47();
                boolean url_invite = ConversationData$.MODULE$.apply$default$48();
                boolean confirm = ConversationData$.MODULE$.apply$default$49();
                Option<String> block_time = ConversationData$.MODULE$.apply$default$50();
                Option<String> single_block_time = ConversationData$.MODULE$.apply$default$51();
                boolean view_chg_mem_notify = ConversationData$.MODULE$.apply$default$52();
                boolean place_top = ConversationData$.MODULE$.apply$default$53();
                Option<String> forumid = ConversationData$.MODULE$.apply$default$54();
                Seq<UserId> manager = ConversationData$.MODULE$.apply$default$55();
                Seq<UserId> orator = ConversationData$.MODULE$.apply$default$56();
                Option<Object> block_duration = ConversationData$.MODULE$.apply$default$57();
                Option<Object> single_block_duration = ConversationData$.MODULE$.apply$default$58();
                Seq<ForbiddenUserData> forbiddenUsers = ConversationData$.MODULE$.apply$default$59();
                Option<String> auto_reply = ConversationData$.MODULE$.apply$default$60();
                Option<String> auto_reply_ref = ConversationData$.MODULE$.apply$default$61();
                boolean alias_name = ConversationData$.MODULE$.apply$default$62();
                Option<package_.Name> alias_name_ref = ConversationData$.MODULE$.apply$default$63();
                Option<String> advisory = ConversationData$.MODULE$.apply$default$64();
                boolean advisory_is_read = ConversationData$.MODULE$.apply$default$65();
                boolean msg_only_to_manager = ConversationData$.MODULE$.apply$default$66();
                boolean show_invitor_list = ConversationData$.MODULE$.apply$default$67();
                Option<Object> nature = ConversationData$.MODULE$.apply$default$68();
                boolean blocked = ConversationData$.MODULE$.apply$default$69();
                boolean show_memsum = ConversationData$.MODULE$.apply$default$70();
                boolean enabled_edit_msg = ConversationData$.MODULE$.apply$default$71();
                Option<Object> request_edit_msg = ConversationData$.MODULE$.apply$default$72();
                boolean advisory_show_dialog = ConversationData$.MODULE$.apply$default$73();
                Option<String> assistant_bot = ConversationData$.MODULE$.apply$default$74();
                boolean not_disturb = ConversationData$.MODULE$.apply$default$75();
                // Arguments are positional: name third, creator fourth, type fifth, team sixth,
                // now seventh and isNew eighth, then the defaults in order from the ninth on.
                // Swapping two locals of the same type here would still compile but store the
                // wrong values.
                return new ConversationData(convId, remoteConvId, name, creatorId, groupType, team, now, isNew, lastRead, muted, muteTime, archived, archiveTime, cleared, generatedName, searchKey, unreadCount, failedCount, missedCallMessage, incomingKnockMessage, hidden, verified, localEphemeral, globalEphemeral, access, accessRole, link, isManaged, replyMessageId, lastMsgType, lastMsgContent, lastMsgProtos, lastMsgTime, lastMsgUserId, lastMsgMembers, lastMsgAction, lastMsgContentType, lastMsgId, memsum, nid, assets, apps, top_apps_detail, add_friend, viewmem, memberjoin_confirm, addright, url_invite, confirm, block_time, single_block_time, view_chg_mem_notify, place_top, forumid, manager, orator, block_duration, single_block_duration, forbiddenUsers, auto_reply, auto_reply_ref, alias_name, alias_name_ref, advisory, advisory_is_read, msg_only_to_manager, show_invitor_list, nature, blocked, show_memsum, enabled_edit_msg, request_edit_msg, advisory_show_dialog, assistant_bot, not_disturb);
            }
        }
        // The lookup key is built from the same literal as the factory's ids. The update function,
        // the factory and the follow-on ConversationWalletUpdater all receive newWallet, and
        // flatMap runs that last step only after updateOrCreate succeeds, on the shared execution
        // context.
        return this.outer.conversationStorage.updateOrCreate(new ConvId("00000000-0000-0000-0001-000000000002"), new ConversationWalletUpdate(this, newWallet), new WalletConversationFactory(this, newWallet)).flatMap(new ConversationWalletUpdater(this, newWallet), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
