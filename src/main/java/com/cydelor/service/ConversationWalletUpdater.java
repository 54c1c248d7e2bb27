/*
 * Sets a wallet flag on one conversation in conversationStorage, the one whose ConvId is the fixed
 * string used throughout this file. apply casts its argument and calls updateConversationWallet.
 * That method passes updateOrCreate a ConversationWalletCopy for an existing row and a
 * DefaultConversationFactory that builds a group conversation from ConversationData defaults. Both
 * read the public newWallet field, so either path writes the flag into field eight and a fresh
 * RemoteInstant into field seven. The stored result is then mapped to BoxedUnit on the
 * Threading.Implicits executor.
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
import com.cydelor.model.WebAppId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package_;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationWalletUpdater extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final WalletConvUpdater outer;
	/**
	 * Public and final so that ConversationWalletCopy and the local factory can read it, and both
	 * see the value given at construction.
	 */
	public final boolean newWallet;

	public ConversationWalletUpdater(WalletConvUpdater outer, boolean newWallet) {
		super();
		// throw null raises a NullPointerException, so a missing outer fails here rather than
		// later at outer.getOuter() in updateConversationWallet.
		if (outer == null)
			throw null;
		this.outer = outer;
		this.newWallet = newWallet;
	}

	@Override
	public final Object apply(Object conv) {
		// The cast throws ClassCastException for any argument that is not a ConversationData. The
		// returned Future completes once storage has finished.
		return this.updateConversationWallet((ConversationData) conv);
	}

	// Updates the conversation with the fixed id, creating it from defaults when it does not exist yet.
	public final Future<BoxedUnit> updateConversationWallet(ConversationData conv) {
		// Supplies the row that updateOrCreate builds for creation. It holds this updater, so
		// newWallet is read when create runs, not when the factory is constructed.
		final class DefaultConversationFactory extends AbstractFunction0 implements Serializable {
			public static final long serialVersionUID = 0L;
			private final ConversationWalletUpdater outer;

			public DefaultConversationFactory(ConversationWalletUpdater outer) {
				super();
				if (outer == null)
					throw null;
				this.outer = outer;
			}

			/**
			 * The local id, remote id and user id all use the same string as the storage key in
			 * updateConversationWallet, so a row created here is found under that key on later
			 * calls.
			 */
			public final ConversationData create() {
				ConvId convId = new ConvId("00000000-0000-0000-0001-000000000001");
				RConvId remoteConvId = new RConvId("00000000-0000-0000-0001-000000000001");
				UserId userId = new UserId("00000000-0000-0000-0001-000000000001");
				boolean wallet = outer.newWallet;
				// The flag and the timestamp are set in fields eight and seven, the same fields
				// ConversationWalletCopy sets. A created row and an updated row therefore depart
				// from the defaults in the same places.
				RemoteInstant remoteTime = RemoteInstant$.MODULE$.Now();
				IConversation.Type convType = ConversationData$ConversationType$.MODULE$.Group();
				// Each remaining value comes from the companion's apply$default$N, where N is the
				// constructor position. The skipped numbers 1, 2, 4, 5, 7 and 8 are the values set
				// above.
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
				// Arguments follow the constructor's order, not the order of the locals. name
				// goes third and userId fourth. Many neighbouring fields share a type, such as
				// boolean or Option<String>, so a swapped argument would still compile and would
				// land in the wrong field.
				return new ConversationData(convId, remoteConvId, name, userId, convType, team, remoteTime, wallet, lastRead, muted, muteTime, archived, archiveTime, cleared, generatedName, searchKey, unreadCount, failedCount, missedCallMessage, incomingKnockMessage, hidden, verified, localEphemeral, globalEphemeral, access, accessRole, link, isManaged, replyMessageId, lastMsgType, lastMsgContent, lastMsgProtos, lastMsgTime, lastMsgUserId, lastMsgMembers, lastMsgAction, lastMsgContentType, lastMsgId, memsum, nid, assets, apps, top_apps_detail, add_friend, viewmem, memberjoin_confirm, addright, url_invite, confirm, block_time, single_block_time, view_chg_mem_notify, place_top, forumid, manager, orator, block_duration, single_block_duration, forbiddenUsers, auto_reply, auto_reply_ref, alias_name, alias_name_ref, advisory, advisory_is_read, msg_only_to_manager, show_invitor_list, nature, blocked, show_memsum, enabled_edit_msg, request_edit_msg, advisory_show_dialog, assistant_bot, not_disturb);
			}

			/**
			 * AbstractFunction0 callers invoke this. Delegating to create builds a new instance
			 * with a fresh timestamp on every call.
			 */
			@Override
			public final Object apply() {
				return this.create();
			}
		}
		// Both functions hold this updater rather than a copy of the flag, and read newWallet from
		// it when storage invokes them.
		ConversationWalletCopy conversationWalletCopy = new ConversationWalletCopy(this);
		DefaultConversationFactory defaultConversationFactory = new DefaultConversationFactory(this);
		// The key uses the same string as the factory's ConvId, so the row is created under the id
		// it is looked up by.
		final Future<ConversationData> conversationDataFuture = outer.getOuter().conversationStorage.updateOrCreate(new ConvId("00000000-0000-0000-0001-000000000001"), conversationWalletCopy, defaultConversationFactory);
		ConversationUpdateDiscard conversationUpdateDiscard = new ConversationUpdateDiscard(this);
		// map runs the discard on the Threading executor after storage completes. If the storage
		// future fails, the result fails too and the discard never runs.
		return conversationDataFuture.map(conversationUpdateDiscard, Threading.Implicits.INSTANCE.executionContext());
	}
}
