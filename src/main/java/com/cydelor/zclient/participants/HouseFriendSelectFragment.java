/*
 * A friend picker fragment. It reads a FriendBundleBean from its arguments and pre-checks that
 * bean's user ids. It then lists the active account's stored users, excluding the self user and
 * hidden users, as checkbox rows. Loading runs off the main thread, and the results are swapped
 * into the list on the main looper. Each toggle updates a set of checked ids and reports the new
 * count to an optional listener. Callers read the checked ids, the checked names and the bundle's
 * select type.
 */
package com.cydelor.zclient.participants;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils2;
import com.zalnonex.house.beans.FriendBundleBean;
import com.zalnonex.secret.sub.swipbackact.interfaces.FriendSelectFragment;
import com.zalnonex.secret.sub.swipbackact.interfaces.OnSelectionCountListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/**
 * The app's friend picker that the voice room opens ("/secretapp/HouseToMain" getFriendFragment):
 * the signed-in account's known users, each with a check; pre-checked from the bundle's users.
 */
public class HouseFriendSelectFragment extends Fragment implements FriendSelectFragment {

    public static final String TAG = "HouseFriendSelectFragment";
    private static final String ARG_BUNDLE = "key_friend_bundle";

    /**
     * Rows in display order. This list is only replaced on the main thread, after a load
     * completes.
     */
    private final List<UserData> users = new ArrayList<>();
    /**
     * Checked user ids, kept in the order they were first checked. It can hold ids that are not in
     * users, such as preselected ones whose users are hidden or not yet loaded. Those ids count
     * toward the selection and appear in getSelectUserList, but not in getSelectName.
     */
    private final LinkedHashSet<String> checked = new LinkedHashSet<>();
    /**
     * May stay null. Every use checks it first.
     */
    private OnSelectionCountListener countListener;
    private FriendBundleBean bundle;
    private BaseAdapter adapter;

    public static HouseFriendSelectFragment newInstance(FriendBundleBean bundle) {
        HouseFriendSelectFragment fragment = new HouseFriendSelectFragment();
        Bundle args = new Bundle();
        // The bean travels through the arguments Bundle, so it must be Serializable.
        args.putSerializable(ARG_BUNDLE, bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the bundle stays null, and getSelectType then returns 0.
        bundle = getArguments() == null ? null : (FriendBundleBean) getArguments().getSerializable(ARG_BUNDLE);
        if (bundle != null && bundle.getSelectUsers() != null) {
            // Preselection happens before any row is bound, so the first getView already shows
            // these ids checked. The set ignores duplicates if onCreate runs again.
            checked.addAll(bundle.getSelectUsers());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_friend_select, container, false);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return users.size();
            }

            @Override
            public Object getItem(int position) {
                return users.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused. The row layout's root must be a CheckBox, or this cast
                // throws.
                CheckBox row = (CheckBox) (convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_friend_select, parent, false));
                String id = users.get(position).id().str();
                // The listener is cleared before setChecked. Otherwise a recycled row's old
                // listener would fire for the previous user's id when the state is restored.
                row.setOnCheckedChangeListener(null);
                row.setText(nameOf(users.get(position)));
                row.setChecked(checked.contains(id));
                // The listener captures this row's id. Each change reports the set's full size,
                // including preselected ids with no visible row.
                row.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        checked.add(id);
                    } else {
                        checked.remove(id);
                    }
                    if (countListener != null) {
                        countListener.onSelectionCountChanged(checked.size());
                    }
                });
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.friendSelectList)).setAdapter(adapter);
        // Runs each time the view is created. Until the load completes, the list shows whatever
        // users already holds, which is empty on first creation.
        loadUsers();
        return view;
    }

    /** The active account's stored users, less the self user and hidden ones. */
    private void loadUsers() {
        // Waits for the first defined service context, then lists all stored users. A failure at
        // either step is ignored and leaves the list as it was.
        ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new ContextInjectors.Defined<ServiceContext>()).head(TAG).onComplete(new AbstractFunction1<Try<ServiceContext>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<ServiceContext> zms) {
                if (zms.isSuccess()) {
                    ServiceContext ctx = zms.get();
                    ctx.usersStorage().list().onComplete(new AbstractFunction1<Try<Seq<UserData>>, BoxedUnit>() {
                        @Override
                        public BoxedUnit apply(Try<Seq<UserData>> all) {
                            if (all.isSuccess()) {
                                List<UserData> found = new ArrayList<>();
                                for (UserData user : JavaConverters$.MODULE$.seqAsJavaListConverter(all.get()).asJava()) {
                                    // Excludes the signed-in user's own id and any user that
                                    // UserUtils2 reports as hidden.
                                    if (!user.id().equals(ctx.getSelfUserId()) && !UserUtils2.INSTANCE.isHidden(user)) {
                                        found.add(user);
                                    }
                                }
                                // The onComplete callbacks run on a background executor. The list
                                // and the adapter are touched only on the main looper, so getView
                                // never sees a half-filled list.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    users.clear();
                                    users.addAll(found);
                                    adapter.notifyDataSetChanged();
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

    private static String nameOf(UserData user) {
        return package_.Name$.MODULE$.toNameString(user.name());
    }

    @Override
    public int getSelectType() {
        return bundle == null ? 0 : bundle.getType();
    }

    /** The checked users' names. */
    @Override
    public String getSelectName() {
        // Names follow the users list order, not the order of checking. For example, checked {a,
        // b} with users [b, c, a] gives b's name, then a's.
        List<String> names = new ArrayList<>();
        for (UserData user : users) {
            if (checked.contains(user.id().str())) {
                names.add(nameOf(user));
            }
        }
        // Returns an empty string when no loaded user is checked.
        return android.text.TextUtils.join("、", names);
    }

    /** The checked users' ids. */
    @Override
    public List<?> getSelectUserList() {
        // Returns a copy in check order, so changes by the caller do not affect the checked set.
        return new ArrayList<>(checked);
    }

    @Override
    public void setSelectionCountListener(OnSelectionCountListener listener) {
        countListener = listener;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
