/*
 * Deprecated bottom sheet that offers forward, copy link, report and cancel for the item at a
 * position. onCreate reads the position and flags from the arguments. onViewCreated wires the
 * buttons, and onStart expands the sheet. A click goes to the target fragment as a Callback and
 * then dismisses the sheet. On dismiss, the target fragment is asked to hide its keyboard, by a
 * method chosen by its type.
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
import com.zalnonex.common.utils.ScreenUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.Video3DFragment;

@Deprecated
public class CircleVideo3dMoreActionDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * The item index taken from the arguments and passed unchanged to every Callback method.
     */
    protected int position;
    private boolean isSelf;

    private TextView forwardingButton;
    private TextView copyLinkButton;
    private TextView reportOrDeleteButton;
    private TextView cancelButton;
    private boolean isNoName, isShouldPublish;

    public CircleVideo3dMoreActionDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CircleMoreActionBottomSheetDialogTheme);

        Bundle bundle = getArguments();
        // Without arguments, position stays 0 and every flag stays false.
        if (bundle != null) {
            // These keys must match the ones the caller put into the arguments Bundle.
            position = bundle.getInt("position_key");
            isSelf = bundle.getBoolean("is_self_key");
            isNoName = bundle.getBoolean("is_no_name");
            isShouldPublish = bundle.getBoolean("is_should_publish");
        }
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_circle_video_3d_more_action, container, false);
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
        // The label and icon are always set to report, whatever isSelf is, yet isSelf is still
        // passed to onReportOrDeleteClicked.
        reportOrDeleteButton.setText(R.string.circle_more_action_report);
        reportOrDeleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_more_report, 0, 0);


    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is expected to be non-null here, since onStart runs for a shown dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            // design_bottom_sheet is the Material sheet container. The sheet opens fully expanded,
            // and 142dp, converted to pixels for the screen, is the collapsed peek height.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(window.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(ScreenUtils.dip2px(getContext(), 142));
            // A transparent window background leaves only the inflated layout drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        // A target fragment that does not implement Callback makes this cast throw. With no target
        // fragment, callback is null and the click only dismisses the sheet.
        final Callback callback = (CircleVideo3dMoreActionDialog.Callback) getTargetFragment();
        if (callback != null) {
            // The cancel button has no branch, so it only dismisses the sheet.
            int i = view.getId();
            if (i == R.id.tv_forward) {
                callback.onForwardingClicked(position);

            } else if (i == R.id.tv_copy_link_circlelib) {
                callback.onCopyLinkClicked(position);

            } else if (i == R.id.tv_report_or_delete) {
                callback.onReportOrDeleteClicked(position, isSelf);
            }
        }
        // Runs after every click, whether or not a callback was found.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A Video3DFragment target is skipped. Each other listed type gets its own keyboard-hiding
        // call, and any other target gets none.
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

    /**
     * position is the argument index, and isSelf is the is_self_key argument, passed through
     * unchanged.
     */
    public interface Callback {
        void onForwardingClicked(int position);

        void onCopyLinkClicked(int position);

        void onReportOrDeleteClicked(int position, boolean isSelf);
    }
}
