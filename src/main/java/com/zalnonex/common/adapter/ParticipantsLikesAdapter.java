package com.zalnonex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.EventStream;
import com.cydelor.zclient.R;
import com.cydelor.zclient.participants.ParticipantViewTypes;
import com.cydelor.zclient.participants.ParticipantsAdapter;

import scala.Option;
import scala.Option$;

/**
 * The users who liked a message, as the rows of a {@link ParticipantsAdapter} in its read-and-likes
 * list: its header with their count, then one row per user; a row's click tells its user on
 * {@link ParticipantRowViewHolder#userClicked()}.
 */
public final class ParticipantsLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ParticipantsAdapter participants;
    private final EventStream<UserId> onUserClicked = new EventStream<>();

    public ParticipantsLikesAdapter(ParticipantsAdapter participants) {
        this.participants = participants;
        participants.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** The rows follow the storages while this list is on a window. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        participants.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return participants.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ParticipantViewTypes.INSTANCE.participantType()) {
            return new ParticipantRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participant, parent, false), onUserClicked);
        }
        return participants.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParticipantRowViewHolder) {
            ((ParticipantRowViewHolder) holder).bind(participants.participantAt(position));
        } else {
            participants.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return participants.getItemCount();
    }

    /** One user's row: their name; a click runs the row's click action. */
    public static final class ParticipantRowViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final EventStream<UserId> userClicked;
        private Option<UserId> userId = Option$.MODULE$.empty();

        ParticipantRowViewHolder(View itemView, EventStream<UserId> userClicked) {
            super(itemView);
            this.userClicked = userClicked;
            name = itemView.findViewById(R.id.participant_name);
            final ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1 onClick = new ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.apply$mcV$sp();
                }
            });
        }

        void bind(ParticipantsAdapter.ParticipantData participant) {
            userId = Option$.MODULE$.apply(participant.userData().id());
            name.setText(participant.displayName());
        }

        /** The user the row shows, none before it is bound. */
        public Option<UserId> userId() {
            return userId;
        }

        /** Where the row's clicks tell their user. */
        public EventStream<UserId> userClicked() {
            return userClicked;
        }
    }
}
