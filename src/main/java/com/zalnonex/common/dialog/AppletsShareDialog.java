/*
 * Bottom sheet offering share, add-to-my-applets and about actions for one applet model. The model
 * arrives as a serialized argument and is kept across recreation through the saved state. All
 * three actions go to a single caller-set click listener, while cancel only dismisses.
 */
package com.zalnonex.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.zclient.R;

public class AppletsShareDialog extends BottomSheetDialogFragment {

    private DiscoverAppletsModel model;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private View.OnClickListener clickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the model comes from the saved state. On first creation the arguments must
        // hold it under the class's simple name; if no arguments were set, getArguments() returns
        // null and this throws.
        if (savedInstanceState != null) {
            model = (DiscoverAppletsModel) savedInstanceState.getSerializable(DiscoverAppletsModel.class.getSimpleName());
        } else {
            model = (DiscoverAppletsModel) getArguments().getSerializable(DiscoverAppletsModel.class.getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DiscoverAppletsModel.class.getSimpleName(), model);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the fragment's theme, and the navigation bar color is applied before the
        // dialog is returned.
        FixHeightBottomSheetDialog fixDialog = new FixHeightBottomSheetDialog(getContext(), getTheme());
        applyNavigationBarColor(fixDialog);
        return fixDialog;
    }

    private void applyNavigationBarColor(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setNavigationBarColor(com.zalnonex.res.theme.ThemeUtils.getAttrColor(getContext(), R.attr.SecretBackgroundColorReverted));
        }
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_applets_share, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is read here, so setClickListener must be called before the view is
        // created. It is not saved, so a recreated dialog has no action listener. All three views
        // share it, so it has to tell them apart by view id.
        view.findViewById(R.id.share).setOnClickListener(clickListener);
        view.findViewById(R.id.add_to_my_applets).setOnClickListener(clickListener);
        TextView tvAbortApplets = view.findViewById(R.id.about_applet);
        tvAbortApplets.setOnClickListener(clickListener);
        // Without a model the about text keeps its layout default.
        if (model != null) {
            tvAbortApplets.setText(String.format(getResources().getString(R.string.about_applet), model.getApp_name()));
        }
    }
}
