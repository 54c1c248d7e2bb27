/*
 * Shows a full-width popup for sharing a group link, with a five-column grid of selectable
 * chatheads and a slide-in animation. When the adapter reports a non-empty selection, the
 * copy-link action is swapped for a send-link action showing the count, and that selection is
 * kept. Clicks on the four action views go through onClick to the optional GroupShareListener.
 * Dismiss, send and search close the popup first, while copy-link leaves it open. Tapping the
 * content view outside those views also dismisses it.
 */
package com.zalnonex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnonex.common.adapter.ChatheadSelectionListener;
import com.zalnonex.common.adapter.GroupShareChatheadAdapter;
import com.zalnonex.common.views.ParticipantsGridView;
import com.cydelor.model.UserData;
import com.cydelor.zclient.R;

import scala.collection.immutable.Set;

public class GroupShareLinkPopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    private RelativeLayout dismissButton;
    private RelativeLayout copyLinkButton;
    private RelativeLayout sendLinkButton;
    private TextView sendUserText;
    private ImageView searchButton;
    /**
     * Last non-empty selection reported by the adapter; it is null until the first selection and
     * is not cleared when the selection becomes empty.
     */
    private Set<UserData> selectedUsers;

    private GroupShareChatheadAdapter chatheadAdapter;
    private final LinearLayout contentView;

    private GroupShareListener listener;
    private ParticipantsGridView participantsGrid;

    private View animView;
    /**
     * 群分享对话框，界面中有一个头像区域
     * @param context 显示此popupwindow所在的Activity
     * @param height 指定popupwindow的高度
     */
    public GroupShareLinkPopup(Activity context, int height) {
        super(context);
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) mLayoutInflater.inflate(R.layout.popup_window_share_group_link, null);
        setContentView(contentView);
        animView = contentView.findViewById(R.id.llAnimView);

        dismissButton = (RelativeLayout) contentView.findViewById(R.id.dismiss);
        copyLinkButton = (RelativeLayout) contentView.findViewById(R.id.copy_link);
        sendLinkButton = (RelativeLayout) contentView.findViewById(R.id.send_link);
        searchButton = (ImageView)contentView.findViewById(R.id.group_share_search);
        sendUserText = (TextView) contentView.findViewById(R.id.tv_send_user);

        dismissButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        sendLinkButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        participantsGrid = (ParticipantsGridView) contentView.findViewById(R.id.pgv__participants);
        chatheadAdapter = new GroupShareChatheadAdapter(context);
        chatheadAdapter.setSelectionListener(new ChatheadSelectionListener() {
            @Override
            public void onSelectionChanged(Set<UserData> usersData) {
                // An empty set restores the copy-link action but leaves selectedUsers and the
                // count text as they were.
                if(usersData.size()>0){
                    selectedUsers = usersData;
                    copyLinkButton.setVisibility(View.GONE);
                    sendLinkButton.setVisibility(View.VISIBLE);
                    // Fills the string resource's placeholder with the size as text, e.g. three
                    // selected users format it with "3".
                    sendUserText.setText(String.format(GroupShareLinkPopup.this.context.getResources().getString(R.string.conversation_share_user_mem), String.valueOf(usersData.size())));
                }else{
                    copyLinkButton.setVisibility(View.VISIBLE);
                    sendLinkButton.setVisibility(View.GONE);
                }
            }
        });
        participantsGrid.setAdapter(chatheadAdapter);
        participantsGrid.setNumColumns(5);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Clicks on the root that no child button handles close the popup.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Resets only the visible action; selectedUsers keeps its last value.
     */
    public void showCopyLinkState() {
        copyLinkButton.setVisibility(View.VISIBLE);
        sendLinkButton.setVisibility(View.GONE);
    }

    /**
     * Shows the window first, then starts the slide-in on the inner animated view rather than on
     * the whole window.
     */
    public void showWithAnimation(View parent, int gravity, int x, int y){
        super.showAtLocation(parent,gravity,x,y);
        playEnterAnimation();
    }

    public void playEnterAnimation() {
        animView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom_enter_short_duration));
    }

    public void refreshChatheads() {
        chatheadAdapter.refresh();
    }

    public void setListener(GroupShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dismiss) {
            dismiss();
        } else if (id == R.id.copy_link) {
            // Copy-link is the only action that keeps the popup open.
            if (listener != null)
                listener.onCopyLink();
        } else if (id == R.id.send_link) {
            // Dismissed before the callback runs, so the listener sees the popup already closed;
            // the set passed is the last non-empty selection, or null if none was made.
            dismiss();
            if (listener != null) {
                listener.onSendLink(selectedUsers);
            }
        } else if (id == R.id.group_share_search) {
            dismiss();
            if (listener != null) {
                listener.onSearch();
            }
        }
    }

    /**
     * Implemented by the caller; each method matches one action view handled in onClick.
     */
    public interface GroupShareListener {
        void onCopyLink();

        void onSearch();

        void onSendLink(Set<UserData> selectedUsers);
    }

}
