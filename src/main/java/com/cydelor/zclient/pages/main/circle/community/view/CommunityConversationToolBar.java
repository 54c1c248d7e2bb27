/*
 * A Toolbar that inflates a custom layout into itself and keeps references to its child views.
 * setTitle is overridden to write into the layout's title view instead of the Toolbar's built-in
 * title. The two listener setters attach clicks to the title and the community list views.
 */
package com.cydelor.zclient.pages.main.circle.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.res.ResourceUtils.ViewFinder;

public class CommunityConversationToolBar extends Toolbar {
    private View bindView;
    private View noticeMessage;
    private View communityButton;
    private View communityList;
    private TypefaceTextView titleView;

    public CommunityConversationToolBar(Context context) {
        this(context, null);
    }

    public CommunityConversationToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityConversationToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null root, so the layout_* attributes on the layout's root are not
        // applied. addView then gives the view default Toolbar layout params.
        View toolbar = LayoutInflater.from(getContext()).inflate(R.layout.view_community_conversation_toolbar, null, false);
        this.addView(toolbar);
        // Lookups start from this toolbar, so they search the layout just added.
        bindView = ViewFinder.findView(this, R.id.community);
        noticeMessage = ViewFinder.findView(this, R.id.rlMessageNotice);
        communityButton = ViewFinder.findView(this, R.id.community_button);
        communityList = ViewFinder.findView(this, R.id.community_list);
        titleView = ViewFinder.findView(this, R.id.title);
    }

    @Override
    protected void onFinishInflate() {
        // These lookups run again when the toolbar is inflated from XML. setTitle, setTitleListener
        // and setCommunityListListener rely on the views found here and in initView.
        super.onFinishInflate();
        bindView = ViewFinder.findView(this, R.id.community);
        noticeMessage = ViewFinder.findView(this, R.id.rlMessageNotice);
        communityButton = ViewFinder.findView(this, R.id.community_button);
        communityList = ViewFinder.findView(this, R.id.community_list);
        titleView = ViewFinder.findView(this, R.id.title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is null until initView has run, so a call before then does nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleListener(OnClickListener onClickListener) {
        // There is no null guard, so this must be called only after the toolbar has been
        // constructed.
        titleView.setOnClickListener(onClickListener);
    }

    public void setCommunityListListener(OnClickListener onClickListener) {
        communityList.setOnClickListener(onClickListener);
    }

    public View getTitleView() {
        return titleView;
    }
}
