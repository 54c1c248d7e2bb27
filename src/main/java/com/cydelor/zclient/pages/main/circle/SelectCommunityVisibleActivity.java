/*
 * Screen for choosing whether comments are allowed, with two options: allow and not allow. It
 * works like the visibility screen and reuses its layout and its extra key. The initial value
 * comes from "select_circle_visibility_key" with ALLOW_STR as the default. Row taps update
 * selectedComment and the adapter highlight. Finish returns code 1 with the choice under that key,
 * and cancel finishes without a result.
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

public class SelectCommunityVisibleActivity extends BaseActivity {

    /**
     * Fixed display order: allow first, then not allow.
     */
    private static List<Integer> commentOptions = new ArrayList<Integer>() {
        {
            add(CircleConstant.PublishComment.ALLOW_STR);
            add(CircleConstant.PublishComment.NOT_ALLOW_STR);
        }
    };

    private int selectedComment = CircleConstant.PublishComment.ALLOW_STR;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle_isibility);

        if (getIntent()!=null){
            // Reads the same key as the visibility screen, so the caller passes the current
            // comment setting under that key.
            selectedComment = getIntent().getIntExtra("select_circle_visibility_key",CircleConstant.PublishComment.ALLOW_STR);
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
                    // Because the key is shared, the result alone does not say which of the two
                    // screens produced it.
                    intent.putExtra("select_circle_visibility_key", selectedComment);
                    // The result code is 1 rather than RESULT_OK, and the caller must check for
                    // that value.
                    setResult(1,intent);
                    finish();
                }
            });
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setReverseLayout(false);
        recyclerView.setLayoutManager(manager);
        SelectVisibleAdapter visibleAdapter = new SelectVisibleAdapter(commentOptions,selectedComment);
        visibleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which ClickUtils.isFastClick(500) is true are ignored.
                if (ClickUtils.isFastClick(500)) return;
                Object o = adapter.getItem(position);
                if (o instanceof Integer){
                    selectedComment = (Integer) o;
                    // Keeps the adapter's highlight in step with the value that finish will
                    // return.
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
