/*
 * Builds a horizontal row of three tappable labels: create, ranking and search. Each label
 * forwards its tap to one method of the listener given to the constructor. The order of the
 * addItem calls is the left-to-right order on screen. A null listener is allowed and makes every
 * tap do nothing.
 */
package com.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.zclient.circle.R;

/**
 * The head of the community discovery list: create a community, the ranking, search.
 */
public class DiscoveryHeadView extends LinearLayout {
    /**
     * Callbacks for the row's three labels, one per label.
     */
    public interface HeadViewListener {
        void onCreateCommunity();

        void onRankClick();

        void onSearchClick();
    }

    public DiscoveryHeadView(Context context, final HeadViewListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addItem(context, R.id.discovery_create, R.string.discovery_create_community, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCreateCommunity();
            }
        });
        addItem(context, R.id.discovery_rank, R.string.discovery_rank, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRankClick();
            }
        });
        addItem(context, R.id.discovery_search, R.string.discovery_search, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSearchClick();
            }
        });
    }

    private void addItem(Context context, int id, int text, OnClickListener listener) {
        TextView item = new TextView(context);
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // 14dp in pixels, truncated: at density 1.5 this is 21, at 3.0 it is 42.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row's width equally, a third per label.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
