/*
 * Loads the user's one-to-one conversations as pickable friends, lists them filtered by the search
 * text, and shares the moment's file with the picked ones. loadFriends runs asynchronously from
 * the active account's services and fills friends on the UI thread. filter rebuilds shown from
 * friends, and toggle changes picked and then refreshes both the list and the picked-names label
 * through showPicked. The friends, picked and shown collections are used only on the UI thread;
 * background callbacks hand their results over through runOnUiThread.
 */
package com.cydelor.zclient.pages.main.circle;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.ContextInjectors;
import com.cydelor.api.IConversation;
import com.cydelor.content.UserStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.model.circle.CircleMediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import scala.Option;
import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/**
 * Sends a moment's picture or video (the CircleMediaModel under CircleMediaModel.TAG, its file
 * already downloaded) to friends: the user picks people from their one-to-one conversations, the
 * search box shows the picked ones, and send shares the file into those conversations.
 */
public class PostCircleMediaActivity extends BaseActivity {

    /** One picked person as the search box shows them: the user id and the name. */
    public static final class Pickable {
        private final String id;
        private final String name;

        public Pickable(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String id() {
            return id;
        }

        public String name() {
            return name;
        }
    }

    private CircleMediaModel media;
    /** The friends to pick from (one-to-one conversations), by user id, with their names. */
    private final Map<UserId, String> friends = new LinkedHashMap<>();
    /** The picked friends; the value is the selected flag the search box mapping carries. */
    private final Map<UserId, Boolean> picked = new LinkedHashMap<>();
    /**
     * User ids of the friends whose names match the search text, in the friends map's order;
     * adapter positions index this list.
     */
    private final List<UserId> shown = new ArrayList<>();
    private TextView pickedText;
    private EditText searchText;
    private FriendAdapter adapter;
    /** Counts the rounds of picked-name lookups; only the latest round updates the label. */
    private int pickedRound;

    /**
     * Tag passed to head while waiting for the services.
     */
    public String logTag() {
        return "PostCircleMediaActivity";
    }

    /** The active account's services; no value while no account is active. */
    public Signal<ServiceContext> servicesSignal() {
        return ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new ContextInjectors.Defined<ServiceContext>());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_circle_media);
        // Null when the intent lacks the extra; send then shows the failure toast.
        media = (CircleMediaModel) getIntent().getSerializableExtra(CircleMediaModel.TAG);
        ImageView preview = findViewById(R.id.iv_post_media);
        // Only an image with a path gets a preview; a video leaves the view empty.
        if (media != null && media.getType() == CircleMediaModel.IMAGE_TYPE && media.getImageURI() != null) {
            preview.setImageBitmap(BitmapFactory.decodeFile(media.getImageURI()));
        }
        pickedText = findViewById(R.id.tv_post_picked);
        searchText = findViewById(R.id.et_post_search);
        RecyclerView list = findViewById(R.id.rv_post_friends);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter();
        list.setAdapter(adapter);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit, so the list follows the search text as it is typed.
                filter();
            }
        });
        findViewById(R.id.tv_post_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_post_send).setOnClickListener(v -> send());
        // The list starts empty and fills only when loadFriends' callbacks complete.
        loadFriends();
    }

    private void loadFriends() {
        // Waits for the first services value through head, then loads every conversation; both
        // callbacks run on the Threading executor, not on the UI thread.
        servicesSignal().head(logTag()).onComplete(new AbstractFunction1<Try<ServiceContext>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<ServiceContext> zms) {
                // A failed services lookup leaves the friend list empty.
                if (zms.isSuccess()) {
                    final UserStorage users = zms.get().usersStorage();
                    final Map<UserId, String> found = new LinkedHashMap<>();
                    @SuppressWarnings("unchecked")
                    Future<Seq<ConversationData>> all = (Future<Seq<ConversationData>>) (Future<?>) zms.get().conversationStorage().getAll();
                    all.onComplete(new AbstractFunction1<Try<Seq<ConversationData>>, BoxedUnit>() {
                        @Override
                        public BoxedUnit apply(Try<Seq<ConversationData>> convs) {
                            if (convs.isSuccess()) {
                                for (ConversationData conv : JavaConverters$.MODULE$.seqAsJavaListConverter(convs.get()).asJava()) {
                                    if (conv.convType() == IConversation.Type.ONE_TO_ONE) {
                                        // A one-to-one conversation's id is the other user's id.
                                        UserId id = new UserId(conv.id().str());
                                        // getNow reads only what the storage already holds; a user
                                        // who is not loaded yet is listed under the id string
                                        // instead of a name.
                                        Option<UserData> user = users.getNow(id);
                                        found.put(id, user.isDefined() ? package_.Name$.MODULE$.toNameString(user.get().name()) : id.str());
                                    }
                                }
                                // The friends are gathered on the executor and handed to the UI
                                // thread, where the friends map and the list views are used.
                                runOnUiThread(() -> {
                                    friends.putAll(found);
                                    filter();
                                });
                            }
                            return BoxedUnit.UNIT;
                        }
                    }, Threading.Implicits.INSTANCE.executionContext());
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    /**
     * Matching is a case-sensitive substring test on the name, with the query trimmed; an empty
     * query shows every friend, and e.g. "ab" matches "cab" but not "AB".
     */
    private void filter() {
        String query = searchText.getText().toString().trim();
        shown.clear();
        for (Map.Entry<UserId, String> friend : friends.entrySet()) {
            if (query.isEmpty() || friend.getValue().contains(query)) {
                shown.add(friend.getKey());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(UserId id) {
        // Tapping a picked friend unpicks them; the insertion order of picked sets the order of
        // the lookups and of the users the file is shared with.
        if (picked.containsKey(id)) {
            picked.remove(id);
        } else {
            // Only TRUE is ever stored, so every picked entry carries the selected flag.
            picked.put(id, Boolean.TRUE);
        }
        adapter.notifyDataSetChanged();
        showPicked();
    }

    /** The search box's picked names, each looked up through the services as a Pickable. */
    private void showPicked() {
        // Bumping the round makes the callbacks of earlier calls skip their label update.
        final int round = ++pickedRound;
        final List<Future<Tuple2<Pickable, Object>>> lookUps = new ArrayList<>();
        SearchBoxMapper mapper = new SearchBoxMapper(this);
        for (Map.Entry<UserId, Boolean> pick : picked.entrySet()) {
            // SearchBoxMapper turns each id and its flag into a future of a Pickable pair.
            lookUps.add(mapper.lookUp(new Tuple2<UserId, Object>(pick.getKey(), pick.getValue())));
        }
        // One builder per round, shared by that round's callbacks; names are appended in the order
        // the lookups complete, which need not be the pick order.
        final StringBuilder names = new StringBuilder();
        for (Future<Tuple2<Pickable, Object>> lookUp : lookUps) {
            lookUp.onComplete(new AbstractFunction1<Try<Tuple2<Pickable, Object>>, BoxedUnit>() {
                @Override
                public BoxedUnit apply(final Try<Tuple2<Pickable, Object>> result) {
                    runOnUiThread(() -> {
                        if (round != pickedRound) {
                            return;
                        }
                        // A user the storage does not know is shown by the name the list has.
                        names.append(names.length() == 0 ? "" : "、");
                        names.append(result.isSuccess() ? result.get()._1().name() : "");
                        pickedText.setText(names.toString());
                    });
                    return BoxedUnit.UNIT;
                }
            }, Threading.Implicits.INSTANCE.executionContext());
        }
        if (lookUps.isEmpty()) {
            // With nothing picked no callback would run, so the label is cleared here.
            pickedText.setText("");
        }
    }

    private void send() {
        // Nothing is sent without a downloaded file and at least one pick.
        File file = media == null ? null : media.getFile();
        if (file == null || picked.isEmpty()) {
            showToast(getString(R.string.send_friend_failure));
            return;
        }
        List<UserData> users = new ArrayList<>();
        for (UserId id : picked.keySet()) {
            // Each target user is built from the picked id and the name the friends list holds for
            // it.
            users.add(UserStorage.user(id, friends.get(id)));
        }
        Seq<UserData> targets = JavaConverters$.MODULE$.asScalaBufferConverter(users).asScala().toSeq();
        // On success the screen closes; on failure the picks are kept, so the user can send again.
        ConversationSharer.instance.shareFileToUsers(targets, file, this).onComplete(new AbstractFunction1<Try<Seq<com.cydelor.model.ConvId>>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(final Try<Seq<com.cydelor.model.ConvId>> result) {
                runOnUiThread(() -> {
                    if (result.isSuccess()) {
                        finish();
                    } else {
                        showToast(getString(R.string.send_friend_failure));
                    }
                });
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    /**
     * Rows show the filtered friends with a check mark on the picked ones; every change refreshes
     * the whole list.
     */
    private final class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(R.layout.item_post_circle_friend, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final UserId id = shown.get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_friend_name);
            name.setText(friends.get(id));
            // INVISIBLE rather than GONE keeps the mark's space in the row.
            holder.itemView.findViewById(R.id.iv_friend_checked).setVisibility(picked.containsKey(id) ? View.VISIBLE : View.INVISIBLE);
            // The listener is rebound on every bind, so a recycled row toggles the friend it now
            // shows.
            holder.itemView.setOnClickListener(v -> toggle(id));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
