/*
 * Builds the screen where a user writes a post for one community: text, up to ten pictures or one
 * video or one recorded audio clip, a location and a visibility setting. Selections come back
 * through onActivityResult from the picker, preview, location and visibility screens, through an
 * RxBus event carrying a recorded video, and through the voice cursor's onVoiceFilterSend. Each of
 * these rewrites selectList, the list that decides which preview and which bottom buttons are
 * shown. Publishing fills publishEntity and posts it on RxBus, compressing a large video first,
 * then finishes the activity. Backing out with content offers a draft through PublishCacheManager,
 * which onCreateView restores once and clears.
 */
package com.cydelor.zclient.pages.main.circle;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.model.circle.LocationDetailModel;
import com.zalnonex.common.model.circle.PointListModel;
import com.zalnonex.common.model.circle.PointModel;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.model.circle.RePublishData;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ImageFileSaver;
import com.zalnonex.common.utils.StatusBarUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.picture.config.PictureConfig;
import com.picture.dialog.PublishCancelDialog;
import com.picture.entity.EventEntity;
import com.zalnonex.common.utils.TimeFormatter;
import com.picture.permission.PermissionRequest;
import com.cydelor.api.RecordedAudioAsset;
import com.cydelor.api.AudioEffect;
import com.cydelor.api.impl.AudioAssetForUpload;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.controllers.globallayout.KeyboardVisibilityListener;
import com.cydelor.zclient.controllers.globallayout.ExtendedCursorListener;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.extendedcursor.ExtendedCursorContainer;
import com.cydelor.zclient.pages.extendedcursor.voicefilter.VoiceFilterModel;
import com.cydelor.zclient.pages.extendedcursor.voicefilter.VoiceFilterLayout;
import com.cydelor.zclient.pages.main.circle.audio.AudioPlayer;
import com.cydelor.zclient.pages.main.circle.adapter.FullyGridLayoutManager;
import com.cydelor.zclient.pages.main.circle.adapter.GridImageAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.ImageGridAdapter;
import com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager;
import com.cydelor.zclient.pages.main.circle.views.GridSpacingItemDecoration;
import com.cydelor.zclient.ui.text.TypefaceEditText;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import scala.concurrent.duration.FiniteDuration;

import com.audiowave.SampleEncoder;

/**
 * <pre>
 *     desc   : 发布动态
 * </pre>
 */
public class CirclePublishCommunityFragment extends BaseFragment<Object> implements View.OnClickListener, BackPressListener,
        ExtendedCursorContainer.Listener, VoiceFilterLayout.Listener {

    /**
     * Read from the arguments or saved state in onCreate and written back in onSaveInstanceState,
     * so it survives recreation.
     */
    private int currIndex = 0;
    /**
     * The current media selection. Its first item's type decides whether the post is images, video
     * or audio. handleSelectResult and draft restore replace the list object instead of changing
     * it, so the adapter has to be given the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView pictureList;
    private RelativeLayout videoLayout;
    private GridImageAdapter imageAdapter;
    private LinearLayout cameraLayout;
    private LinearLayout recordLayout;
    private LinearLayout mediaLayout;
    /**
     * One entity per fragment. Location results and draft restore write the address and
     * coordinates as they arrive. compressVideo and publishPost fill in the rest just before it is
     * posted.
     */
    private PublishEntity publishEntity = new PublishEntity(2785);
    private Toolbar toolbar;
    private TypefaceEditText inputText;
    private TextView locationText;
    private TextView visibilityText;
    /**
     * Mode handed to the image selector: taken from the launching intent in onCreate, set to 1 by
     * the grid's add tile and to 0 after the camera permission is granted.
     */
    private int selectMediaType;
    private ExtendedCursorContainer cursorContainer;
    /**
     * Saved as a Serializable in onSaveInstanceState. onCreate sets each model's context again
     * after restore and falls back to a single default model when none was saved.
     */
    private ArrayList<ImageGridAdapter.ImgModel> imgModels;
    private ImageView cameraIcon,recordIcon,locationIcon,visibleIcon;
    private VideoEditor videoEditor;
    private File audioFile;
    private View playAudioLayout;
    private ImageView playAudioButton;
    private TextView playTimeText;
    /**
     * Milliseconds of the last recording, stored in onVoiceFilterSend so the encoding callback can
     * build the audio item with it.
     */
    private long audioDuration;
    private PublishCancelDialog cancelDialog;
    /**
     * Encoded waveform samples of the recorded clip. It stays empty until a recording finishes or
     * an audio draft is restored, and it is both published and saved in drafts.
     */
    private String audioOverview = "";
    /**
     * Draft read in onCreate, applied once in onCreateView and then removed from the cache.
     */
    private RePublishData republishData;
    private long communityId;
    private String communityName;
    private TypefaceTextView communityNameView;
    /**
     * A value of 2 makes publishPost choose the other what code. It defaults to 1 when the bundle
     * lacks it.
     */
    private int communityType;
    /**
     * The grid's add tile reopens the selector in mode 1, the same mode as launch type 1.
     */
    private GridImageAdapter.OnAddPicClickListener imageAddListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectMediaType = 1;
            openImageSelector(getActivity());
        }
    };

    /**
     * Stores the arguments under the same keys that onSaveInstanceState writes, so onCreate reads
     * a first launch and a recreation through one path.
     */
    public static CirclePublishCommunityFragment newInstance(int currIndex,long communityId,String communityName,int communityType) {
        CirclePublishCommunityFragment fragment = new CirclePublishCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currIndex", currIndex);
        bundle.putLong("community_id", communityId);
        bundle.putString("community_name", communityName);
        bundle.putString("community_name", communityName);
        bundle.putInt("community_type", communityType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Writes the keys newInstance uses plus imgModels, so either bundle can feed onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imgModels",imgModels);
        outState.putInt("currIndex", currIndex);
        outState.putLong("community_id", communityId);
        outState.putString("community_name", communityName);
        outState.putInt("community_type", communityType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a recreated instance from registering twice. The subscriber method is
        // eventBus below.
        if(!RxBus.getInstance().isRegistered(this)){
            RxBus.getInstance().register(this);
        }

        // The draft is read here, before any view exists; onCreateView applies it.
        republishData = PublishCacheManager.newInstance().getCommunityManager().getRePublishData();
        // The picker opens straight away for launch types 0 and 1, on first creation only. This
        // runs before any saved state is read.
        selectMediaType = getActivity().getIntent().getIntExtra("key_select_media_type",0);
        if(savedInstanceState == null && (selectMediaType == 1 || selectMediaType == 0))
            openImageSelector(getActivity());
        // With no saved state the arguments bundle is read instead, so both cases share the key
        // lookups below.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            currIndex = savedInstanceState.getInt("currIndex", currIndex);
            communityId = savedInstanceState.getLong("community_id", communityId);
            // A missing name becomes empty, which onCreateView shows as a fixed fallback label. A
            // missing type becomes 1, the non-2 publish path.
            communityName = savedInstanceState.getString("community_name", "");
            communityType = savedInstanceState.getInt("community_type", 1);

            imgModels = (ArrayList<ImageGridAdapter.ImgModel>) savedInstanceState.getSerializable("imgModels");
            if (imgModels != null) {
                // The restored models get the current activity as their context before use.
                for (int i = 0; i < imgModels.size(); i++) {
                    imgModels.get(i).context = getActivity();
                }
            }

        }

        // Covers a first launch, and a restore without imgModels: the grid model list starts with
        // one default entry built with 80.
        if (imgModels == null) {
            imgModels = new ArrayList<>();
            imgModels.add(ImageGridAdapter.ImgModel.createDefaultModel(getActivity(), 80));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, binds views, sets up the five-column grid and its adapter, and then
        // applies any cached draft over the empty state.
        View view = inflater.inflate(R.layout.circle_fragment_publish_community, container, false);

        bindViews(view);
        toolbar.setTitle("");
        //创建适配器
        pictureList.setHasFixedSize(true);
        // Uses a fixed fallback label when no community name was supplied.
        String name = TextUtils.isEmpty(communityName)?"\u672c\u793e\u533a":communityName;
        communityNameView.setText(name);
        // Spaces the five grid columns 5 dp apart. ScreenUtils converts that to pixels with the
        // fragment's context, which must be non-null here.
        pictureList.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dip2px(Objects.requireNonNull(context), 5.0F), false));
        pictureList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),5, 1, false);
        pictureList.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(getActivity(), imageAddListener);
        // The adapter holds this list object. When selectList is later reassigned, setList must be
        // called again or the grid keeps showing the old list.
        imageAdapter.setList(selectList);
        // Matches the limit of 10 given to the selector in openImageSelector.
        imageAdapter.setMaxSelectNum(10);
        pictureList.setAdapter(imageAdapter);

        // 监听图片按钮点击
        imageAdapter.setOnItemClickListener((position, itemView) -> {
            // Ignores taps that ClickUtils reports as too quick after the last one.
            if(ClickUtils.isFastClick(500))return;
            if(selectList.size() > 0){
                // The tapped item's type picks the preview. An image opens the external preview
                // with the whole list and the position, and the result comes back under code 10. A
                // video opens the player with the first item's path, and the result comes back
                // under code 9.
                int mediaType = PictureConfig.getMediaType(selectList.get(position).getPictureType());
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        {
                            Intent intent = new Intent(getActivity(), PictureExternalPreviewActivity.class);
                            intent.putExtra("previewSelectList", (Serializable) selectList);
                            intent.putExtra("position", position);
                            intent.putExtra("position", position);
                            intent.putExtra("show_delete_button", true);
                            startActivityForResult(intent, 10);
                            getActivity().overridePendingTransition(R.anim.a5, 0);
                        }
                        break;

                    case PictureConfig.TYPE_VIDEO:
                        Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                        intent.putExtra("video_path", selectList.get(0).getPath());
                        intent.putExtra("preview_video_key", 0);
                        startActivityForResult(intent, 9);
                        break;
                }
            }
        });
        StatusBarUtils.setTransparent(getActivity());

        // Restores a draft saved by saveDraft. The text is put back with the cursor at its end.
        if(republishData != null){
            if(!TextUtils.isEmpty(republishData.getPublishText())){
                inputText.setText(republishData.getPublishText());
                inputText.setSelection(inputText.getText().length());
            }

            if(republishData.getSelectList() != null && republishData.getSelectList().size() > 0){
                // Replaces the list object. Only the image case below gives the new list to the
                // adapter; the video and audio cases use their own previews.
                selectList = republishData.getSelectList();
                int mediaType = getMediaType(0);
                switch (mediaType){
                    case PictureConfig.TYPE_IMAGE:
                        imageAdapter.setList(selectList);
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        showVideoPreview();
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        showAudioPreview(selectList.get(0));
                        // The waveform overview is restored only for an audio draft, matching how
                        // it was recorded.
                        audioOverview = republishData.getSamples();
                        break;
                }
            }

            // The stored label is shown as is, whether it is a place name or the share-location
            // prompt.
            locationText.setText(republishData.getLocation());
            // A label other than the share-location prompt is the chosen place, published with
            // the coordinates the draft kept.
            if(!TextUtils.isEmpty(republishData.getLocation())
                    && !getString(R.string.circle_share_location).equals(republishData.getLocation())){
                publishEntity.addressName = republishData.getLocation();
                publishEntity.x = republishData.getX();
                publishEntity.y = republishData.getY();
                locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
            }
            // The saved status is a string resource id, which updateVisibility shows as the
            // visibility label.
            updateVisibility(republishData.getStatus());

            // Clearing the cache means the next open starts empty unless a new draft is saved.
            PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is set here for the first start and again in onStart, because onStop clears
        // it.
        cursorContainer.setCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        cursorContainer.setCallback(this);
        // The casts require cursorContainer to implement both listener interfaces. Adding here and
        // removing in onStop keeps registrations paired across each start and stop.
        getControllerFactory().getGlobalLayoutController().addKeyboardListener((KeyboardVisibilityListener) cursorContainer);
        getControllerFactory().getGlobalLayoutController().addExtendedCursorListener((ExtendedCursorListener) cursorContainer);
    }


    @Override
    public void onStop() {
        super.onStop();
        // The cursor state is reset before the callback is dropped, with the same call used after
        // a recording and in onDestroy.
        cursorContainer.setCursorState(true);
        cursorContainer.setCallback(null);
        getControllerFactory().getGlobalLayoutController().removeKeyboardListener((KeyboardVisibilityListener) cursorContainer);
        getControllerFactory().getGlobalLayoutController().removeExtendedCursorListener((ExtendedCursorListener) cursorContainer);
    }


    /**
     * Finds every view this fragment touches. Each clickable one is routed to onClick, which
     * dispatches on the view id.
     */
    private void bindViews(View view) {
        LinearLayout bottomLayout = view.findViewById(R.id.bottom_layout);
        pictureList = view.findViewById(R.id.rvAddPicture);
        toolbar = view.findViewById(R.id.circlePublishToolbar);
        videoLayout = view.findViewById(R.id.rvAddVideo);
        TextView cancel = view.findViewById(R.id.tvPublishCancel);
        inputText = view.findViewById(R.id.tetInputTextShare);
        cursorContainer = view.findViewById(R.id.ecc__conversation);
        TextView publishTv = view.findViewById(R.id.tvPublish);
        locationText = view.findViewById(R.id.tvLocation);
        visibilityText = view.findViewById(R.id.tvVisibility);
        View playAudioContainer = view.findViewById(R.id.ll_play_audio);
        View deleteAudioButton = view.findViewById(R.id.button_delete_audio);
        playAudioButton = view.findViewById(R.id.button_play_audio);
        playAudioLayout = view.findViewById(R.id.layout_play_audio);
        cameraLayout = view.findViewById(R.id.layout_camera);
        recordLayout = view.findViewById(R.id.layout_record);
        LinearLayout locationLayout = view.findViewById(R.id.layout_location);
        LinearLayout visibilityLayout = view.findViewById(R.id.layout_visible);
        cameraIcon = view.findViewById(R.id.iv_camera);
        recordIcon = view.findViewById(R.id.iv_record);
        locationIcon = view.findViewById(R.id.iv_location);
        visibleIcon = view.findViewById(R.id.iv_visible);
        mediaLayout = view.findViewById(R.id.layout_media);
        playTimeText = view.findViewById(R.id.tv_play_time);
        communityNameView = view.findViewById(R.id.community_name);

        cancel.setOnClickListener(this);
        publishTv.setOnClickListener(this);
        inputText.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        visibilityLayout.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        playAudioContainer.setOnClickListener(this);
        deleteAudioButton.setOnClickListener(this);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if(data != null){
                // When the extra is missing, the ALL_STR constant is used as the status.
                int status = data.getIntExtra("select_circle_visibility_key", CircleConstant.PublishVisible.ALL_STR);
                updateVisibility(status);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                Object location = data.getSerializableExtra("select_circle_location_key");
                // The location screen returns either a PointListModel or, in the else branch, a
                // LocationDetailModel.
                if (location instanceof PointListModel) {
                    PointListModel selectPoint = (PointListModel) location;
                    // An empty name keeps the previous address. Coordinates are copied only when
                    // the point is present.
                    if(!TextUtils.isEmpty(selectPoint.getName())){
                        publishEntity.addressName = selectPoint.getName();
                        if(selectPoint.getPoint() != null){
                            publishEntity.x = selectPoint.getPoint().getX();
                            publishEntity.y = selectPoint.getPoint().getY();
                        }
                    }

                    String notShowText = getResources().getString(R.string.circle_notshow_location);
                    String defaultText = getResources().getString(R.string.circle_share_location);
                    // Choosing the "don't show" entry puts the share-location prompt back on
                    // screen, but publishEntity.addressName still holds the "don't show" text.
                    if(notShowText.equals(publishEntity.addressName)){
                        locationText.setText(defaultText);
                        locationIcon.setBackgroundResource(R.drawable.circle_publish_location);
                    }else{
                        locationText.setText(publishEntity.addressName);
                        locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
                    }

                } else {
                    LocationDetailModel selectPoint = (LocationDetailModel) location;
                    if(!TextUtils.isEmpty(selectPoint.getName())){
                        publishEntity.addressName = selectPoint.getName();
                        // Latitude is stored in x and longitude in y.
                        publishEntity.x = selectPoint.getLocation().getLat();
                        publishEntity.y = selectPoint.getLocation().getLng();
                    }

                    PointModel selectPoint1 = new PointModel();
                    selectPoint1.setX(selectPoint.getLocation().getLat());
                    selectPoint1.setY(selectPoint.getLocation().getLng());
                    locationText.setText(publishEntity.addressName);
                    locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
                }

            } else {
                // With no returned data only the label resets to the prompt; publishEntity keeps
                // any earlier address and coordinates.
                locationText.setText(getResources().getString(R.string.circle_share_location));
            }

        } else if (requestCode == 3) {
            // Result code 7 shows the picture grid and 8 shows the video preview. RESULT_OK
            // decides by the type of the first selected item.
            switch (resultCode) {
                case 7:
                    // 图片选择结果回调
                    handleSelectResult(data);
                    pictureList.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    break;
                case 8:
                    handleSelectResult(data);
                    showVideoPreview();
                    break;
                case Activity.RESULT_OK:
                    handleSelectResult(data);
                    int mediaType = PictureConfig.getMediaType(selectList.get(0).getPictureType());
                    if(PictureConfig.TYPE_VIDEO == mediaType){
                        showVideoPreview();
                    }else{
                        pictureList.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        } else if(requestCode == 9){//视频预览返回
            // Any returned data from the video player clears the whole selection and brings back
            // both the camera and record buttons.
            if(data != null){
                selectList.clear();
                cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera);
                pictureList.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.VISIBLE);
            }
        } else if(requestCode == 10){//图片预览返回
            if(data != null){
                // The image preview hands back the list after any deletions, and it goes through
                // the same handling as a picker result.
                handleSelectResult(data);
            }
        }
    }



    /**
     * Asks for camera, storage and audio permissions together. The returned subscription is not
     * kept, which the annotation allows.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {

        final Activity activity = getActivity();
        if(activity != null){
            PermissionRequest permissionRequest = new PermissionRequest(activity);
            permissionRequest.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handlePermission((Boolean)o);
                }

                public void handlePermission(Boolean result) throws Exception {
                    // Once granted, the selector opens in mode 0 only when nothing is selected
                    // yet. A denial shows the no-permission text in the progress dialog.
                    if (result) {
                        Logger2.debug("CirclePublishCommunityFragment", "[ConversationListManagerFragment] onPublishPress ");

                        ZApplication zApplication = (ZApplication) activity.getApplication();
                        if (selectList.size() == 0) {
                            selectMediaType = 0;
                            openImageSelector(activity);
                        }
                    }else{
                        String toast = getResources().getString(R.string.no_permission);
                        showProgressDialog(toast, true);
                    }
                }
            });
        }
    }

    /**
     * Asks only for the audio permission before recording.
     */
    @SuppressLint("CheckResult")
    private void requestRecordPermission() {

        final FragmentActivity activity = getActivity();
        if(activity != null){
            PermissionRequest permissionRequest = new PermissionRequest(activity);
            permissionRequest.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handlePermission((Boolean)o);
                }

                public void handlePermission(Boolean result) throws Exception {
                    if (result) {
                        Logger2.debug("CirclePublishCommunityFragment", "[ConversationListManagerFragment] onPublishPress ");
                        // Recording starts only when the selection is empty, so a clip never joins
                        // pictures or a video.
                        if (selectList.size() == 0) {
                            startRecordAudio();
                        }
                    }else{
                        showProgressDialog(getResources().getString(R.string.picture_audio), true);
                    }
                }
            });
        }
    }

    /**
     * Expects selectList to hold at least one item; only the first is previewed. The record button
     * is hidden, so audio cannot be added alongside the video.
     */
    public void showVideoPreview(){
        pictureList.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);

        // The duration is read in milliseconds from the file's metadata and stored on the first
        // item; a path the retriever cannot read, or no duration, keeps the item's own.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration = null;
        try {
            retriever.setDataSource(selectList.get(0).getPath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 时长
        } catch (RuntimeException ignored) {
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        // The metadata value is parsed as an int of milliseconds and overwrites the item's stored
        // duration.
        if (duration != null) {
            int time = Integer.parseInt(duration);
            selectList.get(0).setDuration(time);
        }

        ImageView fiv = videoLayout.findViewById(R.id.fiv);
        // A fresh random signature gives Glide a new cache key on each call, so the thumbnail is
        // reloaded even when the path has not changed.
        RequestOptions options=new RequestOptions().centerCrop().
                placeholder(R.color.text_gray_777777).signature(new GlideUrl(UUID.randomUUID().toString()));
        Glide.with(Objects.requireNonNull(context)).load(selectList.get(0).getPath()).apply(options).into(fiv);
        // Tapping the video area reaches onClick as the rvAddVideo id and opens the player.
        videoLayout.setOnClickListener(this);
    }

    /**
     * Prepares the shared AudioPlayer instance with the clip and wires its completion and progress
     * callbacks to this fragment's views. The camera button is hidden, so no media can be added
     * next to the clip.
     */
    public void showAudioPreview(LocalMedia audio){
        pictureList.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        playAudioLayout.setVisibility(View.VISIBLE);
        AudioPlayer.getInstance().prepare(audio.getPath());
        AudioPlayer.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback ends, the button shows the play icon again.
                playAudioButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
            }
        });

        AudioPlayer.getInstance().setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int current, int total) {
                // With no total, elapsed seconds are shown as 00:ss from the current milliseconds.
                // For example, 7400 gives 7 and "00:07", and 12500 gives 12 and "00:12".
                if(total==0){
                    int i = current/1000;
                    if(i >= 10){
                        playTimeText.setText("00:"+i);
                    }else{
                        playTimeText.setText("00:0"+i);
                    }

                } else {
                    // Otherwise the total is formatted by TimeFormatter, the same way the initial
                    // duration is shown below.
                    String milliseconds = TimeFormatter.formatDuration(total);
                    playTimeText.setText(milliseconds);
                }

            }
        });

        // Resets the button to the play icon and shows the clip's full length before any playback.
        playAudioButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
        String milliseconds = TimeFormatter.formatDuration(audio.getDuration());
        playTimeText.setText(milliseconds);
        recordIcon.setBackgroundResource(R.drawable.circle_publish_record_1);
        recordLayout.setVisibility(View.VISIBLE);
        cameraLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces selectList with the picker result and gives it to the adapter. A non-empty result
     * hides the record button and marks the camera icon active. An empty one shows both buttons
     * with the inactive icon.
     */
    public void handleSelectResult(Intent data) {
        selectList = PictureSelector.getResultMedia(data);
        imageAdapter.setList(selectList);
        if(selectList.size() > 0){
            recordLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera_1);
        }else{
            recordLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera);
        }

        imageAdapter.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        // The same debounce as the grid's item taps applies to every button.
        if(ClickUtils.isFastClick(500)) return;
        int i = v.getId();
        if (i == R.id.tvPublishCancel) {//取消
            finishPage();
            KeyboardUtils.hideKeyboard(v);
        } else if (i == R.id.tvPublish) {//发表
            // A video is compressed before publishing, and compressVideo calls publishPost itself.
            // Images and audio publish straight away. With no media, empty text only shows the
            // hint and nothing is posted.
            if (selectList.size() > 0) {
                if (selectList.size() > 0 && PictureConfig.TYPE_VIDEO == getMediaType(0)) {
                    File videoFile = new File(selectList.get(0).getPath());
                    // The compression percent comes from the file's size in bytes.
                    compressVideo(videoFile,CircleConstant.videoCompressPercent(videoFile.length()));
                } else {
                    publishPost();
                }
            } else {
                if (TextUtils.isEmpty(inputText.getText().toString())) {
                    String text = getResources().getString(R.string.circle_publish_hint);
                    showProgressDialog(text, true);
                } else {
                    publishPost();
                }
            }
            KeyboardUtils.hideKeyboard(v);
        } else if (i == R.id.tetInputTextShare) {

        } else if (i == R.id.layout_camera) {//照相
            requestCameraPermission();
        }  else if (i == R.id.layout_record) {//录音
            requestRecordPermission();
        } else if (i == R.id.layout_location) {//地点
            openLocationSelect();
        }  else if (i == R.id.layout_visible) {//可见
            openVisibilitySelect();
        }  else if (i == R.id.circlePublishToolbar) {
            KeyboardUtils.hideKeyboard(v);
        }  else if(i == R.id.rvAddVideo){
            Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
            intent.putExtra("video_path", selectList.get(0).getPath());
            intent.putExtra("preview_video_key", 0);
            startActivityForResult(intent, 9);
        } else if(i == R.id.ll_play_audio){
            // Toggles playback on the shared player and swaps the button icon to match.
            if(AudioPlayer.getInstance().isPlaying()){
                AudioPlayer.getInstance().pause();
                playAudioButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
            }else{
                AudioPlayer.getInstance().play();
                playAudioButton.setBackground(getResources().getDrawable(R.drawable.ic_audio_pause_2));
            }
        }else if(i == R.id.button_delete_audio){
            // Deleting the clip clears the selection, stops playback, closes the recording cursor
            // if it is open, and brings back both media buttons.
            selectList.clear();
            AudioPlayer.getInstance().stop();
            if(cursorContainer.isCursorShown()){
                cursorContainer.setCursorState(true);
            }
            recordIcon.setBackgroundResource(R.drawable.circle_publish_record);
            playAudioLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The isAdded check skips the finish call once the fragment has left its activity.
     */
    private void finishPage(){
        if (isAdded()) {
            Objects.requireNonNull(getActivity()).finishAfterTransition();
        }
    }

    @SuppressLint("CheckResult")
    private void compressVideo(File file,float percent){
        showProgressDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                if(file.length()> 6291456L){
                    if(videoEditor == null){
                        // The editor is created lazily and then reused by later compressions and
                        // audio encoding.
                        videoEditor = new VideoEditor();
                    }

                    String outputVideoPath = LanSongFileUtil.createFile(LanSongFileUtil.TMP_VIDEO_DIR, LanSongFileUtil.COMPRESS_NAME + System.currentTimeMillis()
                            , LanSongFileUtil.getFileSuffix(file.getAbsolutePath()));
                    String compressVideoPath = videoEditor.executeVideoCompress(file.getAbsolutePath(),outputVideoPath,percent);
                    emitter.onNext(compressVideoPath);

                }else{
                    emitter.onNext(file.getAbsolutePath());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        onCompressed(o);
                    }

                    public void onCompressed(String path) {
                        // The result can arrive after the fragment is detached, and then it is
                        // dropped.
                        if (!isAdded()) {
                            return;
                        }

                        // An empty path means compression produced no file, so the progress dialog
                        // is swapped for a failure message.
                        if(TextUtils.isEmpty(path)){
                            hideProgress();
                            String text = getString(R.string.circle_compress_faild);
                            showProgressDialog(text, true);
                        }else{
                            File videoFile = new File(path);
                            long length = videoFile.length();
                            // If the output is still above the limit it is compressed again with a
                            // percent from its new length. This repeats until a result fits or one
                            // fails.
                            if(length > 6291456L){
                                compressVideo(videoFile,CircleConstant.videoCompressPercent(length));
                            }else{
                                hideProgress();
                                // The first item now points to the compressed file. A frame saved
                                // from it under a timestamped name becomes the item's video frame
                                // before posting.
                                publishEntity.medias = selectList;
                                String destPath = CircleConstant.VIDEO_IMAGE + System.currentTimeMillis();
                                File destFile = ImageFileSaver.saveVideoFrame(path,destPath);
                                publishEntity.compressVideoPath = path;
                                publishEntity.medias.get(0).setPath(path);
                                publishEntity.medias.get(0).setVideoFrame(destFile.getAbsolutePath());
                                publishPost();
                            }
                        }
                    }
                });


    }


    /**
     * 推送动态
     */
    private void publishPost(){
        // The type is 0 with no media; otherwise it is the first item's type from getMediaType.
        publishEntity.type = selectList.size()==0?0:getMediaType(0);
        publishEntity.medias = selectList;
        // The ALLOW_STR visibility maps to 0 and any other value maps to 1.
        if(visibility == CircleConstant.PublishComment.ALLOW_STR){
            publishEntity.checkedStateResId = 0;
        }else{
            publishEntity.checkedStateResId = 1;
        }
        publishEntity.publishText = inputText.getText().toString();
        publishEntity.audioOverview = audioOverview;
        publishEntity.createTime = System.currentTimeMillis();

        // The what code differs only for community type 2.
        publishEntity.what = 2790;
        if(communityType == 2){
            publishEntity.what = 2791;
        }

        // The entity is posted on RxBus, and the activity is finished right after posting.
        RxBus.getInstance().post(publishEntity);
        getActivity().finish();
    }

    /**
     * Any picture type other than video or audio counts as an image. The position must be within
     * selectList, or List.get throws.
     */
    public int getMediaType(int position) {
        int mediaType = PictureConfig.getMediaType(selectList.get(position).getPictureType());
        int type = PictureConfig.TYPE_IMAGE;
        switch (mediaType) {
            case PictureConfig.TYPE_VIDEO:
                type = PictureConfig.TYPE_VIDEO;
                break;

            case PictureConfig.TYPE_AUDIO:
                type = PictureConfig.TYPE_AUDIO;
                break;
        }
        return type;
    }


    /**
     * Passes the current visibility; the choice comes back under request code 1.
     */
    private void openVisibilitySelect(){
        Intent intent = new Intent(getActivity(), SelectCommunityVisibleActivity.class);
        intent.putExtra("select_circle_visibility_key",visibility);
        startActivityForResult(intent,1);
    }


    /**
     * Records for at most 60 seconds. The recording returns through onVoiceFilterSend. The isAdded
     * check avoids starting it when the permission result arrives after detach.
     */
    private void startRecordAudio() {
        if(!isAdded())return;
        cursorContainer.startRecording(this,new FiniteDuration(60L, TimeUnit.SECONDS), R.string.circle_recording_notice);
    }

    /**
     * The chosen place comes back under request code 2.
     */
    private void openLocationSelect(){
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("select_circle_location_key",visibility);
        startActivityForResult(intent,2);
    }

    /**
     * Holds a string resource id: updateVisibility shows its label with getString(status), so
     * every status passed in must be a valid string resource.
     */
    private int visibility = CircleConstant.PublishComment.ALLOW_STR;
    public void updateVisibility(int status){
        visibility = status;
        visibilityText.setText(getString(status));
        // Only the two PublishComment constants change the icon. Any other status keeps the
        // current icon.
        if(status == CircleConstant.PublishComment.ALLOW_STR){
            visibleIcon.setBackgroundResource(R.drawable.circle_publish_visibility_unlock);
        }else if(status == CircleConstant.PublishComment.NOT_ALLOW_STR){
            visibleIcon.setBackgroundResource(R.drawable.circle_publish_visibility_lock);
        }
    }

    /**
     * Sets up the PictureSelector builder with the current mode, the limit of 10 and the current
     * selection. It then opens ImagesSelectActivity with the same mode, and the result arrives
     * under request code 3.
     */
    public void openImageSelector(Activity activity) {
        PictureSelector.from(activity)
                .createBuilder(selectMediaType)
                .setCompress(false)// 是否压缩
                .setMaxSelectNum(10)// 可选择图片的数量
                .setCamera(true)// 是否显示拍照按钮
                .setSelectionMedias(selectList)// 是否传入已选图片
                .setMinimumCompressSize(200);
        Intent intent = new Intent(activity, ImagesSelectActivity.class);
        intent.putExtra("key_select_media_type",selectMediaType);
        startActivityForResult(intent , 3);
    }

    /**
     * Closes the progress dialog that compressVideo shows.
     */
    protected void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * Any change of cursor type hides the global layout.
     */
    @Override
    public void onCursorTypeChanged(ExtendedCursorContainer.Type type) {
        getControllerFactory().getGlobalLayoutController().hideLayout();
    }

    @Override
    public void onCursorHide() {
        // Resets the cursor state whenever the cursor is hidden.
        cursorContainer.setCursorState(false);
    }

    @Override
    public void onCursorShow() {
        // Shows the global layout again while the cursor is visible.
        getControllerFactory().getGlobalLayoutController().showLayout();
    }

    @Override
    public void onVoiceFilterSend(final RecordedAudioAsset audioAsset, AudioEffect selectedEffect, final VoiceFilterModel audio) {
        // Keeps the recorded file and its length in milliseconds in fields, so the background
        // encode and its callback can read them.
        audioFile = ((AudioAssetForUpload) audioAsset).getContent().getFile().get();

        audioDuration = ((AudioAssetForUpload) audioAsset).getDuration().toMillis();
        if(videoEditor == null){
            videoEditor = new VideoEditor();
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Encodes the recording to an .m4a file on the io scheduler with the arguments
                // 44100 and 1. The output path is handed to the main thread.
                String compressVideoPath = LanSongFileUtil.createFile(LanSongFileUtil.TMP_AUDIO_DIR, LanSongFileUtil.AUDIO_NAME, ".m4a");
                String outputVideoPath = videoEditor.executePcmEncodeAac(audioFile.getAbsolutePath(),compressVideoPath,44100,1);
                emitter.onNext(outputVideoPath);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        onAudioEncoded(o);
                    }

                    public void onAudioEncoded(String path) {
                        if (!isAdded()) {
                            return;
                        }
                        // The recorded clip replaces any selection as a single audio item of type
                        // 3, with the recording's duration.
                        LocalMedia media = new LocalMedia(path,audioDuration, 3,"audio/mpeg");
                        selectList.clear();
                        selectList.add(media);
                        showAudioPreview(media);
                        // 100 waveform samples are encoded into the overview that is published
                        // with the clip.
                        float[] sample = audio.getData().getSamples(100);
                        audioOverview = SampleEncoder.encode(sample);
                        cursorContainer.setCursorState(true);
                        cursorContainer.destroyDrawingCache();
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        if (cursorContainer.isCursorShown()) {
            cursorContainer.setCursorState(false);
            return true;
        } else {
            handleBackPress();
            return true;
        }
    }

    private void handleBackPress(){
       // With blank text, where whitespace alone counts as blank, and no media, the page closes
       // without asking. Otherwise the save prompt appears.
       if(TextUtils.isEmpty(inputText.getText().toString().trim()) && (selectList == null || selectList.size() <= 0)){
           getActivity().finish();
       }else{
           showCancelDialog();
       }
    }

    public void showCancelDialog(){
        // The dialog is built once and reused for later back presses.
        if(cancelDialog == null){
            String title = getResources().getString(R.string.is_publish_save);
            String cancel = getResources().getString(R.string.publish_unsave);
            String save = getResources().getString(R.string.publish_save);

            cancelDialog = new PublishCancelDialog(title, cancel, save, getActivity(), new PublishCancelDialog.Listener() {
                @Override
                public void onNotSaveClick() {
                    // Declining also drops any draft cached earlier, so nothing is restored next
                    // time.
                    PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
                    getActivity().finish();
                }

                @Override
                public void onSaveClick() {
                    saveDraft();
                    getActivity().finish();
                }
            });
        }

        cancelDialog.show();
    }

    private void saveDraft(){
        // The location is saved as its label text and the coordinates, which a restored draft
        // puts back in publishEntity.
        RePublishData republishData = new RePublishData();
        // The status is stored as the same string resource id that updateVisibility expects on
        // restore.
        republishData.setPublishText(inputText.getText().toString());
        republishData.setStatus(visibility);
        republishData.setLocation(locationText.getText().toString());
        republishData.setX(publishEntity.x);
        republishData.setY(publishEntity.y);
        republishData.setSelectList(selectList);
        republishData.setSamples(audioOverview);

        PublishCacheManager.newInstance().getCommunityManager().setRePublishData(republishData);
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        if (eventEntity.what == 2782) {
            int timeDuration = PictureConfig.getVideoDuration(eventEntity.videoPath);
            LocalMedia video = new LocalMedia(eventEntity.videoPath, timeDuration, 0, "video/mp4");
            selectList.clear();
            selectList.add(video);
            imageAdapter.setList(selectList);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera_1);
            showVideoPreview();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(RxBus.getInstance().isRegistered(this)){
            RxBus.getInstance().unregister(this);
        }

        AudioPlayer.getInstance().release();
        cursorContainer.setCursorState(true);
        cursorContainer.destroyDrawingCache();
    }
}
