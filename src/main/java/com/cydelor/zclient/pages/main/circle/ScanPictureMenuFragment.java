/*
 * Bottom-sheet menu with three text rows, labelled save image, send to friends and cancel. show()
 * packs a list position and a MomentDetailModel into the arguments, sets the caller as target
 * fragment and displays the sheet. onCreate restores both values from saved state or the
 * arguments, and onSaveInstanceState writes them back. Each click is forwarded to the target
 * fragment when it implements ScanMenuListener, and the sheet is then dismissed.
 */
package com.cydelor.zclient.pages.main.circle;

import com.zalnonex.res.theme.ThemeUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.zclient.circle.R;

public class ScanPictureMenuFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private int position;
    private MomentDetailModel model;

    /**
     * If the target fragment is not attached it has no fragment manager, and nothing is shown. The
     * request code passed with the target is 0.
     */
    public static void show(Fragment targetFragment, int position, MomentDetailModel detailModal){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        // The model is stored under the class's simple name; onCreate and onSaveInstanceState use
        // the same key, so all three must change together.
        bundle.putSerializable(MomentDetailModel.class.getSimpleName(), detailModal);
        ScanPictureMenuFragment fragment = new ScanPictureMenuFragment();
        fragment.setArguments(bundle);
        fragment.setTargetFragment(targetFragment, 0);

        FragmentManager fragmentManager = targetFragment.getFragmentManager();

        if (fragmentManager != null) fragment.show(fragmentManager, null);

    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        // 有数据缓存时取出
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            model = (MomentDetailModel) savedInstanceState.getSerializable(MomentDetailModel.class.getSimpleName());
        } else {
            position = this.getArguments().getInt("position");
            model = (MomentDetailModel) this.getArguments().getSerializable(MomentDetailModel.class.getSimpleName());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //缓存数据
        outState.putSerializable(MomentDetailModel.class.getSimpleName(),model);
        outState.putInt("position",position);
    }


    private TextView photoText;
    private TextView videoText;
    private TextView cancelText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_scan_picture_munu, null);

        photoText = view.findViewById(R.id.picture_tv_photo);
        videoText = view.findViewById(R.id.picture_tv_video);
        cancelText = view.findViewById(R.id.picture_tv_cancel);
        // Must run after the three views are looked up; called earlier, the fields would still be
        // null.
        setLabels(R.string.circle_save_image,R.string.circle_send_to_friends,R.string.circle_cancel);
        photoText.setOnClickListener(this);
        videoText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        return view;
    }




    /**
     * Applies the given string ids in order to the photo, video and cancel rows, and gives all
     * three size 17 (scaled pixels by default) and the theme's SecretPrimaryTextColor.
     */
    public void setLabels(int photoId, int videoId, int cancelId) {
        photoText.setText(photoId);
        photoText.setTextSize(17);
        photoText.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));
        videoText.setText(videoId);
        videoText.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));
        videoText.setTextSize(17);
        cancelText.setText(cancelId);
        cancelText.setTextSize(17);
        cancelText.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.SecretPrimaryTextColor));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_tv_photo) {
            // Each branch re-checks the target, so a target that does not implement
            // ScanMenuListener just receives no callback.
            if (getTargetFragment() instanceof ScanMenuListener) ((ScanMenuListener) getTargetFragment()).onPhotoClick();
        } else if (id == R.id.picture_tv_video) {
            if (getTargetFragment() instanceof ScanMenuListener) ((ScanMenuListener) getTargetFragment()).onVideoClick();
        } else if (id == R.id.picture_tv_cancel) {
            if (getTargetFragment() instanceof ScanMenuListener) ((ScanMenuListener) getTargetFragment()).onCancelClick();
        }
        // The sheet closes on every click, even for an unknown id. The state-loss variant avoids
        // an exception when the click arrives after state has been saved.
        dismissAllowingStateLoss();
    }

    public interface ScanMenuListener{
        void onVideoClick();
        void onPhotoClick();
        void onCancelClick();
    }
}
