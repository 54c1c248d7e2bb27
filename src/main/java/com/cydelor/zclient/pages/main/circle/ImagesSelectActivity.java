/*
 * A media picker screen for a circle post, built on a two-page pager that cannot be swiped: a
 * gallery page (ImagesSelectFragment) and a capture page (TakePhotoFragment). The radio tabs move
 * the pager and tell the capture fragment whether to show photo or video mode. The title opens an
 * album popup only on the gallery page. Publishing from the gallery returns the fragment's
 * selection at once; on the capture page it starts the camera, whose results come back through
 * cameraListener. Captured photos are added to selectedMedia, so setSelectedMedia must be called
 * before a photo is taken.
 */
package com.cydelor.zclient.pages.main.circle;

import com.zalnonex.res.theme.ThemeUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cameralibrary.listener.CameraListener;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.ViewRotator;
import com.zalnonex.common.utils.image.ImageUtils;
import com.zalnonex.house.widget.NoScrollViewPager;
import com.zalnonex.res.ResourceUtils;
import com.picture.adapter.PictureAlbumDirectoryAdapter;
import com.picture.config.PictureConfig;
import com.picture.dialog.PictureDialog;
import com.picture.entity.LocalMediaFolder;
import com.picture.widget.PhotoPopupWindow;
import com.picture.widget.PictureAlbumPopup;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.vedioeditor.EditVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesSelectActivity extends BaseActivity implements View.OnClickListener, PictureAlbumDirectoryAdapter.OnAlbumSelectListener, PhotoPopupWindow.PhotoPopupListener {
    /**
     * Read from the incoming intent and passed on to TakePhotoFragment's arguments; 1, the
     * default, opens the gallery page, and any other value opens the capture page.
     */
    private static final String EXTRA_KEY_SELECT_TYPE = "key_select_media_type";
    private View toolbar;
    private TextView cancelButton;
    private TextView titleView;
    private TextView publishButton;
    private TextView deleteButton;
    private TextView arrowView;
    private LinearLayout deleteLayout;
    private NoScrollViewPager viewPager;
    private PictureAlbumPopup albumPopup;
    private RadioGroup tabGroup;

    private ImagesSelectFragment imagesFragment;
    private TakePhotoFragment takePhotoFragment;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * These indices match the order in which the fragments are added to the list, and onClick
     * reads currentPage to choose between returning the selection and starting the camera.
     */
    public final int PAGE_IMAGES = 0;
    public final int PAGE_TAKE_PHOTO = 1;
    public int currentPage = PAGE_IMAGES;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Captured photos are appended here; callers can swap the whole list through setPreviewMedia.
     */
    public List<LocalMedia> previewMedia = new ArrayList<>();

    /**
     * Starts as the "all photos" string, is replaced in onAlbumSelected, and is shown again as the
     * title whenever page 0 is selected.
     */
    public String albumName;

    /**
     * Stays null until setSelectedMedia is called, and onPhotoCaptured adds to it.
     */
    public List<LocalMedia> selectedMedia;
    protected PictureDialog pictureDialog;

    /**
     * A color resource id, not a color; setPublishEnabled resolves it to hide the camera and video
     * tab labels.
     */
    private final int transparentColor = R.color.transparent_db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra counts as 1, so the gallery page opens.
        int defaultKey = intent.getIntExtra(EXTRA_KEY_SELECT_TYPE, 1);
        setContentView(R.layout.activity_images_select);
        // The isRegistered check avoids registering twice; onDestroy unregisters with the same
        // check.
        if (!com.zalnonex.common.utils.rxbus2.RxBus.getInstance().isRegistered(this)) {
            com.zalnonex.common.utils.rxbus2.RxBus.getInstance().register(this);
        }

        albumName = getResources().getString(R.string.circle_all_photo);
        toolbar = findViewById(R.id.circlePublishToolbar);
        cancelButton = (TextView) findViewById(R.id.tvPublishCancel);
        titleView = (TextView) findViewById(R.id.tvCentreTitle);
        publishButton = (TextView) findViewById(R.id.tvPublish);
        deleteButton = (TextView) findViewById(R.id.button_delete);
        arrowView = (TextView) findViewById(R.id.tv_arrow);
        deleteLayout = findViewById(R.id.button_delete_layout);

        cancelButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        albumPopup = new PictureAlbumPopup(this, PictureConfig.TYPE_IMAGE);
        albumPopup.setOnAlbumClickListener(this);
        // Turns the arrow back when the popup closes, matching rotateView(arrowView, false) in
        // onClick, which runs when the popup opens.
        albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewRotator.rotateView(arrowView, true);
            }
        });

        imagesFragment = new ImagesSelectFragment();
        takePhotoFragment = new TakePhotoFragment();
        fragments.add(imagesFragment);
        fragments.add(takePhotoFragment);
        Bundle arguments = new Bundle();
        // The capture fragment gets the same select type the activity received, so both agree on
        // the starting mode.
        arguments.putInt(EXTRA_KEY_SELECT_TYPE, defaultKey);
        takePhotoFragment.setArguments(arguments);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (NoScrollViewPager) findViewById(R.id.vpImagesSelect);
        // Swiping is off, so the page changes only through tab clicks or setCurrentItem calls.
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(PAGE_IMAGES);
        // With only two pages, a limit of 1 keeps both fragments alive, so the camera page is not
        // rebuilt on every tab switch.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        currentPage = PAGE_IMAGES;
                        viewPager.setCurrentItem(PAGE_IMAGES);
                        titleView.setText(albumName);
                        arrowView.setVisibility(View.VISIBLE);
                        titleView.setClickable(true);
                        break;
                    case 1:
                        currentPage = PAGE_TAKE_PHOTO;
                        viewPager.setCurrentItem(PAGE_TAKE_PHOTO);
                        titleView.setText(R.string.circle_photos);
                        arrowView.setVisibility(View.GONE);
                        titleView.setClickable(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabGroup = (RadioGroup) findViewById(R.id.rgImagesSelect);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The photo and video tabs both show page 1 and differ only in the mode passed to
                // setPage (0 for photo, 1 for video). The arrow background is cleared on these
                // tabs and restored only when the pictures tab is checked.
                if (i == R.id.rbPictures) {
                    highlightTab(R.id.rbPictures);
                    viewPager.setCurrentItem(0);
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.setBackgroundResource(R.drawable.ic_expand_more_black_24dp);
                } else if (i == R.id.rbTakePhoto) {
                    highlightTab(R.id.rbTakePhoto);
                    viewPager.setCurrentItem(1);
                    takePhotoFragment.setPage(0);
                    titleView.setText(R.string.circle_photos);
                    titleView.setClickable(false);
                    arrowView.setBackground(null);
                } else if (i == R.id.rbVideo) {
                    highlightTab(R.id.rbVideo);
                    viewPager.setCurrentItem(1);
                    takePhotoFragment.setPage(1);
                    titleView.setText(R.string.circle_video);
                    titleView.setClickable(false);
                    arrowView.setBackground(null);
                }
            }
        });
        // For example, a defaultKey of 2 moves the pager from 0 to 1, and onPageSelected then sets
        // the capture header.
        viewPager.setCurrentItem(defaultKey == 1 ? 0 : 1);
    }

    /**
     * Every child is cast to RadioButton, so tabGroup must hold only radio buttons. The matching
     * tab is drawn bold in the primary color, and the others are drawn normal in the secondary
     * color.
     */
    private void highlightTab(int id) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) tabGroup.getChildAt(i);
            if (child.getId() == id) {
                child.setTextColor(ThemeUtils.getAttrColor(this, R.attr.SecretPrimaryTextColor));
                child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                child.setTextColor(ThemeUtils.getAttrColor(this, R.attr.SecretSubTextColor));
                child.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Serves the activity's own fragment list, so getItem hands back the same instances the
     * activity keeps in its fields.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Intentionally empty so pages are never torn down
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPublishCancel) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            }
            closeActivity();
        } else if (id == R.id.tvPublish) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            }
            // On page 0, the gallery selection is returned as RESULT_OK. Otherwise a loading
            // dialog is shown and the camera starts; onPhotoCaptured later dismisses the dialog.
            if (currentPage == 0) {
                setResult(Activity.RESULT_OK, PictureSelector.buildResultIntent(imagesFragment.getSelectedMedias()));
                closeActivity();
            } else {
                showLoadingDialog();
                takePhotoFragment.startCamera();
            }
        } else if (id == R.id.tvCentreTitle) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                // The popup opens only if the gallery fragment reports selected media; its
                // selection is then passed to the popup so the popup can mark it.
                if (imagesFragment.hasSelectedMedias()) {
                    ViewRotator.rotateView(arrowView, false);
                    albumPopup.showAsDropDown(toolbar);
                    albumPopup.updateSelectedMedia(imagesFragment.getSelectedMedias());
                }
            }
        } else if (id == R.id.button_delete) {
            // The camera is stopped before leaving delete mode, and exitDeleteMode does nothing
            // while the gallery page is showing.
            takePhotoFragment.stopCamera();
            exitDeleteMode();
        }
    }

    @Override
    public void onAlbumSelected(String albumName, List<LocalMedia> medias) {
        albumPopup.dismiss();
        this.albumName = albumName;
        titleView.setText(this.albumName);
        imagesFragment.setSelectedMedias(medias);
    }

    public void setAlbumFolders(List<LocalMediaFolder> list) {
        albumPopup.setAlbumFolders(list);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDestroy() {
        if (com.zalnonex.common.utils.rxbus2.RxBus.getInstance().isRegistered(this)) {
            com.zalnonex.common.utils.rxbus2.RxBus.getInstance().unregister(this);
        }
        overridePendingTransition(R.anim.a3, R.anim.a3);
        super.onDestroy();
    }

    public boolean canShowAlbum() {
        return true;
    }

    /**
     * finish comes first; the transition override then gives the closing screen the a3 exit
     * animation with no enter animation.
     */
    protected void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    private CameraListener cameraListener = new CameraListener() {

        @Override
        public void onVideoRecorded(String bitmap, Bitmap firstFrame) {
            Log.i("CJT", "url = " + bitmap);
            Uri uri = Uri.fromFile(new File(bitmap));
            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(scannerIntent);
            Intent intent = new Intent(ImagesSelectActivity.this, EditVideoActivity.class);
            intent.putExtra("video_path_key", bitmap);
            startActivity(intent);
            finish();
        }

        @Override
        public void onPhotoCaptured(Bitmap bitmap) {
            Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
            String fileName = System.currentTimeMillis() + ".jpg";
            Uri uri = ImageUtils.saveBitmap(bitmap, CircleConstant.TAKE_PHOTO_DIR, "/" + fileName);
            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(scannerIntent);
            LocalMedia media = new LocalMedia(CircleConstant.TAKE_PHOTO_DIR + "/" + fileName,
                    0L, 0,
                    "image/jpeg",
                    bitmap.getWidth(), bitmap.getHeight());
            media.setChecked(true);
            selectedMedia.add(media);
            // 刷新图片
            previewMedia.add(media);
            Intent result = PictureSelector.buildResultIntent(selectedMedia);
            ImagesSelectActivity.this.setResult(7, result);
            dismissLoadingDialog();
            bitmap.recycle();
            closeActivity();
        }
    };

    /**
     * Shows the delete bar in place of the tabs and turns publishing on, which also locks the
     * tabs.
     */
    public void enterDeleteMode() {
        viewPager.setCanScroll(false);
        deleteLayout.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.GONE);
        setPublishEnabled(true);
    }

    /**
     * Only acts when the pager is not on the gallery page; it restores the tabs and turns
     * publishing off.
     */
    public void exitDeleteMode() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCanScroll(false);
            deleteLayout.setVisibility(View.GONE);
            tabGroup.setVisibility(View.VISIBLE);
            setPublishEnabled(false);
        }
    }

    /**
     * An empty selection disables publishing; any other size enables it.
     */
    public void updatePublishState(List<LocalMedia> selectedMedias) {
        setPublishEnabled(selectedMedias.size() != 0);
    }

    /**
     * Tab enabling is the reverse of publishing, so the user cannot switch tabs while publishing
     * is on. The labels of children 1 and 2 (camera and video) are made transparent while
     * publishing is on, so tabGroup needs at least three children.
     */
    public void setPublishEnabled(boolean enabled) {
        if (enabled) {
            publishButton.setTextColor(getResources().getColor(R.color.blue_FF5398F7));
        } else {
            publishButton.setTextColor(getResources().getColor(R.color.publish_circle_text_color_FFBABABA));
        }
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            tabGroup.getChildAt(i).setEnabled(!enabled);
            RadioButton cameraButton = (RadioButton) tabGroup.getChildAt(1);
            RadioButton videoButton = (RadioButton) tabGroup.getChildAt(2);
            if (enabled) {
                cameraButton.setTextColor(getResources().getColor(transparentColor));
                videoButton.setTextColor(getResources().getColor(transparentColor));
            } else {
                cameraButton.setTextColor(ThemeUtils.getAttrColor(this, R.attr.SecretSubTextColor));
                videoButton.setTextColor(ThemeUtils.getAttrColor(this, R.attr.SecretSubTextColor));
            }
        }
        publishButton.setEnabled(enabled);
        publishButton.setClickable(enabled);
    }

    /**
     * Any dialog that is already showing is dismissed first, so only one loading dialog is shown
     * at a time.
     */
    protected void showLoadingDialog() {
        dismissLoadingDialog();
        pictureDialog = new PictureDialog(this);
        pictureDialog.show();
    }

    /**
     * Does nothing if no dialog was created, and any exception thrown by dismiss is printed
     * instead of passed on.
     */
    protected void dismissLoadingDialog() {
        try {
            if (pictureDialog != null && pictureDialog.isShowing()) {
                pictureDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capture fragment gets camera callbacks from here, so results reach this activity's
     * result and close logic.
     */
    public CameraListener getCameraListener() {
        return cameraListener;
    }

    public List<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    public void setSelectedMedia(List<LocalMedia> selected) {
        this.selectedMedia = selected;
    }

    public List<LocalMedia> getPreviewMedia() {
        return previewMedia;
    }

    public void setPreviewMedia(List<LocalMedia> preview) {
        previewMedia = preview;
    }

    /**
     * Checking a tab fires the checked-change listener, which moves the pager and sets the capture
     * mode. A mode of 0 selects photo, and any other value selects video.
     */
    public void selectTab(int mode) {
        if (mode == 0) {
            RadioButton photoTab = (RadioButton) findViewById(R.id.rbTakePhoto);
            photoTab.setChecked(true);
        } else {
            RadioButton videoTab = (RadioButton) findViewById(R.id.rbVideo);
            videoTab.setChecked(true);
        }
    }
}
