/*
 * Renders a community's header. It holds the id, icon, name and counts in fields and fills them
 * from either of two models, then redraws them in refresh. A tap reports the stored id to the
 * listener. Because the fields persist, setCommunityHeadViewData can update only some values and
 * keep the rest from an earlier setData.
 */
package com.cydelor.zclient.pages.main.circle.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydelor.zclient.circle.R;
import com.picture.entity.MediaInfo;
import com.picture.entity.PublishDraft;

/**
 * The head of a community's feed: its icon, name and member and post counts; a tap opens the
 * community.
 */
public class CommunityHeadView extends LinearLayout {
    public interface CommunityHeadListener {
        void onCommunityClick(long id);
    }

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView countView;
    /**
     * These fields outlive each update; refresh draws only from them.
     */
    private long communityId;
    private String icon;
    private String name;
    private int membersNum;
    private int momentsNum;

    public CommunityHeadView(Context context, final CommunityHeadListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_community_head, this, true);
        iconView = findViewById(R.id.community_head_icon);
        nameView = findViewById(R.id.community_head_name);
        countView = findViewById(R.id.community_head_count);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time, so it is the one from the latest update, or 0 before
                // any update.
                if (listener != null) listener.onCommunityClick(communityId);
            }
        });
    }

    /** The community selected in the list (url: its icon, type: members, order: posts). */
    public void setData(PublishDraft draft) {
        // Every field is overwritten here, including with null, so an empty icon or name from the
        // draft clears the old one.
        communityId = draft.getId();
        icon = draft.getUrl();
        name = draft.getTitle();
        membersNum = draft.getType();
        momentsNum = draft.getOrder();
        refresh();
    }

    /** A community just created or changed (thumbnail: its icon, title: its name, type: members). */
    public void setCommunityHeadViewData(MediaInfo info) {
        communityId = info.getId();
        // A null thumbnail or title keeps the values already shown; the id and both counts are
        // always replaced.
        if (info.getThumbnail() != null) icon = info.getThumbnail();
        if (info.getTitle() != null) name = info.getTitle();
        membersNum = info.getType();
        momentsNum = info.getMomentsNum();
        refresh();
    }

    public void refresh() {
        nameView.setText(name);
        // Both counts go into one formatted string resource, members first and posts second.
        countView.setText(getResources().getString(R.string.community_head_count, membersNum, momentsNum));
        // A null or empty icon shows the default placeholder instead of loading, so a reused view
        // never keeps an old icon.
        if (icon != null && !icon.isEmpty()) {
            Glide.with(getContext()).load(icon).into(iconView);
        } else {
            iconView.setImageResource(R.drawable.default_placeholder);
        }
    }
}
