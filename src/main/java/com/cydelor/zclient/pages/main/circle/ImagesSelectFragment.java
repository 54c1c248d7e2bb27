/*
 * Shows the device's media in a grid so the user can pick items for a post, keeping the selection
 * on the hosting ImagesSelectActivity. onCreate binds the selection config (from saved state or
 * PictureSelectionConfig.getInstance()) and hands the initial selection to the activity;
 * onCreateView then builds the grid and, once read-storage permission is granted, loads all media
 * through PictureFolderLoader, with the Handler opening and closing a loading dialog around the
 * load. Tapping a cell opens a preview, or for single-mode video and audio returns at once. RxBus
 * events update checked state, finish the activity or deliver the final result.
 */
package com.cydelor.zclient.pages.main.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.ImageFileSaver;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.SimpleToast;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.picture.config.PictureConfig;
import com.picture.config.PictureSelectionConfig;
import com.picture.dialog.PictureDialog;
import com.picture.entity.EventEntity;
import com.picture.entity.LocalMediaFolder;
import com.picture.loader.PictureFolderLoader;
import com.picture.permission.PermissionRequest;
import com.picture.preview.PreviewHolder;
import com.zalnonex.common.utils.ClickUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.ImageGridAdapter;
import com.cydelor.zclient.pages.main.circle.views.GridSpacingItemDecoration;
import com.cydelor.zclient.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesSelectFragment extends Fragment implements View.OnClickListener, ImageGridAdapter.OnImageActionListener {

    private RecyclerView recyclerView;
    protected PictureDialog pictureDialog;
    private ImageGridAdapter adapter;
    protected PictureSelectionConfig config;
    protected String cameraPath;
    protected String outputCameraPath;
    protected String originalPath;
    private TextView emptyView;
    private PermissionRequest permissionRequester;
    private PictureFolderLoader folderLoader;

    /**
     * Set in onCreate by casting getActivity(), so the fragment works only inside
     * ImagesSelectActivity; initConfig and initViews both need it set first.
     */
    private ImagesSelectActivity activity;

    /**
     * 显示或关闭加载框
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 opens the fragment's loading dialog and what 1 closes it; messages run on the
            // looper of the thread that created the fragment.
            switch (msg.what) {
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Two separate dialogs may be open: the activity's one from handleCompress and this
        // fragment's grid-load one, so both are closed.
        activity.dismissLoadingDialog();
        dismissLoadingDialog();
        // onDestroy repeats this; the isRegistered check lets both run without a second
        // unregister.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }

    /**
     * Handlers run on the main thread, so they can touch the adapter and finish the activity
     * directly.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        switch (event.what) {
            case 2774:
                // 刷新对应选中未选中的状态
                List<LocalMedia> selectImages = event.medias;
                int position = event.position;
                Log.i("刷新下标:", String.valueOf(position));
                adapter.setSelectedMedia(selectImages);
                // Only the one cell is redrawn; change animations are off (initViews) so it does
                // not flash.
                adapter.notifyItemChanged(position);
                break;
            case 2782:
                // 关闭当前页面
                getActivity().finish();
                break;
            case 2771:
                // 完成选择，按需压缩后返回结果
                List<LocalMedia> medias = event.medias;
                // An empty list does nothing and no result is set. The first item's type decides
                // for the whole list: "image/jpeg" with isCompress goes to handleCompress, while
                // "video/mp4" goes straight to returnResult.
                if (medias.size() > 0) {
                    String pictureType = medias.get(0).getPictureType();
                    if (config.isCompress && pictureType.startsWith("image")) {
                        // 是否开启了压缩
                        handleCompress(medias);
                    } else {
                        returnResult(medias);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_select, container, false);
        initViews(view, savedInstanceState);
        // Also registered in onCreate; registering here again covers a view recreated after
        // onDestroyView unregistered, since onCreate does not rerun then.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        // Must come before initConfig, which writes the starting selection to the activity.
        activity = ((ImagesSelectActivity) getActivity());
        // 绑定配置信息
        if (savedInstanceState != null) {
            // Keys match those written in onSaveInstanceState.
            config = savedInstanceState.getParcelable("PictureSelectorConfig");
            cameraPath = savedInstanceState.getString("CameraPath");
            originalPath = savedInstanceState.getString("OriginalPath");
        } else {
            config = PictureSelectionConfig.getInstance();
        }

        initConfig();

            // Created here because initViews, called later from onCreateView, uses it.
            permissionRequester = new PermissionRequest(activity);
            // 判断选择类型是否显示拍照按钮
            if (config.camera && savedInstanceState == null) {
                permissionRequester.request(android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The permission observable emits the grant result as an Object, so it is
                        // cast to Boolean here.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permit) {
                        if (permit) {
                            onCameraClick();
                        } else {
                            SimpleToast.showToast(activity, getString(R.string.picture_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

            }
    }

    private void initConfig() {
        outputCameraPath = config.outputCameraPath;
        // These are forced whatever the caller configured: numbered checking, visible check icons
        // and no camera cell.
        config.checkNumMode = true;
        config.isCamera = false;
        config.showCheckIcon = true;
        List<LocalMedia> selectionMedias = config.selectionMedias;
        // A null selection becomes an empty list, so the activity never receives null here.
        if(selectionMedias==null){
            selectionMedias = new ArrayList<>();
        }
        activity.setSelectedMedia(selectionMedias);
    }

    private void initViews(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.picture_recycler);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                ScreenUtils.dip2px(activity, 2.0F), false));
        // The layout's span count matches the decoration's, so the 2dp gutters line up with the
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, config.imageSpanCount));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The loader filters by mime type, the GIF flag and the video duration bounds from the
        // config.
        folderLoader = new PictureFolderLoader(activity,
                config.mimeType,
                config.isGif,
                config.videoMaxSecond,
                config.videoMinSecond);
        // Requested again independently of the camera check in onCreate; media loads only after a
        // grant.
        permissionRequester.request(android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean permit) {
                if (permit) {
                    // Dialog opens via what 0; loadImages closes it with what 1 when loading ends.
                    handler.sendEmptyMessage(0);
                    loadImages();
                } else {
                    SimpleToast.showToast(activity, getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
        emptyView.setText(R.string.circle_no_photo);
        // The default empty text is set first so StringUtils can replace it for the configured
        // mime type.
        StringUtils.setEmptyTextByMimeType(emptyView,config.mimeType);
        if (savedInstanceState != null) {
            // A restored selection replaces the one initConfig took from config.selectionMedias.
            activity.setSelectedMedia(PictureSelector.restoreSelection(savedInstanceState));
        }
        // Built after the restore so that the next calls read the final selection from the
        // activity.
        adapter = new ImageGridAdapter(activity, config);
        adapter.setShowCamera(false);
        adapter.setOnImageActionListener(this);
        adapter.setSelectedMedia(activity.getSelectedMedia());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CameraPath", cameraPath);
        outState.putString("OriginalPath", originalPath);
        outState.putParcelable("PictureSelectorConfig", config);
        // With no adapter (view never created) the selection is not saved.
        if (adapter != null)
            PictureSelector.saveSelection(outState, adapter.getSelectedMedia());
    }

    /**
     * need to load the image data
     */
    protected void loadImages() {
        folderLoader.loadAllMedia(new PictureFolderLoader.OnAlbumLoadListener() {
            @Override
            public void onAlbumsLoaded(List<LocalMediaFolder> folders) {
                // The first folder is taken and marked checked. Its list replaces the current
                // preview media only when it is not shorter: if the activity holds 120 items and
                // the query returns 118, the 120 are kept.
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // 如果查询出来的图片大于或等于当前集合的图片则更新
                    if (localImg.size() >= activity.getPreviewMedia().size()) {
                        activity.setPreviewMedia(localImg);
                        activity.setAlbumFolders(folders);
                    }
                }
                // Skipped while the adapter is not yet built; the loaded list still stays on the
                // activity.
                if (adapter != null) {
                    if (activity.getPreviewMedia() == null) {
                        activity.setPreviewMedia(new ArrayList<LocalMedia>());
                    }
                    adapter.setAllMedia(activity.getPreviewMedia());
                    // INVISIBLE hides the empty text but keeps its layout space.
                    emptyView.setVisibility(activity.getPreviewMedia().size() > 0
                            ? View.INVISIBLE : View.VISIBLE);
                }
                // Sent in every case, even when no folders were found, so the dialog always
                // closes.
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Reads the activity's loaded preview media, not the items checked in the adapter.
     */
    public boolean hasSelectedMedias() {
        return activity.getPreviewMedia() != null && activity.getPreviewMedia().size() > 0;
    }

    public List<LocalMedia> getSelectedMedias() {
        // Returns an empty list while the view has not been created.
        if (adapter == null) {
            return new ArrayList<LocalMedia>();
        }
        return adapter.getSelectedMedia();
    }

    public void setSelectedMedias(List<LocalMedia> medias) {
         // Replaces the grid's full item list, not the checked set; requires the adapter to exist.
         adapter.setAllMedia(medias);
    }


    @Override
    public void onSelectionChanged(List<LocalMedia> selectedMedias) {
        // Passes each selection change up so the activity can update its publish state.
        activity.updatePublishState(selectedMedias);
    }


    @Override
    public void onItemClick(LocalMedia media, int position) {
        List<LocalMedia> allMedia = adapter.getAllMedia();
        // The whole grid list is passed, so position is an index into that list.
        openPreview(allMedia, position);
    }


    public void openPreview(List<LocalMedia> selectedMedia, int position) {
        LocalMedia media = selectedMedia.get(position);
        String pictureType = media.getPictureType();
        Bundle bundle = new Bundle();
        List<LocalMedia> previewImages = new ArrayList<>();
        // Images: the full list goes through the PreviewHolder singleton, which onDestroy clears,
        // and only the checked list goes in the Bundle, with request code 96. Video and audio in
        // selectionMode 1 return that single item as the result. Otherwise video is played, and
        // audio does nothing.
        switch (PictureConfig.getMediaType(pictureType)) {
            case PictureConfig.TYPE_IMAGE:
                List<LocalMedia> selectList = adapter.getSelectedMedia();
                // 预览图片 可自由滑动
                PreviewHolder.getInstance().setMedia(selectedMedia);
                bundle.putSerializable("selectList", (Serializable) selectList);
                bundle.putInt("position", position);
                launchActivityForResult(PictureExternalPreviewActivity.class,bundle,96);
                break;
            case PictureConfig.TYPE_VIDEO:
                // 预览视频
                if(config.selectionMode == 1){
                    previewImages.add(media);
                    returnResult(previewImages);
                }else{
                    bundle.putString("video_path", media.getPath());
                    bundle.putInt("preview_video_key", 1);
                    launchActivity(PictureVideoPlayActivity.class, bundle);
                }
                break;
            case PictureConfig.TYPE_AUDIO:
                // 预览音频
                if(config.selectionMode == 1){
                    previewImages.add(media);
                    returnResult(previewImages);
                }
                break;

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        PreviewHolder.getInstance().clear();
    }


    /**
     * Starts the given activity unless the click repeats too fast
     *
     * @param clazz
     */
    protected void launchActivity(Class<?> clazz,Bundle bundle) {
        // A repeated fast click drops the launch.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    protected void launchActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent =  new Intent(activity, PictureExternalPreviewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        // No enter animation for the preview, and R.anim.a3 as this screen's exit animation.
        getActivity().overridePendingTransition(0,R.anim.a3);
    }

    /**
     * Open Loading Dialog
     */
    protected void showLoadingDialog() {
        // Any earlier dialog is closed first, so repeated what-0 messages do not stack dialogs.
        dismissLoadingDialog();
        pictureDialog = new PictureDialog(activity);
        pictureDialog.show();
    }

    /**
     * Close Loading Dialog
     */
    protected void dismissLoadingDialog() {
        // Errors from dismissing are printed and not rethrown.
        try {
            if (pictureDialog != null
                    && pictureDialog.isShowing()) {
                pictureDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片处理
     */
    protected void handleCompress(List<LocalMedia> result) {
        // Opens the activity's dialog, which returnResult closes.
        activity.showLoadingDialog();
        ImageFileSaver.prepareDirectory(config.compressSavePath);
        postEventAndReturn(result);

    }

    /**
     * 发送事件后返回结果
     */
    private void postEventAndReturn(List<LocalMedia> result) {
        // Other RxBus subscribers get event 2770 before the result is set.
        RxBus.getInstance().post(new EventEntity(2770));
        returnResult(result);
    }

    /**
     * 返回结果
     *
     * @param result
     */
    protected void returnResult(List<LocalMedia> result) {
        // Only sets RESULT_OK with the result intent. The caller receives it when the activity
        // finishes, which in this file happens on event 2782.
        activity.dismissLoadingDialog();
        addCameraMediaIfNeeded();
        Intent intent = PictureSelector.buildResultIntent(result);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public void addCameraMediaIfNeeded() {
        // Only with camera on, selectionMode 2 and a non-null selection. The activity's selected
        // items are inserted into its preview list before the last element: with 10 preview items
        // they go in at index 9, and with none at index 0.
        if (config.camera && config.selectionMode == 2 && activity.getSelectedMedia() != null) {
            activity.getPreviewMedia().addAll(activity.getPreviewMedia().size() > 0
                    ? activity.getPreviewMedia().size() - 1 : 0, activity.getSelectedMedia());
        }
    }

    @Override
    public void onCameraClick() {
    }
}
