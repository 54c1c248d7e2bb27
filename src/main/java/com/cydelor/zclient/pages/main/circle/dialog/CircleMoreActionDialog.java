/*
 * Bottom-sheet menu of actions on one moment: forward, copy link, report or delete, not-see and
 * cancel. The static show methods store the position, the isSelf/isNoName/shouldPublish flags and
 * the circle type as arguments. onCreate reads them back, and onViewCreated picks the labels and
 * visible rows from them, while onStart expands the sheet. A click is sent to an ActionListener,
 * taken from the target fragment or else from the host activity. Every click dismisses the dialog,
 * after which onDismiss asks the target fragment to hide its keyboard, chosen by its concrete
 * type.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.res.theme.ThemeUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.Video3DFragment;

public class CircleMoreActionDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView forwardView;
    private TextView copyLinkView;
    private TextView reportOrDeleteView;
    private TextView notSeeView;
    private TextView cancelView;

    /**
     * Passed back unchanged in every ActionListener callback.
     */
    protected int position;
    /**
     * Chooses delete versus report for the shared row, and is forwarded to onReportOrDeleteClick.
     */
    private boolean isSelf;
    private boolean isNoName;
    private boolean shouldPublish;
    /**
     * Stays null if there are no arguments; the equality check in onViewCreated then takes the
     * non-COMMUNITY branch.
     */
    private CircleType circleType;

    public static void show(Fragment targetFragment, int position, boolean isSelf, boolean isNoName, boolean shouldPublish) {
        // Uses CIRCLE_TYPE as the default circle type.
        showWithType(targetFragment, position, isSelf, isNoName, shouldPublish, CircleType.CIRCLE_TYPE);
    }

    public static void showWithType(Fragment targetFragment, int position, boolean isSelf, boolean isNoName, boolean shouldPublish, CircleType circleType) {
        Bundle args = new Bundle();
        args.putInt("position_key", position);
        args.putBoolean("is_self_key", isSelf);
        args.putBoolean("is_no_name", isNoName);
        args.putBoolean("is_should_publish",shouldPublish);
        // Stored as its int value and rebuilt with CircleType.valueOf in onCreate, so the two must
        // map back to the same constant.
        args.putInt("circle_type",circleType.value);

        CircleMoreActionDialog dialog = new CircleMoreActionDialog();
        dialog.setArguments(args);
        dialog.setTargetFragment(targetFragment, 0);
        FragmentManager fragmentManager = targetFragment.getFragmentManager();
        if (fragmentManager != null) {
            dialog.show(fragmentManager, null);
        }
    }

    /**
     * No target fragment is set, so onClick falls back to this activity, which must then implement
     * ActionListener. The type checks in onDismiss all fail, so nothing is notified there.
     */
    public static void showFromActivity(AppCompatActivity activity, int position, boolean isSelf, boolean isNoName, boolean shouldPublish, CircleType circleType) {
        Bundle args = new Bundle();
        args.putInt("position_key", position);
        args.putBoolean("is_self_key", isSelf);
        args.putBoolean("is_no_name", isNoName);
        args.putBoolean("is_should_publish",shouldPublish);
        args.putInt("circle_type",circleType.value);

        CircleMoreActionDialog dialog = new CircleMoreActionDialog();
        dialog.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            dialog.show(fragmentManager, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CircleMoreActionBottomSheetDialogTheme);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position_key");
            isSelf = arguments.getBoolean("is_self_key");
            isNoName = arguments.getBoolean("is_no_name");
            shouldPublish = arguments.getBoolean("is_should_publish");
            circleType = CircleType.valueOf(arguments.getInt("circle_type"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_circle_more_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forwardView = view.findViewById(R.id.tv_forward);
        copyLinkView = view.findViewById(R.id.tv_copy_link_circlelib);
        reportOrDeleteView = view.findViewById(R.id.tv_report_or_delete);
        notSeeView = view.findViewById(R.id.tv_not_see);
        cancelView = view.findViewById(R.id.tv_cancel);

        forwardView.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
        reportOrDeleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        notSeeView.setOnClickListener(this);

        // Own moments offer delete and others offer report, both on the same view id; the listener
        // tells them apart by the isSelf argument.
        if (isSelf) {
            reportOrDeleteView.setText(R.string.circle_delete);
            reportOrDeleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_more_delete, 0, 0);
        } else {
            reportOrDeleteView.setText(R.string.circle_more_action_report);
            reportOrDeleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_more_report, 0, 0);
        }

        ThemeUtils.setTintColor(forwardView, R.attr.SecretSecondTintColor);
        ThemeUtils.setTintColor(copyLinkView, R.attr.SecretSecondTintColor);
        ThemeUtils.setTintColor(reportOrDeleteView, R.attr.SecretSecondTintColor);
        ThemeUtils.setTintColor(notSeeView, R.attr.SecretSecondTintColor);

        // COMMUNITY hides forward and not-see whatever the flags are. Otherwise not-see is hidden
        // for own moments, and forward is hidden when isNoName or shouldPublish is set. For
        // example, a CIRCLE_TYPE moment that is not the user's own, with shouldPublish true, shows
        // not-see but no forward row.
        if (circleType == CircleType.COMMUNITY) {
            forwardView.setVisibility(View.GONE);
            notSeeView.setVisibility(View.GONE);
        } else {
            if (isSelf) {
                notSeeView.setVisibility(View.GONE);
            }

            if (isNoName || shouldPublish) {
                forwardView.setVisibility(View.GONE);
            } else {
                // Set explicitly, so the result does not depend on the layout's default
                // visibility.
                forwardView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window and its material bottom-sheet container exist
        // by then. The sheet opens fully expanded, and the 142dp peek height, converted to pixels,
        // applies whenever it collapses.
        Window window = getDialog().getWindow();
        if (window != null) {
            View bottomSheet = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(ScreenUtils.dip2px(getContext(), 142.0F));
            // The window itself draws nothing, so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        // The target fragment is tried first and the activity second; both are cast directly, so
        // whichever one is found must implement ActionListener.
        ActionListener actionListener = (ActionListener) getTargetFragment();
        if (actionListener == null){
            actionListener = (ActionListener)getActivity();
        }
        if (actionListener != null) {
            // The cancel id matches no branch, so cancel only dismisses. dismiss runs for every
            // click, even when no listener was found.
            int viewId = view.getId();
            if (viewId == R.id.tv_forward) {
                actionListener.onForwardClick(position);
            } else if (viewId == R.id.tv_copy_link_circlelib) {
                actionListener.onCopyLinkClick(position);
            } else if (viewId == R.id.tv_report_or_delete) {
                actionListener.onReportOrDeleteClick(position, isSelf);
            } else if (viewId == R.id.tv_not_see) {
                actionListener.onNotSeeClick(position);
            }
        }

        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first here, and the target-specific keyboard hiding follows; a dialog opened
        // from an activity has no target, so no branch runs.
        super.onDismiss(dialog);

        if (getTargetFragment() instanceof Video3DFragment) {
            // Video3DFragment needs no handling here
        } else if (getTargetFragment() instanceof CircleFriendFragment) {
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
    /**
     * Every callback carries the position given to show; onReportOrDeleteClick also receives
     * isSelf, so one callback serves both the report and the delete label.
     */
    public interface ActionListener {
        void onForwardClick(int position);

        void onCopyLinkClick(int position);

        void onReportOrDeleteClick(int position, boolean isSelf);

        void onNotSeeClick(int position);
    }
}
