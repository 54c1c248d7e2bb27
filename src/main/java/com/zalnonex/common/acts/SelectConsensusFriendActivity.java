package com.zalnonex.common.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.cydelor.model.UserData;
import com.cydelor.model.package_;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.usersearch.views.SearchEditText;
import com.cydelor.zclient.utils.UserUtils2;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractPartialFunction;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/**
 * Picks one of the account's users (the consensus partner, or the master account to bind): the
 * users the account knows, less itself and the users the pickers hide, narrowed by the name typed
 * in the search box. The picked user goes back as the extras "userId" and "userName".
 */
public class SelectConsensusFriendActivity extends BaseActivity {

    /** The "type" extra when the master account to bind is picked. */
    private static final int BIND_MASTER_TYPE = 1;

    private final List<UserData> users = new ArrayList<>();
    private final List<UserData> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SearchEditText searchBox;

    public static int getBindMasterType() {
        return BIND_MASTER_TYPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consensus_friend);
        searchBox = findViewById(R.id.et_search_friend);
        new SelectConsensusFriendActivity$$anonfun$com$jsy$common$acts$SelectConsensusFriendActivity$$searchBox$1(this, searchBox).apply$mcVI$sp(ContextCompat.getColor(this, R.color.SecretBlue));
        ListView list = findViewById(R.id.lv_consensus_friend);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(position)));
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        loadUsers();
    }

    private void loadUsers() {
        ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new AbstractPartialFunction<Option<ServiceContext>, ServiceContext>() {
            @Override
            public boolean isDefinedAt(Option<ServiceContext> zms) {
                return zms.isDefined();
            }

            @Override
            public ServiceContext apply(Option<ServiceContext> zms) {
                return zms.get();
            }
        }).head("SelectConsensusFriendActivity").onComplete(new AbstractFunction1<Try<ServiceContext>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<ServiceContext> zms) {
                if (zms.isSuccess()) {
                    Seq<UserData> all = zms.get().usersStorage().list().value().get().get();
                    List<UserData> found = new ArrayList<>();
                    for (UserData user : JavaConverters$.MODULE$.seqAsJavaListConverter(all).asJava()) {
                        if (!user.id().equals(zms.get().getSelfUserId()) && !UserUtils2.INSTANCE.isHidden(user)) {
                            found.add(user);
                        }
                    }
                    runOnUiThread(() -> {
                        users.addAll(found);
                        filter();
                    });
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    private static String nameOf(UserData user) {
        return package_.Name$.MODULE$.toNameString(user.name());
    }

    private void filter() {
        String query = searchBox.getText().toString().trim();
        shown.clear();
        List<String> names = new ArrayList<>();
        for (UserData user : users) {
            if (query.isEmpty() || nameOf(user).contains(query)) {
                shown.add(user);
                names.add(nameOf(user));
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private void pick(UserData user) {
        Intent data = new Intent();
        data.putExtra("userId", user.id().str());
        data.putExtra("userName", nameOf(user));
        setResult(RESULT_OK, data);
        finish();
    }
}
