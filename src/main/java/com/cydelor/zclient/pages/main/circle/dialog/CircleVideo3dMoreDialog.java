/*
 * Deprecated bottom sheet with forward, copy link, report-or-delete and cancel for the item at a
 * position. Its button label depends on isSelf, and the forward button's visibility depends on the
 * circle type and two flags. Clicks go to the target fragment, or to the activity when there is
 * none, and then dismiss the sheet. On dismiss, the target fragment's keyboard is hidden just as
 * in CircleVideo3dMoreActionDialog.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.utils.ScreenUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.Video3DFragment;

@Deprecated
public class CircleVideo3dMoreDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    protected int position;
    private boolean isSelf;

    private TextView forwardingButton;
    private TextView copyLinkButton;
    private TextView reportOrDeleteButton;
    private TextView cancelButton;
    private boolean isNoName, isShouldPublish;
    /**
     * Read from the circle_type int argument. It stays null without arguments, which the
     * visibility check treats like any type other than COMMUNITY.
     */
    private CircleType type;

    public CircleVideo3dMoreDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CircleMoreActionBottomSheetDialogTheme);

        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position_key");
            isSelf = bundle.getBoolean("is_self_key");
            isNoName = bundle.getBoolean("is_no_name");
            isShouldPublish = bundle.getBoolean("is_should_publish");
            // The int must be present under circle_type. A missing key reads as 0 from getInt.
            type = CircleType.valueOf(bundle.getInt("circle_type"));
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_circle_more_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forwardingButton = view.findViewById(R.id.tv_forward);
        copyLinkButton = view.findViewById(R.id.tv_copy_link_circlelib);
        reportOrDeleteButton = view.findViewById(R.id.tv_report_or_delete);
        cancelButton = view.findViewById(R.id.tv_cancel);
        forwardingButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        reportOrDeleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The user's own item shows delete; anyone else's shows report. The click still goes to
        // the same onReportOrDeleteClicked, with isSelf passed along.
        if (isSelf) {
            reportOrDeleteButton.setText(R.string.circle_delete);
            reportOrDeleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_more_delete, 0, 0);

        } else {
            reportOrDeleteButton.setText(R.string.circle_more_action_report);
            reportOrDeleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_more_report, 0, 0);

        }

        // Forwarding is hidden for COMMUNITY. Otherwise it shows only when both flags are false.
        // For example, isNoName=false and isShouldPublish=true hides it.
        if (type == CircleType.COMMUNITY) {
            forwardingButton.setVisibility(View.GONE);
        } else {
            if (!isNoName && !isShouldPublish) {
                forwardingButton.setVisibility(View.VISIBLE);
            } else {
                forwardingButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Expands the sheet fully and sets a 142dp peek height, as in
            // CircleVideo3dMoreActionDialog.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(window.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(ScreenUtils.dip2px(getContext(), 142));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        // Tries the target fragment first, then the hosting activity. Whichever is used must
        // implement CircleVideo3dMoreActionDialog.Callback or the cast throws.
        CircleVideo3dMoreActionDialog.Callback callback = (CircleVideo3dMoreActionDialog.Callback) getTargetFragment();
        if (callback == null) {
            callback = (CircleVideo3dMoreActionDialog.Callback) getActivity();
        }
        if (callback != null) {
            // Cancel has no branch here either, so a cancel click only dismisses the sheet.
            int i = view.getId();
            if (i == R.id.tv_forward) {
                callback.onForwardingClicked(position);

            } else if (i == R.id.tv_copy_link_circlelib) {
                callback.onCopyLinkClicked(position);

            } else if (i == R.id.tv_report_or_delete) {
                callback.onReportOrDeleteClicked(position, isSelf);

            }

        }
        // Dismisses after every click, including when neither the target fragment nor the activity
        // gave a callback.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the target fragment is checked here. The activity fallback used in onClick plays no
        // part in hiding the keyboard.
        super.onDismiss(dialog);
        //moments more dialog 隐藏
        if (!(getTargetFragment() instanceof Video3DFragment)) {
            // 不是在3D页面，是列表页面
            if (getTargetFragment() instanceof CircleFriendFragment) {
                ((CircleFriendFragment) getTargetFragment()).dismissKeyboard();
            } else if (getTargetFragment() instanceof CircleDetailTextDialog) {
                ((CircleDetailTextDialog) getTargetFragment()).dismissKeyboard();
            } else if (getTargetFragment() instanceof CircleDetailAudioDialog) {
                ((CircleDetailAudioDialog) getTargetFragment()).hideSoftInput();
            } else if (getTargetFragment() instanceof CircleDetailImageDialog) {
                ((CircleDetailImageDialog) getTargetFragment()).hideKeyboardOnReport();
            } else if (getTargetFragment() instanceof CircleDetailVideoDialog) {
                ((CircleDetailVideoDialog) getTargetFragment()).hideKeyboardForComment();
            }
        }
    }


}
