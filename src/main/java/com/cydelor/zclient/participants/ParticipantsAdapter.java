package com.cydelor.zclient.participants;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.content.AliasStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.EventContext$Implicits$;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.Option$;
import scala.Product;
import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.Left;

/**
 * A group's participants with their roles, as the rows {@code positions} builds: a header with
 * the member count and the search box, then the creator ("群主", or "群主&自己" when it is the
 * signed-in user), the signed-in user ("自己"), the managers ("管理员") and the other members.
 * A filter typed in the search box keeps the members whose name or group alias holds it.
 */
public final class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ParticipantsAdapter";

    /** One row: the user, the alias they go by in the conversation, and their role label. */
    public static final class ParticipantData {
        private final UserData userData;
        private final Option<AliasData> aliasData;
        private final String label;

        public ParticipantData(UserData userData, Option<AliasData> aliasData, String label) {
            this.userData = userData;
            this.aliasData = aliasData;
            this.label = label;
        }

        public UserData userData() {
            return userData;
        }

        public Option<AliasData> aliasData() {
            return aliasData;
        }

        public String label() {
            return label;
        }

        /** The name shown: the group alias, else the user's own. */
        public String displayName() {
            if (aliasData.isDefined() && aliasData.get().aliasName().isDefined() && aliasData.get().aliasName().get().nonEmpty()) {
                return aliasData.get().aliasName().get().str();
            }
            return userData.getDisplayNameForJava();
        }
    }

    public static final class _ParticipantData$ {
        public static final _ParticipantData$ MODULE$ = new _ParticipantData$();

        private _ParticipantData$() {
        }

        /** A plain member has no role label. */
        public String defaultLabel() {
            return "";
        }
    }

    /** Which participants the list shows. */
    public abstract static class ListType {
    }

    /** The users who read or liked a message. */
    public static final class _ReadAndLikes$ extends ListType {
        public static final _ReadAndLikes$ MODULE$ = new _ReadAndLikes$();
    }

    /** A group's members, up to the limit. */
    public static final class _GroupParticipant$ extends ListType {
        public static final _GroupParticipant$ MODULE$ = new _GroupParticipant$();
    }

    /** All of a group's members. */
    public static final class _AllGroupParticipant$ extends ListType {
        public static final _AllGroupParticipant$ MODULE$ = new _AllGroupParticipant$();
    }

    private final UserStorage usersStorage;
    private final MembersStorage membersStorage;
    private final SourceSignal<ConversationData> conversation = Signal$.MODULE$.apply();
    private final SourceSignal<String> filter = Signal$.MODULE$.apply("");
    private final List<Product> rows = new ArrayList<>();
    public ListType listType = _GroupParticipant$.MODULE$;
    /** The most participants listed (with a "show all" row after them when there are more). */
    public Option<Object> limit = Option$.MODULE$.empty();
    /** Whether the options row above the participants is left out. */
    public boolean hidden = true;
    private Signal<Set<UserId>> readAndLikes;
    private UserId selfId;
    private UserId creatorId;
    private UserData selfData;
    private UserData creatorData;
    private int participantsCount;
    private boolean groupShowNum;
    private ParticipantsController participantsController;
    private final com.cydelor.utils.events.Subscription rowsSubscription;
    private View.OnAttachStateChangeListener windowListener;

    public ParticipantsAdapter(UserStorage usersStorage, MembersStorage membersStorage, UserId selfId) {
        this.usersStorage = usersStorage;
        this.membersStorage = membersStorage;
        this.selfId = selfId;
        this.rowsSubscription = positions().onUi(new AbstractFunction1<scala.collection.immutable.List<Product>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(scala.collection.immutable.List<Product> newRows) {
                rows.clear();
                rows.addAll(JavaConverters$.MODULE$.seqAsJavaListConverter(newRows).asJava());
                notifyDataSetChanged();
                return BoxedUnit.UNIT;
            }
        }, EventContext$Implicits$.MODULE$.global());
    }

    /** The rows follow the storages while the list is on a window. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        windowListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                rowsSubscription.subscribe();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rowsSubscription.unsubscribe();
            }
        };
        recyclerView.addOnAttachStateChangeListener(windowListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(windowListener);
    }

    /** The rows: participants (Left) and the other rows' view types (Right). */
    public Signal<scala.collection.immutable.List<Product>> positions() {
        return users().flatMap(new ParticipantsAdapter$$anonfun$positions$1(this));
    }

    /** The participants as the list type, the filter and the conversation's roles order them. */
    public Signal<scala.collection.immutable.List<ParticipantData>> users() {
        return Signal$.MODULE$.const_(usersStorage).flatMap(new ParticipantsAdapter$$anonfun$users$1(this));
    }

    public Signal<ConversationData> conversation() {
        return conversation;
    }

    public Signal<String> filter() {
        return filter;
    }

    /** The aliases storage of the signed-in account. */
    public Signal<AliasStorage> aliasStorage() {
        return ZMessagingGlobals.INSTANCE.accountsService().activeContext().filter(new AbstractFunction1<Option<ServiceContext>, Object>() {
            @Override
            public Object apply(Option<ServiceContext> zms) {
                return BoxesRunTime.boxToBoolean(zms.isDefined());
            }
        }).map(new AbstractFunction1<Option<ServiceContext>, AliasStorage>() {
            @Override
            public AliasStorage apply(Option<ServiceContext> zms) {
                return zms.get().aliasStorage();
            }
        });
    }

    /** The conversation's member ids as they are stored; in the read-and-likes list, the users who liked the message. */
    public Signal<Set<UserId>> participantIds() {
        return conversation.flatMap(new AbstractFunction1<ConversationData, Signal<Set<UserId>>>() {
            @Override
            public Signal<Set<UserId>> apply(ConversationData conv) {
                return _ReadAndLikes$.MODULE$.equals(listType) ? readAndLikes : membersStorage.members(conv.id());
            }
        });
    }

    /** The read-and-likes list's users (set before the conversation). */
    public void setReadAndLikes(Signal<Set<UserId>> users) {
        readAndLikes = users;
    }

    /** The group's managers other than its creator and the signed-in user (who have rows of their own). */
    public Signal<Seq<UserId>> managerIds() {
        return conversation.map(new AbstractFunction1<ConversationData, Seq<UserId>>() {
            @Override
            public Seq<UserId> apply(final ConversationData conv) {
                return (Seq<UserId>) conv.manager().filterNot(new AbstractFunction1<UserId, Object>() {
                    @Override
                    public Object apply(UserId id) {
                        return BoxesRunTime.boxToBoolean(id.equals(conv.creator()) || id.equals(selfId));
                    }
                });
            }
        });
    }

    /** The key rows are sorted by: users without a name last, then by the name shown. */
    public Tuple2<Object, String> toTuple(ParticipantData participant) {
        return new Tuple2<Object, String>(BoxesRunTime.boxToBoolean(participant.userData().isEmptyUserName()), participant.displayName());
    }

    public UserId currentUserId() {
        return selfId;
    }

    public void selfId_$eq(UserId selfId) {
        this.selfId = selfId;
    }

    public UserId creatorId() {
        return creatorId;
    }

    public void creatorId_$eq(UserId creatorId) {
        this.creatorId = creatorId;
    }

    public UserData selfData() {
        return selfData;
    }

    public void selfData_$eq(UserData selfData) {
        this.selfData = selfData;
    }

    public UserData creatorData() {
        return creatorData;
    }

    public void creatorData_$eq(UserData creatorData) {
        this.creatorData = creatorData;
    }

    public int participantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int count) {
        participantsCount = count;
    }

    public void setGroupShowNum(boolean show) {
        groupShowNum = show;
    }

    /** Rows whose member the signed-in user may remove get a remove button that asks this controller. */
    public void setParticipantsController(ParticipantsController participantsController) {
        this.participantsController = participantsController;
        notifyDataSetChanged();
    }

    /** Lists the conversation's participants. */
    public void setConversation(ConversationData conv) {
        conversation.$bang(conv);
    }

    /** Keeps the participants whose name or group alias holds the text. */
    public void setFilter(String text) {
        filter.$bang(text == null ? "" : text);
    }

    @Override
    public int getItemViewType(int position) {
        Product row = rows.get(position);
        return row instanceof Left ? ParticipantViewTypes.INSTANCE.participantType() : BoxesRunTime.unboxToInt(((scala.util.Right) row).b());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ParticipantViewTypes.INSTANCE.participantType()) {
            return new ViewHolder(inflater.inflate(R.layout.item_participant, parent, false));
        }
        if (viewType == ParticipantViewTypes.INSTANCE.headerType()) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_participants_header, parent, false));
        }
        return new RowViewHolder(inflater.inflate(R.layout.item_participants_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Product item = rows.get(position);
        if (holder instanceof HeaderViewHolder) {
            TextView count = ((HeaderViewHolder) holder).count;
            count.setText(_ReadAndLikes$.MODULE$.equals(listType) ? count.getContext().getString(R.string.message_details_likes_count, participantsCount)
                    : groupShowNum ? count.getContext().getString(R.string.participants_header_count, participantsCount)
                    : count.getContext().getString(R.string.participants_header));
            return;
        }
        if (holder instanceof RowViewHolder) {
            int type = getItemViewType(position);
            ((RowViewHolder) holder).text.setText(type == ParticipantViewTypes.INSTANCE.showAllType() ? R.string.participants_show_all
                    : type == ParticipantViewTypes.INSTANCE.creatorOptionsType() ? R.string.participants_creator_options : R.string.participants_member_options);
            return;
        }
        ViewHolder row = (ViewHolder) holder;
        ParticipantData participant = (ParticipantData) ((Left) item).a();
        row.name.setText(participant.displayName());
        row.role.setText(participant.label());
        final UserId user = participant.userData().id();
        boolean mayRemove = participantsController != null && Boolean.TRUE.equals(
                participantsController.isGroupRemoveAndForbiddenMemberRight(user).currentValue(TAG).getOrElse(new scala.runtime.AbstractFunction0<Object>() {
                    @Override
                    public Object apply() {
                        return Boolean.FALSE;
                    }
                }));
        row.remove.setVisibility(mayRemove ? View.VISIBLE : View.GONE);
        row.remove.setOnClickListener(mayRemove ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                participantsController.showRemoveConfirmation(user);
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** The participant a participant row shows. */
    public ParticipantData participantAt(int position) {
        return (ParticipantData) ((Left) rows.get(position)).a();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView role;
        final TextView remove;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.participant_name);
            role = itemView.findViewById(R.id.participant_role);
            remove = itemView.findViewById(R.id.participant_remove);
        }
    }

    /** The member count and the search box. */
    final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView count;

        HeaderViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.participants_count);
            EditText search = itemView.findViewById(R.id.participants_search);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setFilter(s.toString());
                }
            });
        }
    }

    static final class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
