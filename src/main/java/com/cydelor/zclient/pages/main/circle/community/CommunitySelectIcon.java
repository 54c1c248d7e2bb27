/*
 * Shows the device's local images in a grid with an album-switcher popup, where tapping an image
 * opens a clipping screen for it and the publish button returns the current selection as the
 * result. onCreate registers with RxBus and picks the selection config, then initConfig forces
 * image-only settings and seeds selectedMedias. After that, initViews finds the views, and
 * initAlbumAndRecycler uses those views and that selection to build the popup, grid and loader
 * before it requests storage permissions. Once the permissions are granted, handler message 0
 * shows a loading dialog and loadImageFolders fills the grid and popup, then sends message 1 to
 * dismiss the dialog. An RxBus event whose what is 2789 closes the screen, and onDestroy
 * unregisters.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ViewRotator;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.picture.adapter.PictureAlbumDirectoryAdapter;
import com.picture.loader.PictureFolderLoader;
import com.picture.config.PictureConfig;
import com.picture.config.PictureSelectionConfig;
import com.picture.dialog.PictureDialog;
import com.picture.entity.EventEntity;
import com.picture.entity.LocalMediaFolder;
import com.picture.permission.PermissionRequest;
import com.picture.widget.PictureAlbumPopup;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.ImageGridAdapter;
import com.cydelor.zclient.pages.main.circle.PictureSelector;
import com.cydelor.zclient.pages.main.circle.views.GridSpacingItemDecoration;
import com.cydelor.zclient.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the cancel, publish and title views and receives image actions
 * from the grid adapter.
 */
public class CommunitySelectIcon extends BaseActivity implements View.OnClickListener, ImageGridAdapter.OnImageActionListener {

    /**
     * Comes from the config's selectionMedias, or is an empty list when that is null; it is handed
     * to the adapter as its initial selection.
     */
    public List<LocalMedia> selectedMedias;

    private TextView titleView;

    private TextView publishButton;

    private PictureAlbumPopup albumPopup;

    private TextView arrowView;

    private View toolbarView;

    /**
     * 当前选择的相册的所有图片
     */
    public List<LocalMedia> allImages = new ArrayList<>();

    protected PictureSelectionConfig selectionConfig;

    protected PictureDialog loadingDialog;

    public String albumName;

    protected String outputPath;
    protected String cameraPath;

    protected String originalPath;

    private RecyclerView recyclerView;

    private PictureFolderLoader folderLoader;

    private ImageGridAdapter imageAdapter;

    private TextView emptyTextView;

    /**
     * Runs on the main thread for every EventEntity posted on RxBus and finishes the activity only
     * when what equals 2789.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void publishCircle(EventEntity eventEntity) {
        if (eventEntity.what == 2789) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice; onDestroy performs the matching unregister.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        setContentView(R.layout.activity_community_images_select);

        // After recreation, the config comes from the bundle key "PictureSelectorConfig" when present.
        // Otherwise the shared singleton is used, and initConfig then writes its overrides into
        // that shared object.
        if (savedInstanceState != null) {
            selectionConfig = savedInstanceState.getParcelable("PictureSelectorConfig");
            cameraPath = savedInstanceState.getString("CameraPath");
            originalPath = savedInstanceState.getString("OriginalPath");
        } else {
            selectionConfig = PictureSelectionConfig.getInstance();
        }
        // Also covers a saved bundle that holds no config under that key.
        if (selectionConfig == null) {
            selectionConfig = PictureSelectionConfig.getInstance();
        }
        // initConfig must come first, because initAlbumAndRecycler reads the mimeType it sets and
        // the selectedMedias it prepares, and initViews must run before initAlbumAndRecycler,
        // which uses recyclerView and emptyTextView.
        initConfig();
        initViews();

        initAlbumAndRecycler();

        if (savedInstanceState != null) {
            // The selection is taken from the saved state after the grid has already been built.
            selectedMedias = PictureSelector.restoreSelection(savedInstanceState);
        }

    }

    private void initAlbumAndRecycler() {
        albumPopup = new PictureAlbumPopup(this, PictureConfig.TYPE_IMAGE);
        albumPopup.setOnAlbumClickListener(new PictureAlbumDirectoryAdapter.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(String selectedAlbumName, List<LocalMedia> allImages) {
                // Album picks that ClickUtils.isFastClick(500) reports as too quick are ignored
                // and the popup stays open.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                albumPopup.dismiss();
                albumName = selectedAlbumName;
                titleView.setText(CommunitySelectIcon.this.albumName);

                // The parameter shadows the allImages field, so the field still holds the first
                // folder's images and hasImages keeps reporting on those.
                updateImages(allImages);
            }
        });
        albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal rotates the arrow back; opening the popup from the title rotates
                // it the other way.
                ViewRotator.rotateView(arrowView, true);
            }
        });


        recyclerView.setHasFixedSize(true);
        // The span count comes from the config, and the 2 dp gap is converted to pixels for the
        // decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(selectionConfig.imageSpanCount,
                ScreenUtils.dip2px(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, selectionConfig.imageSpanCount));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The loader is filtered by the config's mimeType, which initConfig has already set to
        // images, along with the gif flag and the video length bounds.
        folderLoader = new PictureFolderLoader(this, selectionConfig.mimeType,
                selectionConfig.isGif,
                selectionConfig.videoMaxSecond,
                selectionConfig.videoMinSecond);

        new PermissionRequest(CommunitySelectIcon.this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object aBoolean) {
                // The permission stream delivers a Boolean that is true when both storage
                // permissions were granted.
                boolean isSuccess = (Boolean) aBoolean;
                if (isSuccess) {
                    // The loading dialog is shown before loading starts; loadImageFolders'
                    // callback sends message 1 to close it.
                    handler.sendEmptyMessage(0);
                    loadImageFolders();
                } else {
                    // On denial only a toast appears, and no folders are loaded, so the grid stays
                    // empty.
                    showToast(getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        emptyTextView.setText(R.string.circle_no_photo);
        // The default empty text set just above may be replaced here according to the mime type.
        StringUtils.setEmptyTextByMimeType(emptyTextView, selectionConfig.mimeType);

        imageAdapter = new ImageGridAdapter(this, selectionConfig);
        // The camera tile stays off, which matches isCamera being forced false in initConfig.
        imageAdapter.setShowCamera(false);
        imageAdapter.setOnImageActionListener(this);
        imageAdapter.setSelectedMedia(selectedMedias);
        recyclerView.setAdapter(imageAdapter);

    }

    private void initViews() {
        //发布朋友圈中取消按钮
        findViewById(R.id.tvPublishCancel).setOnClickListener(this);
        //发布朋友圈中发布按钮
        publishButton = (TextView) findViewById(R.id.tvPublish);

        //中间 相册名称
        titleView = (TextView) findViewById(R.id.tvCentreTitle);
        //标题右边箭头图标
        arrowView = (TextView) findViewById(R.id.tv_arrow);

        toolbarView = findViewById(R.id.circlePublishToolbar);

        recyclerView = (RecyclerView) findViewById(R.id.picture_recycler);
        //没有获取到图片信息时
        emptyTextView = (TextView) findViewById(R.id.tv_empty);

        titleView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * 初始化一些配置
     */
    private void initConfig() {

        // The title starts as the all-photos label until another album is picked.
        albumName = getResources().getString(R.string.circle_all_photo);
        outputPath = selectionConfig.outputCameraPath;

        // These overrides are written into whichever config object onCreate chose: numbered check
        // mode, no camera, images only and no check icon.
        selectionConfig.checkNumMode = true;
        selectionConfig.isCamera = false;
        selectionConfig.mimeType = PictureConfig.TYPE_IMAGE;
        selectionConfig.showCheckIcon = false;

        List<LocalMedia> selectedImages = selectionConfig.selectionMedias;
        selectedMedias = selectedImages == null ? new ArrayList<LocalMedia>() : selectedImages;
    }

    /**
     * Uses the looper of the thread that builds the activity, and maps message 0 to showing the
     * loading dialog and 1 to dismissing it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoading();
                    break;
                case 1:
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取各个图片目录
     */
    protected void loadImageFolders() {
        folderLoader.loadAllMedia(new PictureFolderLoader.OnAlbumLoadListener() {
            @Override
            public void onAlbumsLoaded(List<LocalMediaFolder> folders) {
                // Only the first folder is used and marked checked; for example, if three folders
                // come back, the images of folders.get(0) become allImages.
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // 如果查询出来的图片大于或等于当前adapter集合的图片则取db的
                    if (localImg.size() >= allImages.size()) {
                        allImages = localImg;
                        updateAlbumList(folders);
                    }
                }
                if (imageAdapter != null) {
                    if (allImages == null) {
                        allImages = new ArrayList<>();
                    }

                    imageAdapter.setAllMedia(allImages);
                    emptyTextView.setVisibility(allImages.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                }
                // The dialog is dismissed even when no folders came back.
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPublishCancel) {
            //取消发布
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            }
            // Cancel leaves without setting a result.
            exitWithAnim();

        } else if (id == R.id.tvPublish) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            }

            // The selection is read from the adapter at the moment of the tap and packed into the
            // result intent.
            Intent intent = PictureSelector.buildResultIntent(getSelectedMedias());
            setResult(RESULT_OK, intent);
            exitWithAnim();

        } else if (id == R.id.tvCentreTitle) {
            //切换弹出 相册 列表

            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                // The popup opens only when the grid has images, and it is given the current
                // selection after it is shown.
                if (hasImages()) {
                    ViewRotator.rotateView(arrowView, false);
                    albumPopup.showAsDropDown(toolbarView);
                    albumPopup.updateSelectedMedia(getSelectedMedias());
                }
            }
        }

    }

    /**
     * @return 获取已经选择了的图片
     */
    public List<LocalMedia> getSelectedMedias() {

        // Before the adapter exists, a new empty list is returned instead of null.
        if (imageAdapter == null) {
            return new ArrayList<>();
        }
        return imageAdapter.getSelectedMedia();
    }


    public boolean hasImages() {
        return allImages != null && allImages.size() > 0;
    }

    public void updateAlbumList(List<LocalMediaFolder> data) {
        albumPopup.setAlbumFolders(data);
    }

    protected void showLoading() {
        // Any previous dialog is closed first, so only one loading dialog is tracked at a time.
        dismissLoading();
        loadingDialog = new PictureDialog(this);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // Exceptions thrown while dismissing are caught and only printed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出动画
    protected void exitWithAnim() {
        finish();
        // No enter animation is set, and R.anim.a3 is used as the exit animation of the closing
        // screen.
        overridePendingTransition(0, R.anim.a3);


    }

    /**
     * Left empty because the camera tile is hidden.
     */
    @Override
    public void onCameraClick() {

    }

    public void updateImages(List<LocalMedia> medias) {
        imageAdapter.setAllMedia(medias);
    }

    @Override
    public void onSelectionChanged(List<LocalMedia> selectedMedia) {
        // Publish is enabled only while at least one image is selected.
        setPublishEnabled(selectedMedia.size() != 0);

    }

    /**
     * Text colour, enabled state and clickability always change together, so a grey button cannot
     * be tapped.
     */
    public void setPublishEnabled(boolean enabled) {
        if (enabled) {
            publishButton.setTextColor(getResources().getColor(R.color.blue_FF5398F7));
        } else {
            publishButton.setTextColor(getResources().getColor(R.color.publish_circle_text_color_FFBABABA));
        }
        publishButton.setEnabled(enabled);
        publishButton.setClickable(enabled);
    }

    @Override
    public void onItemClick(LocalMedia media, int position) {
        // The tapped image's file path becomes a file Uri for the clipping screen.
        openClipImage(Uri.fromFile(new File(media.getPath())));
    }

    //跳转选中新的头像
    public void openClipImage(Uri originalUri) {
        if (originalUri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, CommunityClipImageActivity.class);
        intent.setData(originalUri);

        startActivity(intent);


    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
