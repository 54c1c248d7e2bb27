/*
 * Hosts the camera view for taking photos or video inside ImagesSelectActivity and keeps that
 * activity in step with it. Video path and quality are set when the view is created, and the host
 * supplies the capture listener. Finishing a capture or a recording puts the host into delete
 * mode, and onPause takes it out. Page switches in the camera view select the matching host tab,
 * and a "key_select_media_type" argument of 0 (the default is 1) starts on page and tab 0. The
 * host can also drive the camera through stopCamera, startCamera and setPage.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cameralibrary.JCameraView;
import com.cameralibrary.listener.ErrorListener;
import com.zalnonex.common.model.circle.CircleConstant;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;

public class TakePhotoFragment extends BaseFragment<Object> {

    JCameraView cameraView;
    private int mediaType;
    public int requestCode = 0x102;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. When the key is missing, mediaType defaults to 1, which
        // leaves the camera on its own default page.
        mediaType = getArguments().getInt("key_select_media_type", 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraView is assigned in onCreateView, so it exists by the time onResume runs.
        cameraView.onResume();
    }

    @Override
    public void onPause() {
        ((ImagesSelectActivity) getActivity()).exitDeleteMode();
        // The host leaves delete mode before the camera pauses. Every cast here assumes the host
        // is ImagesSelectActivity, and would throw ClassCastException under any other activity.
        cameraView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photo, null);
        // The camera is set up as soon as the view is inflated, and setup reads the host activity,
        // so the fragment must already be attached.
        initCamera(view);
        return view;
    }

    public void initCamera(View view) {
        cameraView = view.findViewById(R.id.jcameraview);
        //设置视频保存路径
        cameraView.setSaveVideoPath(CircleConstant.VIDEO_PATH);
        //设置视频质量
        cameraView.setMediaQuality(1200000);

        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Log.i("CJT", "open camera error");
            }

            @Override
            public void onAudioPermissionError() {
                Log.i("CJT", "AudioPermissionError");
            }
        });
        // The same host provides the capture listener and receives the tab changes below.
        ImagesSelectActivity hostActivity = (ImagesSelectActivity) getActivity();
        //JCameraView监听
        cameraView.setJCameraLisenter(hostActivity.getCameraListener());

        cameraView.setOnTakeFinish(new JCameraView.OnTakeFinishListener() {
            @Override
            public void onCaptureFinish() {
                ((ImagesSelectActivity) getActivity()).enterDeleteMode();
            }

            @Override
            public void onRecordFinish() {
                ((ImagesSelectActivity) getActivity()).enterDeleteMode();
            }
        });
        // Only mediaType 0 changes the starting page; the host tab is synced here as well, because
        // setCurrentPage is called before the page listener below is registered.
        if (mediaType == 0) {
            cameraView.setCurrentPage(0);
            hostActivity.selectTab(0);
        }
        cameraView.setOnPageCheckListener(new JCameraView.OnPageCheckListener() {
            @Override
            public void onPageChecked(int page) {
                ((ImagesSelectActivity) getActivity()).selectTab(page);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The camera is stopped before the rest of teardown. This relies on onCreateView having
        // run; otherwise cameraView is still null.
        cameraView.stopCamera();
        super.onDestroy();
    }

    public void stopCamera() {
        cameraView.stopCamera();
    }

    public void startCamera() {
        cameraView.startPreview();
    }

    public void setPage(int page) {
        cameraView.setCurrentPage(page);
    }
}
