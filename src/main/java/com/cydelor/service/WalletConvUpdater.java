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

public final class WalletConvUpdater extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final EventHandlers outer;

    public WalletConvUpdater(EventHandlers outer) {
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
        return updateWalletConversation((RConvId) conv, (Vector) events);
    }

    public final Future<BoxedUnit> updateWalletConversation(RConvId id, Vector<UserWalletEvent> events) {
        // Only the first event is checked. An empty events vector gives true, because forall on an
        // empty option is true; otherwise the result is whatever WalletEventFilter returns for
        // that head event.
        boolean newWallet = events.headOption().forall(new WalletEventFilter(this));
        // Builds the wallet conversation when it does not exist yet
        final class WalletConversationFactory extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final boolean newWallet;

            /**
             * The updater argument is not kept; only newWallet is stored.
             */
            public WalletConversationFactory(WalletConvUpdater updater, boolean newWallet) {
                this.newWallet = newWallet;
            }

            @Override
            public final Object apply() {
                return this.create();
            }

            public final ConversationData create() {
                // The same fixed id is used for the local id, the remote id and the creator. It
                // must equal the key passed to updateOrCreate below, or the created record would
                // be stored under a different id than the one looked up.
                ConvId convId = new ConvId("00000000-0000-0000-0001-000000000002");
                RConvId remoteConvId = new RConvId("00000000-0000-0000-0001-000000000002");
                UserId creatorId = new UserId("00000000-0000-0000-0001-000000000002");
                boolean isNew = this.newWallet;
                RemoteInstant now = RemoteInstant$.MODULE$.Now();
                IConversation.Type groupType = ConversationData$ConversationType$.MODULE$.Group();
                // Every remaining field takes the declared default from the ConversationData
                // companion, so the record matches one built with only the explicit arguments.
                Option<package_.Name> default3 = ConversationData$.MODULE$.apply$default$3();
                Option<TeamId> default6 = ConversationData$.MODULE$.apply$default$6();
                RemoteInstant default9 = ConversationData$.MODULE$.apply$default$9();
                MuteSet default10 = ConversationData$.MODULE$.apply$default$10();
                RemoteInstant default11 = ConversationData$.MODULE$.apply$default$11();
                boolean default12 = ConversationData$.MODULE$.apply$default$12();
                RemoteInstant default13 = ConversationData$.MODULE$.apply$default$13();
                Option<RemoteInstant> default14 = ConversationData$.MODULE$.apply$default$14();
                package_.Name default15 = ConversationData$.MODULE$.apply$default$15();
                Option<SearchKey> default16 = ConversationData$.MODULE$.apply$default$16();
                ConversationData.UnreadCount default17 = ConversationData$.MODULE$.apply$default$17();
                int default18 = ConversationData$.MODULE$.apply$default$18();
                Option<MessageId> default19 = ConversationData$.MODULE$.apply$default$19();
                Option<MessageId> default20 = ConversationData$.MODULE$.apply$default$20();
                boolean default21 = ConversationData$.MODULE$.apply$default$21();
                Verification default22 = ConversationData$.MODULE$.apply$default$22();
                Option<FiniteDuration> default23 = ConversationData$.MODULE$.apply$default$23();
                Option<FiniteDuration> default24 = ConversationData$.MODULE$.apply$default$24();
                Set<IConversation.Access> default25 = ConversationData$.MODULE$.apply$default$25();
                Option<IConversation.AccessRole> default26 = ConversationData$.MODULE$.apply$default$26();
                Option<ConversationData.Link> default27 = ConversationData$.MODULE$.apply$default$27();
                Option<Object> default28 = ConversationData$.MODULE$.apply$default$28();
                Option<MessageId> default29 = ConversationData$.MODULE$.apply$default$29();
                Message.Type default30 = ConversationData$.MODULE$.apply$default$30();
                Seq<MessageContent> default31 = ConversationData$.MODULE$.apply$default$31();
                Seq<Messages.GenericMessage> default32 = ConversationData$.MODULE$.apply$default$32();
                RemoteInstant default33 = ConversationData$.MODULE$.apply$default$33();
                UserId default34 = ConversationData$.MODULE$.apply$default$34();
                Set<UserId> default35 = ConversationData$.MODULE$.apply$default$35();
                int default36 = ConversationData$.MODULE$.apply$default$36();
                Option<String> default37 = ConversationData$.MODULE$.apply$default$37();
                Option<MessageId> default38 = ConversationData$.MODULE$.apply$default$38();
                Option<Object> default39 = ConversationData$.MODULE$.apply$default$39();
                Option<Uid> default40 = ConversationData$.MODULE$.apply$default$40();
                Option<Seq<AssetData>> default41 = ConversationData$.MODULE$.apply$default$41();
                Seq<WebAppId> default42 = ConversationData$.MODULE$.apply$default$42();
                Seq<TopAppsData> default43 = ConversationData$.MODULE$.apply$default$43();
                boolean default44 = ConversationData$.MODULE$.apply$default$44();
                boolean default45 = ConversationData$.MODULE$.apply$default$45();
                boolean default46 = ConversationData$.MODULE$.apply$default$46();
                boolean default47 = ConversationData$.MODULE$.apply$default$47();
                boolean default48 = ConversationData$.MODULE$.apply$default$48();
                boolean default49 = ConversationData$.MODULE$.apply$default$49();
                Option<String> default50 = ConversationData$.MODULE$.apply$default$50();
                Option<String> default51 = ConversationData$.MODULE$.apply$default$51();
                boolean default52 = ConversationData$.MODULE$.apply$default$52();
                boolean default53 = ConversationData$.MODULE$.apply$default$53();
                Option<String> default54 = ConversationData$.MODULE$.apply$default$54();
                Seq<UserId> default55 = ConversationData$.MODULE$.apply$default$55();
                Seq<UserId> default56 = ConversationData$.MODULE$.apply$default$56();
                Option<Object> default57 = ConversationData$.MODULE$.apply$default$57();
                Option<Object> default58 = ConversationData$.MODULE$.apply$default$58();
                Seq<ForbiddenUserData> default59 = ConversationData$.MODULE$.apply$default$59();
                Option<String> default60 = ConversationData$.MODULE$.apply$default$60();
                Option<String> default61 = ConversationData$.MODULE$.apply$default$61();
                boolean default62 = ConversationData$.MODULE$.apply$default$62();
                Option<package_.Name> default63 = ConversationData$.MODULE$.apply$default$63();
                Option<String> default64 = ConversationData$.MODULE$.apply$default$64();
                boolean default65 = ConversationData$.MODULE$.apply$default$65();
                boolean default66 = ConversationData$.MODULE$.apply$default$66();
                boolean default67 = ConversationData$.MODULE$.apply$default$67();
                Option<Object> default68 = ConversationData$.MODULE$.apply$default$68();
                boolean default69 = ConversationData$.MODULE$.apply$default$69();
                boolean default70 = ConversationData$.MODULE$.apply$default$70();
                boolean default71 = ConversationData$.MODULE$.apply$default$71();
                Option<Object> default72 = ConversationData$.MODULE$.apply$default$72();
                boolean default73 = ConversationData$.MODULE$.apply$default$73();
                Option<String> default74 = ConversationData$.MODULE$.apply$default$74();
                boolean default75 = ConversationData$.MODULE$.apply$default$75();
                // The constructor is positional. Position 7 receives the current time, position 8
                // receives newWallet, and position 5 receives the group type. Adding, removing or
                // reordering ConversationData parameters means these explicit arguments must move
                // with them.
                return new ConversationData(convId, remoteConvId, default3, creatorId, groupType, default6, now, isNew, default9, default10, default11, default12, default13, default14, default15, default16, default17, default18, default19, default20, default21, default22, default23, default24, default25, default26, default27, default28, default29, default30, default31, default32, default33, default34, default35, default36, default37, default38, default39, default40, default41, default42, default43, default44, default45, default46, default47, default48, default49, default50, default51, default52, default53, default54, default55, default56, default57, default58, default59, default60, default61, default62, default63, default64, default65, default66, default67, default68, default69, default70, default71, default72, default73, default74, default75);
            }
        }
        // The update and the factory get the same newWallet flag. An existing conversation and a
        // freshly built one are therefore driven by one decision. The follow-up step runs on the
        // Background executor after the stored conversation is resolved.
        return this.outer.conversationStorage.updateOrCreate(new ConvId("00000000-0000-0000-0001-000000000002"), new ConversationWalletUpdate(this, newWallet), new WalletConversationFactory(this, newWallet)).flatMap(new ConversationWalletUpdater(this, newWallet), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
