/*
 * Lists a group's admins by name. onCreate sets up the list and passes the intent's remote
 * conversation id to withConversation, which finds the stored conversation and hands it to a
 * function object built with this activity. The admin list and its adapter share one list:
 * AdminsLoadedCallback changes it through getAdminList and then notifies getAdminAdapter.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserData;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** The admins of a group (its managers), as GroupAdminRouter opens it for the group's remote id. */
public class GroupAdminManageActivity extends BaseActivity {
    private final List<UserData> adminList = new ArrayList<>();
    /**
     * The adapter keeps this same list rather than a copy, so any change to adminList needs
     * notifyDataSetChanged before it shows.
     */
    private final UserNameAdapter adminAdapter = new UserNameAdapter(adminList);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_users);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_admin_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.rvGroupUsers);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adminAdapter);
        // The id is read under RConvId's simple name; a null id means nothing is loaded and the
        // list stays empty.
        withConversation(this, (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName()),
                new GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1(this));
    }

    public List<UserData> getAdminList() {
        return adminList;
    }

    public UserNameAdapter getAdminAdapter() {
        return adminAdapter;
    }

    /** Hands the active account's stored conversation with the remote id to f (nothing when there is none). */
    static void withConversation(final BaseActivity screen, RConvId rConvId, final AbstractFunction1 f) {
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("GroupUsers").get();
        if (rConvId == null || zms.isEmpty()) {
            return;
        }
        // The lookup completes later, and its result is delivered through the UI-thread executor,
        // so f may touch views.
        zms.get().conversationStorage().findByRemoteId(rConvId).foreach(new AbstractFunction1<Option<ConversationData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Option<ConversationData> conv) {
                // f is skipped when no conversation matches or the screen is already finishing, so
                // a closing activity is never updated.
                if (conv.isDefined() && !screen.isFinishing()) {
                    f.apply(conv.get());
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }

    /** Rows of users by their names. */
    public static final class UserNameAdapter extends RecyclerView.Adapter<UserNameAdapter.Holder> {
        /**
         * The same list instance the activity owns, so the item count and rows follow its current
         * contents.
         */
        private final List<UserData> users;

        UserNameAdapter(List<UserData> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, since RecyclerView adds the row itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_user_name, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvUserName)).setText(users.get(position).getDisplayNameForJava());
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
