/*
 * Keeps its own copy of the conversations, filtered and sorted by last event time, plus a map from
 * conversation id to last message, and binds both into rows. setConversations replaces the whole
 * list, while setLastMessage changes only the map and refreshes that id's rows. Taps and long
 * presses report the row's conversation id to the listener given at construction.
 */
package com.cydelor.zclient.conversationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.zclient.R;
import com.cydelor.zclient.messages.MessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;

/** The main screen's list of conversations, newest activity first. */
public final class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {

    /** Which conversations a list holds. */
    public interface ListMode {
        boolean accepts(ConversationData conv);
    }

    /** Groups, small and large. */
    public static final class _GroupOrThousandGroup$ implements ListMode {
        public static final _GroupOrThousandGroup$ GROUP_OR_THOUSAND_GROUP = new _GroupOrThousandGroup$();

        private _GroupOrThousandGroup$() {
        }

        @Override
        public boolean accepts(ConversationData conv) {
            return conv.convType() == com.cydelor.api.IConversation.Type.GROUP || conv.convType() == com.cydelor.api.IConversation.Type.THROUSANDS_GROUP;
        }
    }

    /** Incoming connection requests (another user asks to connect). */
    public static final class _Incoming$ implements ListMode {
        public static final _Incoming$ MODULE$ = new _Incoming$();

        private _Incoming$() {
        }

        @Override
        public boolean accepts(ConversationData conv) {
            // Unlike the group mode, this also demands isActive, so an incoming request that is no
            // longer active is refused.
            return conv.convType() == com.cydelor.api.IConversation.Type.INCOMING_CONNECTION && conv.isActive();
        }

        /** accepts as a predicate for the conversation collections. */
        public scala.Function1<ConversationData, Object> filter() {
            return new scala.runtime.AbstractFunction1<ConversationData, Object>() {
                @Override
                public Object apply(ConversationData conv) {
                    return accepts(conv);
                }
            };
        }
    }

    public interface OnConversationClick {
        void onClick(ConvId conv);

        /** A long press: the conversation's options. */
        void onLongClick(ConvId conv);
    }

    private final OnConversationClick listener;
    private final List<ConversationData> conversations = new ArrayList<>();
    /**
     * Keyed by conversation id and never cleared by setConversations, so an entry outlives a list
     * refresh until setLastMessage is called with no message.
     */
    private final java.util.Map<ConvId, MessageData> lastMessages = new HashMap<>();
    private ServiceContext zms;

    public ConversationListAdapter(OnConversationClick listener) {
        this.listener = listener;
    }

    public void setServiceContext(ServiceContext zms) {
        this.zms = zms;
    }

    /** Shows the conversation's last message under its name. */
    public void setLastMessage(ConvId conv, Option<MessageData> lastMsg) {
        // A None message removes the entry, so the row falls back to an empty text on its next
        // bind.
        if (lastMsg.isDefined()) {
            lastMessages.put(conv, lastMsg.get());
        } else {
            lastMessages.remove(conv);
        }
        // Scans every position instead of stopping at the first match, and refreshes no row when
        // the id is not in the list.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).id().equals(conv)) {
                notifyItemChanged(i);
            }
        }
    }

    public void setConversations(Seq<ConversationData> convs) {
        conversations.clear();
        // Example: an active group and an INCOMING_CONNECTION whose isActive is false come in;
        // only the group is kept, as the inactive request fails both tests of the condition below.
        for (ConversationData c : JavaConverters$.MODULE$.seqAsJavaListConverter(convs).asJava()) {
            // an ignored connection request is taken away
            if (c.isActive() || c.convType() != com.cydelor.api.IConversation.Type.INCOMING_CONNECTION) conversations.add(c);
        }
        // Comparing b to a puts the later instant first, so times 10 and 20 give the order 20, 10;
        // Collections.sort is stable, so equal times keep the input order.
        Collections.sort(conversations, new Comparator<ConversationData>() {
            @Override
            public int compare(ConversationData a, ConversationData b) {
                return b.lastEventTime().instant().compareTo(a.lastEventTime().instant());
            }
        });
        // The whole data set is reported changed, since the clear and the sort can move any row.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ConversationData conv = conversations.get(position);
        holder.name.setText(conv.displayName().str());
        MessageData last = lastMessages.get(conv.id());
        // A conversation with no map entry shows an empty line; otherwise MessageView.wordsOf
        // turns the message into text using the row's context.
        holder.lastMessage.setText(last == null ? "" : MessageView.wordsOf(holder.itemView.getContext(), last));
        // Listeners are set again on every bind because recycled rows move between conversations,
        // and each one captures the conv at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(conv.id());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(conv.id());
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lastMessage;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.conversation_name);
            lastMessage = itemView.findViewById(R.id.conversation_last_message);
        }
    }
}
