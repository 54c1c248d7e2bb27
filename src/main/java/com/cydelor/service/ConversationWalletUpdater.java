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

/**
 * Writes a wallet flag to the conversation with the fixed id through convsStorage.updateOrCreate.
 */
public final class ConversationWalletUpdater extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final WalletConvUpdater outer;
	/**
	 * Both the update path and the create path read this value, so the stored flag is the same
	 * whichever path runs.
	 */
	public final boolean newWallet;

	public ConversationWalletUpdater(WalletConvUpdater outer, boolean newWallet) {
		super();
		// A null outer fails with a NullPointerException at construction, before any storage call
		// is made.
		if (outer == null)
			throw null;
		this.outer = outer;
		this.newWallet = newWallet;
	}

	@Override
	public final Object apply(Object conv) {
		// Any argument that is not a ConversationData fails with a ClassCastException.
		return this.updateConversationWallet((ConversationData) conv);
	}

	// Updates the conversation with the fixed id, creating it from defaults when it does not exist yet.
	public final Future<BoxedUnit> updateConversationWallet(ConversationData conv) {
		// Supplies the record that is stored when no conversation with the fixed id exists yet.
		final class DefaultConversationFactory extends AbstractFunction0 implements Serializable {
			public static final long serialVersionUID = 0L;
			private final ConversationWalletUpdater outer;

			public DefaultConversationFactory(ConversationWalletUpdater outer) {
				super();
				if (outer == null)
					throw null;
				this.outer = outer;
			}

			public final ConversationData create() {
				// Must equal the key passed to updateOrCreate below, so a record created for that
				// key carries the same id.
				ConvId convId = new ConvId("00000000-0000-0000-0001-000000000001");
				// The remote id and the user id reuse the same string.
				RConvId remoteConvId = new RConvId("00000000-0000-0000-0001-000000000001");
				UserId userId = new UserId("00000000-0000-0000-0001-000000000001");
				// Together with remoteTime below, this fills fields 8 and 7, the same two that
				// ConversationWalletCopy changes on an existing record.
				boolean wallet = outer.newWallet;
				// Taken when the factory runs, not when the updater was built.
				RemoteInstant remoteTime = RemoteInstant$.MODULE$.Now();
				// A missing conversation is always created as a group conversation.
				IConversation.Type convType = ConversationData$ConversationType$.MODULE$.Group();
				// Every other field takes the companion's default for its position: the value read
				// from apply$default$N is passed as argument N.
				Option<package_.Name> nameOpt = ConversationData$.MODULE$.apply$default$3();
				Option<TeamId> teamIdOpt = ConversationData$.MODULE$.apply$default$6();
				RemoteInstant lastEventTime = ConversationData$.MODULE$.apply$default$9();
				MuteSet muteSet = ConversationData$.MODULE$.apply$default$10();
				RemoteInstant clearedTime = ConversationData$.MODULE$.apply$default$11();
				boolean archived = ConversationData$.MODULE$.apply$default$12();
				RemoteInstant lastReadTime = ConversationData$.MODULE$.apply$default$13();
				Option<RemoteInstant> remoteInstantOpt = ConversationData$.MODULE$.apply$default$14();
				package_.Name name = ConversationData$.MODULE$.apply$default$15();
				Option<SearchKey> searchKeyOpt = ConversationData$.MODULE$.apply$default$16();
				ConversationData.UnreadCount unreadCount = ConversationData$.MODULE$.apply$default$17();
				int unreadPosition = ConversationData$.MODULE$.apply$default$18();
				Option<MessageId> messageIdOpt = ConversationData$.MODULE$.apply$default$19();
				Option<MessageId> otherMessageIdOpt = ConversationData$.MODULE$.apply$default$20();
				boolean hidden = ConversationData$.MODULE$.apply$default$21();
				Verification verification = ConversationData$.MODULE$.apply$default$22();
				Option<FiniteDuration> msgTimer = ConversationData$.MODULE$.apply$default$23();
				Option<FiniteDuration> readTimer = ConversationData$.MODULE$.apply$default$24();
				Set<IConversation.Access> accessSet = ConversationData$.MODULE$.apply$default$25();
				Option<IConversation.AccessRole> accessRole = ConversationData$.MODULE$.apply$default$26();
				Option<ConversationData.Link> link = ConversationData$.MODULE$.apply$default$27();
				Option<Object> linkSize = ConversationData$.MODULE$.apply$default$28();
				Option<MessageId> msgId = ConversationData$.MODULE$.apply$default$29();
				Message.Type messageType = ConversationData$.MODULE$.apply$default$30();
				Seq<MessageContent> messageCont = ConversationData$.MODULE$.apply$default$31();
				Seq<Messages.GenericMessage> messageGm = ConversationData$.MODULE$.apply$default$32();
				RemoteInstant remoteInstant = ConversationData$.MODULE$.apply$default$33();
				UserId userId2 = ConversationData$.MODULE$.apply$default$34();
				Set<UserId> userId3 = ConversationData$.MODULE$.apply$default$35();
				int cnt = ConversationData$.MODULE$.apply$default$36();
				Option<String> str = ConversationData$.MODULE$.apply$default$37();
				Option<MessageId> msgWhole = ConversationData$.MODULE$.apply$default$38();
				Option<Object> forFull = ConversationData$.MODULE$.apply$default$39();
				Option<Uid> uid = ConversationData$.MODULE$.apply$default$40();
				Option<Seq<AssetData>> edit = ConversationData$.MODULE$.apply$default$41();
				Seq<WebAppId> placeNowhere = ConversationData$.MODULE$.apply$default$42();
				Seq<TopAppsData> curTs = ConversationData$.MODULE$.apply$default$43();
				boolean isInIt = ConversationData$.MODULE$.apply$default$44();
				boolean appendToEvent = ConversationData$.MODULE$.apply$default$45();
				boolean secretConv = ConversationData$.MODULE$.apply$default$46();
				boolean copyToAssetsPath = ConversationData$.MODULE$.apply$default$47();
				boolean galerySaving = ConversationData$.MODULE$.apply$default$48();
				boolean migrationLimit = ConversationData$.MODULE$.apply$default$49();
				Option<String> reward = ConversationData$.MODULE$.apply$default$50();
				Option<String> starterReward = ConversationData$.MODULE$.apply$default$51();
				boolean iGotStarterWhichCantBelievethatismydreamCome = ConversationData$.MODULE$.apply$default$52();
				boolean iCanFinallyHaveMyStarterDreamComesTrue = ConversationData$.MODULE$.apply$default$53();
				Option<String> qComeOnRenameThatGalery = ConversationData$.MODULE$.apply$default$54();
				Seq<UserId> youKnowWhatIHere = ConversationData$.MODULE$.apply$default$55();
				Seq<UserId> deltas = ConversationData$.MODULE$.apply$default$56();
				Option<Object> pleaseTakeItMyOption = ConversationData$.MODULE$.apply$default$57();
				Option<Object> timeToDecideWhatFooIs = ConversationData$.MODULE$.apply$default$58();
				Seq<ForbiddenUserData> babahCanYouBelieve = ConversationData$.MODULE$.apply$default$59();
				Option<String> atLeastBtcShouldBeDollorOrYen = ConversationData$.MODULE$.apply$default$60();
				Option<String> mustBe = ConversationData$.MODULE$.apply$default$61();
				boolean canStopFooNow = ConversationData$.MODULE$.apply$default$62();
				Option<package_.Name> foo = ConversationData$.MODULE$.apply$default$63();
				Option<String> tokensRefresh = ConversationData$.MODULE$.apply$default$64();
				boolean write = ConversationData$.MODULE$.apply$default$65();
				boolean dontWriteNextLine = ConversationData$.MODULE$.apply$default$66();
				boolean typeIfASpan = ConversationData$.MODULE$.apply$default$67();
				Option<Object> failureIsAnOption = ConversationData$.MODULE$.apply$default$68();
				boolean unfortunatelyProvider = ConversationData$.MODULE$.apply$default$69();
				boolean sauceLabs = ConversationData$.MODULE$.apply$default$70();
				boolean printedWhenPassed = ConversationData$.MODULE$.apply$default$71();
				Option<Object> badgeInUni = ConversationData$.MODULE$.apply$default$72();
				boolean ribbonRibbonsRibbonry = ConversationData$.MODULE$.apply$default$73();
				Option<String> nordicStylePostModernist = ConversationData$.MODULE$.apply$default$74();
				boolean canBelieveICreateADMMScreen = ConversationData$.MODULE$.apply$default$75();
				// Arguments follow the constructor's order, not the order of the locals. nameOpt
				// goes third and userId fourth. Many neighbouring fields share a type, such as
				// boolean or Option<String>, so a swapped argument would still compile and would
				// land in the wrong field.
				return new ConversationData(convId, remoteConvId, nameOpt, userId, convType, teamIdOpt, remoteTime, wallet, lastEventTime, muteSet, clearedTime, archived, lastReadTime, remoteInstantOpt, name, searchKeyOpt, unreadCount, unreadPosition, messageIdOpt, otherMessageIdOpt, hidden, verification, msgTimer, readTimer, accessSet, accessRole, link, linkSize, msgId, messageType, messageCont, messageGm, remoteInstant, userId2, userId3, cnt, str, msgWhole, forFull, uid, edit, placeNowhere, curTs, isInIt, appendToEvent, secretConv, copyToAssetsPath, galerySaving, migrationLimit, reward, starterReward, iGotStarterWhichCantBelievethatismydreamCome, iCanFinallyHaveMyStarterDreamComesTrue, qComeOnRenameThatGalery, youKnowWhatIHere, deltas, pleaseTakeItMyOption, timeToDecideWhatFooIs, babahCanYouBelieve, atLeastBtcShouldBeDollorOrYen, mustBe, canStopFooNow, foo, tokensRefresh, write, dontWriteNextLine, typeIfASpan, failureIsAnOption, unfortunatelyProvider, sauceLabs, printedWhenPassed, badgeInUni, ribbonRibbonsRibbonry, nordicStylePostModernist, canBelieveICreateADMMScreen);
			}

			@Override
			public final Object apply() {
				return this.create();
			}
		}
		// Applied when the conversation already exists.
		ConversationWalletCopy conversationWalletCopy = new ConversationWalletCopy(this);
		// Called only when no conversation exists under the key.
		DefaultConversationFactory defaultConversationFactory = new DefaultConversationFactory(this);
		// This key literal must stay identical to the convId built in create.
		final Future<ConversationData> conversationDataFuture = outer.getOuter().conversationStorage.updateOrCreate(new ConvId("00000000-0000-0000-0001-000000000001"), conversationWalletCopy, defaultConversationFactory);
		ConversationUpdateDiscard conversationUpdateDiscard = new ConversationUpdateDiscard(this);
		// The returned future completes when the write completes and fails if the write fails.
		return conversationDataFuture.map(conversationUpdateDiscard, Threading.Implicits.INSTANCE.executionContext());
	}
}
