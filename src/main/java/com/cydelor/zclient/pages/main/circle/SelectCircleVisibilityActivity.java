/*
 * Screen for choosing who can see a circle post from four fixed options. The initial choice is
 * read from the "select_circle_visibility_key" extra and defaults to ALL_STR. Tapping a row
 * updates selectedVisibility and the adapter's highlighted value. Finish returns result code 1
 * with the choice under the same key, and cancel closes without setting a result.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.ClickUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.SelectVisibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCircleVisibilityActivity extends BaseActivity {

    /**
     * Shared static list whose order is the display order: all, friends, only me, then no name.
     */
    private static List<Integer> visibilityOptions = new ArrayList<Integer>() {
        {
            add(CircleConstant.PublishVisible.ALL_STR);
            add(CircleConstant.PublishVisible.FRIEND_STR);
            add(CircleConstant.PublishVisible.MYSELF_STR);
            add(CircleConstant.PublishVisible.NONAME_STR);
        }
    };

    private int selectedVisibility = CircleConstant.PublishVisible.ALL_STR;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle_isibility);

        if (getIntent()!=null){
            // If the extra is missing, the screen starts with ALL_STR selected.
            selectedVisibility = getIntent().getIntExtra("select_circle_visibility_key",CircleConstant.PublishVisible.ALL_STR);
        }

        View cancelView = findViewById(R.id.gt_cancel);
        if (cancelView!=null){
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        View finishView = findViewById(R.id.tv_finish);
        if (finishView!=null){
            finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("select_circle_visibility_key",selectedVisibility);
                    // The result code is 1 and not RESULT_OK (-1), so the caller must compare
                    // against 1 to read the extra.
                    setResult(1,intent);
                    finish();
                }
            });
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setReverseLayout(false);
        recyclerView.setLayoutManager(manager);
        // The adapter is given the starting value so that the matching row is highlighted before
        // any tap.
        SelectVisibleAdapter visibleAdapter = new SelectVisibleAdapter(visibilityOptions,selectedVisibility);
        visibleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which ClickUtils.isFastClick(500) reports true are dropped, so a rapid
                // double tap changes the choice only once.
                if (ClickUtils.isFastClick(500)) return;
                Object o = adapter.getItem(position);
                // Only Integer items are accepted; a null item from an invalid position leaves the
                // selection unchanged.
                if (o instanceof Integer){
                    selectedVisibility = (Integer) o;
                    visibleAdapter.setSelectedValue((Integer) o);
                }
            }
        });
        recyclerView.setAdapter(visibleAdapter);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
