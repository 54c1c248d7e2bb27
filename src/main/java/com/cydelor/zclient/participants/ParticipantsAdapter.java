package com.cydelor.zclient.participants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.content.MembersStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import scala.Option;
import scala.Option$;

/**
 * A group's participants with their roles: the creator first ("群主", or "群主&自己" when it is
 * the signed-in user), then the signed-in user ("自己"), the managers ("管理员"), and the other
 * members, each group sorted by name.
 */
public final class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder> {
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
    }

    private final UserStorage usersStorage;
    private final MembersStorage membersStorage;
    private final UserId selfId;
    private final List<ParticipantData> rows = new ArrayList<>();
    private UserId creatorId;
    private int participantsCount;
    private ParticipantsController participantsController;

    public ParticipantsAdapter(UserStorage usersStorage, MembersStorage membersStorage, UserId selfId) {
        this.usersStorage = usersStorage;
        this.membersStorage = membersStorage;
        this.selfId = selfId;
    }

    public UserId currentUserId() {
        return selfId;
    }

    public UserId creatorId() {
        return creatorId;
    }

    public int participantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int count) {
        participantsCount = count;
    }

    /** Rows whose member the signed-in user may remove get a remove button that asks this controller. */
    public void setParticipantsController(ParticipantsController participantsController) {
        this.participantsController = participantsController;
        notifyDataSetChanged();
    }

    /** Rebuilds the rows from the conversation's stored members. */
    public void setConversation(ConversationData conv) {
        creatorId = conv.creator();
        List<UserId> managerIds = scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(conv.manager()).asJava();
        ParticipantData creator = null;
        ParticipantData self = null;
        List<ParticipantData> managers = new ArrayList<>();
        List<ParticipantData> others = new ArrayList<>();
        for (UserId id : membersStorage.memberIds(conv.id())) {
            UserData user = usersStorage.getNow(id).getOrElse(new scala.runtime.AbstractFunction0<UserData>() {
                @Override
                public UserData apply() {
                    return UserStorage.user(id, id.str());
                }
            });
            Option<AliasData> alias = Option$.MODULE$.empty();
            if (id.equals(creatorId)) {
                creator = new ParticipantData(user, alias, id.equals(selfId) ? "群主&自己" : "群主");
            } else if (id.equals(selfId)) {
                self = new ParticipantData(user, alias, "自己");
            } else if (managerIds.contains(id)) {
                managers.add(new ParticipantData(user, alias, "管理员"));
            } else {
                others.add(new ParticipantData(user, alias, ""));
            }
        }
        Comparator<ParticipantData> byName = new Comparator<ParticipantData>() {
            @Override
            public int compare(ParticipantData a, ParticipantData b) {
                return a.userData().name().str().compareTo(b.userData().name().str());
            }
        };
        Collections.sort(managers, byName);
        Collections.sort(others, byName);
        rows.clear();
        if (creator != null) rows.add(creator);
        if (self != null) rows.add(self);
        rows.addAll(managers);
        rows.addAll(others);
        setParticipantsCount(rows.size());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParticipantData row = rows.get(position);
        holder.name.setText(row.userData().name().str());
        holder.role.setText(row.label());
        final UserId user = row.userData().id();
        boolean mayRemove = participantsController != null && Boolean.TRUE.equals(
                participantsController.isGroupRemoveAndForbiddenMemberRight(user).currentValue(TAG).getOrElse(new scala.runtime.AbstractFunction0<Object>() {
                    @Override
                    public Object apply() {
                        return Boolean.FALSE;
                    }
                }));
        holder.remove.setVisibility(mayRemove ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(mayRemove ? new View.OnClickListener() {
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
}
