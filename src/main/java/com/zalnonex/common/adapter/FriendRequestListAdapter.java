/*
 * Shows at most one row: the given user, and only while that user's id is among the incoming
 * connection requests. Two signals drive it on the UI thread within the given event context. The
 * request list decides whether the row exists, and the user's stored data triggers a redraw so the
 * row can switch from the raw id to the display name. The accept and ignore buttons pass the user
 * to helper operations that run against the service context and return futures.
 */
package com.zalnonex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The request of one user who asks to connect with the signed-in user (while its incoming
 * connection conversation is open), with buttons to accept (the two then share a one-to-one
 * conversation) or ignore the request.
 */
public class FriendRequestListAdapter extends RecyclerView.Adapter<FriendRequestListAdapter.ViewHolder> {
    private final ServiceContext zms;
    /**
     * Holds zero or one id and is rebuilt from scratch on each request update.
     */
    private final List<UserId> requests = new ArrayList<>();

    public FriendRequestListAdapter(ServiceContext zms, final UserId user, EventContext eventContext) {
        this.zms = zms;
        incomingRequests().onUi(new AbstractFunction1<Seq<UserId>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Seq<UserId> users) {
                requests.clear();
                // Only the adapter's own user is kept. For example, incoming ids [A, B] with user
                // B give [B], while [A] alone gives an empty list and the row disappears.
                if (JavaConverters$.MODULE$.seqAsJavaListConverter(users).asJava().contains(user)) requests.add(user);
                notifyDataSetChanged();
                return BoxedUnit.UNIT;
            }
        }, eventContext);
        // the row names the user once the user is stored (loaded after the conversations, it showed the id)
        zms.usersStorage().userSignal(user).onUi(new AbstractFunction1<UserData, BoxedUnit>() {
            @Override
            public BoxedUnit apply(UserData data) {
                notifyDataSetChanged();
                return BoxedUnit.UNIT;
            }
        }, eventContext);
    }

    /** The ids of the users whose requests are open, as the stored conversations change. */
    public Signal<Seq<UserId>> incomingRequests() {
        // Each call builds a new signal; the constructor subscribes to one of them for the
        // adapter's lifetime.
        return new FriendRequestListAdapter$$anonfun$incomingRequests$1(this).loadIncomingSignal(zms);
    }

    public Future<BoxedUnit> acceptConnectionRequest(UserId user) {
        return new FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$acceptConnectionRequest$1(this, user).acceptRequest(zms);
    }

    public Future<BoxedUnit> ignoreConnectionRequest(UserId user) {
        return new FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1(this, user).ignoreRequest(zms);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserId user = requests.get(position);
        // getNow reads whatever storage holds at bind time without waiting. If the user is not
        // stored yet, the row shows the id string until the user signal fires and the row is
        // redrawn.
        Option<UserData> data = zms.usersStorage().getNow(user);
        holder.name.setText(data.isDefined() ? data.get().getDisplayNameForJava() : user.str());
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing waits on the returned future; the row changes only when the request
                // signal next reports.
                acceptConnectionRequest(user);
            }
        });
        holder.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreConnectionRequest(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View accept;
        final View ignore;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.friend_request_name);
            accept = itemView.findViewById(R.id.friend_request_accept);
            ignore = itemView.findViewById(R.id.friend_request_ignore);
        }
    }
}
