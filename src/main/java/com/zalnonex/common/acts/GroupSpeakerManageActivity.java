/*
 * Shows a list of users through GroupAdminManageActivity's UserNameAdapter, built on speakerList.
 * After the list view and adapter are set up, the conversation for the intent's remote id is
 * looked up and handed to a function object given this activity. speakerList() and
 * speakerAdapter() expose this same list and adapter.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.RConvId;
import com.cydelor.model.UserData;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

/** The speaker of a group (its first orator), as GroupSpeakerRouter opens it for the group's remote id. */
public class GroupSpeakerManageActivity extends BaseActivity {
    /**
     * Final and created with the activity, so speakerList() always returns the instance the
     * adapter was built with.
     */
    private final List<UserData> speakerList = new ArrayList<>();
    private final GroupAdminManageActivity.UserNameAdapter speakerAdapter = new GroupAdminManageActivity.UserNameAdapter(speakerList);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_users);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_speaker_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.rvGroupUsers);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(speakerAdapter);
        // Runs after setAdapter, so the list view is attached before the lookup starts; the remote
        // id is read under RConvId's simple class name.
        GroupAdminManageActivity.withConversation(this, (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName()),
                new GroupSpeakerManageActivity$$anonfun$setSpeakerData$1(this));
    }

    public List<UserData> speakerList() {
        return speakerList;
    }

    public GroupAdminManageActivity.UserNameAdapter speakerAdapter() {
        return speakerAdapter;
    }
}
