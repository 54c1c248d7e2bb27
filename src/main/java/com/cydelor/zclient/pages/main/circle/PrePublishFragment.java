/*
 * Builds the screen where a user writes a circle post from text plus images, one video or a
 * recorded audio clip, a location and a visibility, then publishes it or saves it as a draft.
 * onCreate reads the picker mode from the host activity's intent and any saved picker models.
 * onCreateView applies a draft held by PublishCacheManager and then clears it. Pickers started
 * with startActivityForResult report back through onActivityResult, which updates selectList,
 * publishEntity and the layouts. Publishing fills publishEntity and posts it on RxBus, compressing
 * a video on an io thread first; audio arrives from the cursor container's recorder through
 * onVoiceFilterSend, and a video can also arrive as an RxBus EventEntity.
 */
package com.cydelor.zclient.pages.main.circle;

import com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager;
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


import com.audiowave.SampleEncoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.cameralibrary.util.VideoInfoUtils;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.model.circle.LocationDetailModel;
import com.zalnonex.common.model.circle.PointListModel;
import com.zalnonex.common.model.circle.PointModel;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.model.circle.RePublishData;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ImageFileSaver;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ViewUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.picture.config.PictureConfig;
import com.picture.dialog.PublishCancelDialog;
import com.picture.entity.EventEntity;
import com.picture.permission.PermissionRequest;
import com.zalnonex.common.utils.TimeFormatter;
import com.cydelor.api.AudioEffect;
import com.cydelor.api.RecordedAudioAsset;
import com.cydelor.api.impl.AudioAssetForUpload;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.controllers.globallayout.ExtendedCursorListener;
import com.cydelor.zclient.controllers.globallayout.KeyboardVisibilityListener;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.extendedcursor.ExtendedCursorContainer;
import com.cydelor.zclient.pages.extendedcursor.voicefilter.VoiceFilterLayout;
import com.cydelor.zclient.pages.extendedcursor.voicefilter.VoiceFilterModel;
import com.cydelor.zclient.pages.main.circle.adapter.FullyGridLayoutManager;
import com.cydelor.zclient.pages.main.circle.adapter.GridImageAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.ImageGridAdapter;
import com.cydelor.zclient.pages.main.circle.audio.AudioPlayer;
import com.cydelor.zclient.pages.main.circle.views.GridSpacingItemDecoration;
import com.cydelor.zclient.ui.text.TypefaceEditText;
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

/**
 * Handles clicks on its own views, back presses, the extended cursor's show and hide callbacks,
 * and the voice filter's send. Which of the grid, video and audio layouts is visible, and whether
 * the camera and record buttons show, is set to match what selectList holds. Item 0 of selectList
 * decides the media type.
 */
public class PrePublishFragment extends BaseFragment<Object> implements  View.OnClickListener, BackPressListener, ExtendedCursorContainer.Listener, VoiceFilterLayout.Listener {

    /**
     * currIndex goes into the arguments so that onCreate can read it when there is no saved state;
     * onSaveInstanceState writes the same key, so the value survives recreation.
     */
    public static PrePublishFragment newInstance(int num) {
        PrePublishFragment fragment = new PrePublishFragment();
        Bundle args = new Bundle();
        args.putInt("currIndex", num);
        fragment.setArguments(args);
        return fragment;
    }

    private int currIndex = 0;
    private RecyclerView recyclerView;
    private RelativeLayout videoLayout;
    private GridImageAdapter imageAdapter;
    private Toolbar toolbar;
    private TypefaceEditText inputText;

    private LinearLayout cameraLayout;
    private LinearLayout recordLayout;
    private TextView locationText;
    private TextView visibilityText;

    private ImageView cameraIcon;
    private ImageView recordIcon;
    private ImageView locationIcon;
    private ImageView visibilityIcon;

    private LinearLayout mediaLayout;
    private ExtendedCursorContainer cursorContainer;
    /**
     * The media to publish. updateSelectedMedia and the draft restore assign a new list to this
     * field, while other paths clear or fill it in place, so the adapter has to be handed the
     * current list after each reassignment.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Collects the location fields as the user picks them; type, medias, text, visibility, audio
     * overview and creation time are filled in by submitPublish just before it is posted.
     */
    private PublishEntity publishEntity = new PublishEntity(2785);
    private ZApplication app;
    private RePublishData rePublishData;

    private ImageView playAudioIcon;
    private View audioLayout;
    private TextView playTimeText;
    /**
     * Set in onVoiceFilterSend so that the background encode and the resulting LocalMedia can use
     * the recording's length in milliseconds.
     */
    private long audioDuration;
    private File audioFile;
    /**
     * Created lazily, either on the first video compression or on the first audio encode, and
     * reused afterwards.
     */
    private VideoEditor videoEditor;
    /**
     * Encoded waveform samples of the recorded clip. Empty until a recording is sent or a draft
     * restores it, and copied into both publishEntity and drafts.
     */
    private String audioOverview = "";

    /**
     * Passed to ImagesSelectActivity to choose the picker mode. It starts from the host intent, is
     * set to 0 before the camera button opens the picker and set to 1 when the grid's add cell
     * does.
     */
    private int selectMediaType;
    /**
     * Written to the saved state; after a restore each model gets the current context set again
     * before use.
     */
    private ArrayList<ImageGridAdapter.ImgModel> imgModels;

    /**
     * Built on the first cancel prompt and reused for every later one.
     */
    private PublishCancelDialog cancelDialog;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs the list and its models to be serializable; onCreate reads both
        // keys back.
        outState.putSerializable("imgModels",imgModels);
        outState.putInt("currIndex", currIndex);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second onCreate on the same instance from registering twice; onDestroy
        // unregisters.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        app = (ZApplication) Objects.requireNonNull(context).getApplicationContext();
        // The draft is read here but applied in onCreateView, once the views it fills exist.
        rePublishData = PublishCacheManager.newInstance().getCommunityManager().getRePublishData();

        // The hosting activity's intent decides whether the picker opens at once: types 0 and 1
        // launch it before any view exists (on first creation only), other types wait for a
        // button tap.
        Intent intent = getActivity().getIntent();
        selectMediaType = intent.getIntExtra("key_select_media_type", 0);
        if (savedInstanceState == null && (selectMediaType  == 1 || selectMediaType  == 0)) {
            openImagePicker(getActivity());
        }

        // Saved state wins over the arguments. Arguments built by newInstance carry only
        // currIndex, so in that case imgModels stays null and the default list below is created.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            currIndex = bundle.getInt("currIndex", currIndex);
            imgModels = (ArrayList<ImageGridAdapter.ImgModel>) bundle.getSerializable("imgModels");
            if (imgModels != null) {
                for (int i = 0; i < imgModels.size(); i++) {
                    imgModels.get(i).context = context;
                }
            }
        }
        if (imgModels == null) {
            imgModels = new ArrayList<>();
            // A fresh list starts with a single default model built with 80.
            imgModels.add(ImageGridAdapter.ImgModel.createDefaultModel(context,80));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.circle_fragment_pre_publish, container, false);
        bindViews(root);
        toolbar.setTitle("");
        recyclerView.setHasFixedSize(true);
        // Five columns spaced 5dp apart. The second setLayoutManager call replaces the first, so
        // FullyGridLayoutManager is the manager in use.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5,
                ScreenUtils.dip2px(Objects.requireNonNull(context), 5.0F), false));

        recyclerView.setLayoutManager(new GridLayoutManager(context,5));
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(context, addMediaListener);
        imageAdapter.setList(selectList);
        // Matches the limit of 10 that openImagePicker gives the picker.
        imageAdapter.setMaxSelectNum(10);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // ClickUtils.isFastClick(500) filters repeated taps, so a double tap opens one
                // preview.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // position indexes selectList. An image opens the external preview with its delete
                // button under request 10, and the returned list replaces the selection. A video
                // always plays item 0 under request 9.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureConfig.getMediaType(pictureType)) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intentImage = new Intent(getActivity(), PictureExternalPreviewActivity.class);
                            int position1 =position;
                            intentImage.putExtra("previewSelectList", (Serializable) selectList);
                            intentImage.putExtra("position", position1);

                            intentImage.putExtra("position", position);
                            intentImage.putExtra("show_delete_button", true);
                            startActivityForResult(intentImage, 10);
                            getActivity().overridePendingTransition(R.anim.a5,0);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                            intent.putExtra("video_path", selectList.get(0).getPath());
                            intent.putExtra("preview_video_key", 0);
                            startActivityForResult(intent, 9);
                            break;
                    }
                }
            }
        });

        ViewUtils.setup(context);

        if (rePublishData != null) {
            if (!TextUtils.isEmpty(rePublishData.getPublishText())) {
                inputText.setText(rePublishData.getPublishText());
                // Places the cursor after the restored text so typing continues at its end.
                inputText.setSelection(inputText.getText().length());
            }
            if (rePublishData.getSelectList() != null && rePublishData.getSelectList().size() > 0) {
                selectList = rePublishData.getSelectList();
                // getMediaType maps every type other than video and audio to image, so the draft
                // is shown in one of these three ways.
                switch (getMediaType(0)) {
                    case PictureConfig.TYPE_VIDEO:
                        showVideoPreview();
                        break;
                    case PictureConfig.TYPE_IMAGE:
                        imageAdapter.setList(selectList);
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        showAudioPreview(selectList.get(0));
                        // Only the audio case restores the waveform overview, since only a
                        // recording produces one.
                        audioOverview = rePublishData.getSamples();
                        break;
                }
            }
            locationText.setText(rePublishData.getLocation());
            // A label other than the share-location prompt is the chosen place, published with
            // the coordinates the draft kept.
            if (!TextUtils.isEmpty(rePublishData.getLocation())
                    && !getString(R.string.circle_share_location).equals(rePublishData.getLocation())) {
                publishEntity.addressName = rePublishData.getLocation();
                publishEntity.x = rePublishData.getX();
                publishEntity.y = rePublishData.getY();
                locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
            }
            // The draft stores a status key; PublishVisible.VALUES maps it back to the string
            // resource id that updateVisibility expects.
            updateVisibility(CircleConstant.PublishVisible.VALUES.get(rePublishData.getStatus()));

            // Cleared so the same draft is not applied again on a later open.
            PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);

        }

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here and again in onStart, because onStop clears the callback.
        cursorContainer.setCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        cursorContainer.setCallback(this);
        // The casts require cursorContainer to implement both listener interfaces, otherwise a
        // ClassCastException is thrown. onStop removes both listeners.
        getControllerFactory().getGlobalLayoutController().addKeyboardListener((KeyboardVisibilityListener) cursorContainer);
        getControllerFactory().getGlobalLayoutController().addExtendedCursorListener((ExtendedCursorListener) cursorContainer);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        KeyboardUtils.hideKeyboard(inputText);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping closes the cursor and drops its callback; onStart sets the callback again.
        cursorContainer.setCursorState(true);
        cursorContainer.setCallback(null);
        // Mirrors onStart, so the global layout controller holds no listener while the fragment is
        // stopped.
        getControllerFactory().getGlobalLayoutController().removeKeyboardListener((KeyboardVisibilityListener) cursorContainer);
        getControllerFactory().getGlobalLayoutController().removeExtendedCursorListener((ExtendedCursorListener) cursorContainer);
    }

    /**
     * Every click goes to onClick, which dispatches by view id. Views used only to attach a
     * listener stay local; the rest become fields because other methods change their visibility or
     * icons.
     */
    private void bindViews(View root) {
        LinearLayout bottomLayout = root.findViewById(R.id.bottom_layout);
        recyclerView = root.findViewById(R.id.rvAddPicture);
        videoLayout = root.findViewById(R.id.rvAddVideo);
        toolbar = root.findViewById(R.id.circlePublishToolbar);
        TextView publishCancelView = root.findViewById(R.id.tvPublishCancel);
        inputText = root.findViewById(R.id.tetInputTextShare);
        cursorContainer = root.findViewById(R.id.ecc__conversation);
        TextView publishView = root.findViewById(R.id.tvPublish);
        locationText = root.findViewById(R.id.tvLocation);
        visibilityText = root.findViewById(R.id.tvVisibility);

        View viewPlayAudio = root.findViewById(R.id.ll_play_audio);
        View buttonDeleteAudio = root.findViewById(R.id.button_delete_audio);
        playAudioIcon = root.findViewById(R.id.button_play_audio);
        audioLayout = root.findViewById(R.id.layout_play_audio);

        cameraLayout = root.findViewById(R.id.layout_camera);
        recordLayout = root.findViewById(R.id.layout_record);
        LinearLayout locationLayout = root.findViewById(R.id.layout_location);
        LinearLayout visibilityLayout = root.findViewById(R.id.layout_visible);
        cameraIcon = root.findViewById(R.id.iv_camera);
        recordIcon = root.findViewById(R.id.iv_record);
        locationIcon = root.findViewById(R.id.iv_location);
        visibilityIcon = root.findViewById(R.id.iv_visible);
        mediaLayout = root.findViewById(R.id.layout_media);

        playTimeText = root.findViewById(R.id.tv_play_time);

        publishCancelView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        inputText.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        visibilityLayout.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        viewPlayAudio.setOnClickListener(this);
        buttonDeleteAudio.setOnClickListener(this);

        cursorContainer.setKeyboardListenerStatus(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls in this class: 3 is the media
        // picker, 2 the location picker, 1 the visibility selector, 10 the image preview and 9 the
        // video player.
        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    // Result 7 shows the image grid and result 8 shows the video cover. RESULT_OK
                    // decides between them from item 0's type, so it expects the returned list to
                    // hold at least one item.
                    case 7:
                        updateSelectedMedia(data);
                        recyclerView.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                        break;
                    case 8:
                        updateSelectedMedia(data);
                        showVideoPreview();
                        break;
                    case Activity.RESULT_OK:
                        updateSelectedMedia(data);
                        if (PictureConfig.TYPE_VIDEO == PictureConfig.getMediaType(selectList.get(0).getPictureType())) {
                            showVideoPreview();
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            videoLayout.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            case 2:
                if (data != null) {
                    // The location picker returns either a PointListModel or, in the else branch,
                    // a LocationDetailModel, which is cast directly.
                    Object object = data.getSerializableExtra("select_circle_location_key");
                    if (object instanceof PointListModel) {
                        PointListModel listModel =(PointListModel) object;
                        if (!TextUtils.isEmpty(listModel.getName())) {
                            publishEntity.addressName = listModel.getName();
                            if (listModel.getPoint() != null) {
                                publishEntity.x = listModel.getPoint().getX();
                                publishEntity.y = listModel.getPoint().getY();
                            }
                        }
                        String notShowLocation = getResources().getString(R.string.circle_notshow_location);
                        String shareLocation = getResources().getString(R.string.circle_share_location);
                        // Choosing the not-show entry restores the share prompt and the plain
                        // icon. addressName keeps the not-show label, while locationText, which
                        // drafts store, shows the prompt.
                        if (notShowLocation.equals(publishEntity.addressName)) {
                            locationText.setText(shareLocation);
                            locationIcon.setBackgroundResource(R.drawable.circle_publish_location);
                        } else {
                            locationText.setText(publishEntity.addressName);
                            locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
                        }
                    } else {
                        LocationDetailModel detailModel =(LocationDetailModel) object;
                        if (!TextUtils.isEmpty(detailModel.getName())) {
                            publishEntity.addressName = detailModel.getName();
                            // For this model x is taken from the latitude and y from the
                            // longitude.
                            publishEntity.x = detailModel.getLocation().getLat();
                            publishEntity.y = detailModel.getLocation().getLng();
                        }
                        PointModel point = new PointModel();
                        point.setX(detailModel.getLocation().getLat());
                        point.setY(detailModel.getLocation().getLng());
                        locationText.setText(publishEntity.addressName);
                        locationIcon.setBackgroundResource(R.drawable.circle_publish_location_1);
                    }
                } else {
                    // With no data back, only the label returns to the prompt; publishEntity keeps
                    // any address chosen earlier.
                    locationText.setText(getResources().getString(R.string.circle_share_location));
                }
                break;
            case 1:
                if (data != null) {
                    // Falls back to ALL_STR when the selector returns no value.
                    updateVisibility(data.getIntExtra("select_circle_visibility_key",
                            CircleConstant.PublishVisible.ALL_STR));
                }
                break;
            case 10:

                if (data != null) {
                    // The preview can delete images, so its result replaces the whole selection.
                    updateSelectedMedia(data);
                }

                break;

            case 9:
                if (data != null) {
                    // Any data back from the video player clears the selection and restores the
                    // empty state, with both the camera and record buttons shown.
                    selectList.clear();
                    cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera);
                    recyclerView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    cameraLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestCameraAndPickMedia() {
        Activity activity = getActivity();
        if (activity != null) {
            new PermissionRequest(getActivity())
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Logger2.debug("PrePublishFragment", "[ConversationListManagerFragment] onPublishPress ");
                                ZApplication app = (ZApplication) context.getApplicationContext();
                                if (selectList.size() == 0) {
                                    selectMediaType = 0;
                                    openImagePicker(activity);
                                }
                            } else {
                                showToast(getResources().getString(R.string.no_permission));
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void requestAudioRecordPermission() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new PermissionRequest(activity)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Logger2.debug("PrePublishFragment", "[ConversationListManagerFragment] onPublishPress ");
                                if (selectList.size() == 0) {
                                    startAudioRecord();
                                }
                            } else {
                                showToast(getResources().getString(R.string.picture_audio));
                            }
                        }
                    });
        }
    }

    /**
     * Switches to the single-video layout: the cover shows, the grid and record button hide, and
     * the camera button stays.
     */
    public void showVideoPreview() {
        recyclerView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Requires a non-empty selectList. A path the retriever cannot read, or no duration in
        // the metadata, keeps the duration the item came with.
        String duration = null;
        try {
            retriever.setDataSource(selectList.get(0).getPath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException ignored) {
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        if (duration != null) {
            // METADATA_KEY_DURATION is given in milliseconds as text, so "15320" becomes 15320 on
            // item 0.
            int durationShort = Integer.parseInt(duration);
            selectList.get(0).setDuration(durationShort);
        }

        ImageView imageView = videoLayout.findViewById(R.id.fiv);
        // A random UUID signature gives every load a new cache key, so Glide never reuses a cached
        // frame for the same path.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.text_gray_777777)
                .signature(new GlideUrl(UUID.randomUUID().toString()));
        Glide.with(this)
                .load(selectList.get(0).getPath())
                .apply(options)
                .into(imageView);

        // videoLayout's id is rvAddVideo, so a tap on the cover reaches onClick's player branch.
        videoLayout.setOnClickListener(this);
    }

    /**
     * Shows the audio row in place of the grid and the video cover, and prepares the shared
     * AudioPlayer with the clip's path; the completion listener puts the play icon back.
     */
    public void showAudioPreview(LocalMedia media) {
        recyclerView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);

        AudioPlayer.getInstance().prepare(media.getPath());
        AudioPlayer.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playAudioIcon.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
            }
        });
        AudioPlayer.getInstance().setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress, int length) {
                // With length 0 the progress, in milliseconds, is shown as seconds: 7400 gives 7
                // and "00:07", while 12000 gives 12 and "00:12". Otherwise the formatted length is
                // shown.
                if (length == 0) {
                    int time = progress / 1000;
                    if (time >= 10) {
                        playTimeText.setText("00:" + time);
                    } else {
                        playTimeText.setText("00:0" + time);
                    }
                } else {
                    playTimeText.setText(TimeFormatter.formatDuration(length));
                }
            }
        });
        playAudioIcon.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
        playTimeText.setText(TimeFormatter.formatDuration(media.getDuration()));

        // The record button is highlighted and the camera button hidden, so no pictures or video
        // can be added next to the clip.
        recordIcon.setBackgroundResource(R.drawable.circle_publish_record_1);
        recordLayout.setVisibility(View.VISIBLE);
        cameraLayout.setVisibility(View.GONE);
    }

    /**
     * Takes the picker's result as the new selection and hands it to the adapter. A non-empty
     * result hides the record button and highlights the camera, while an empty one shows both
     * buttons again. Switching between the grid and the video cover is left to the caller.
     */
    public void updateSelectedMedia(Intent data) {
        selectList = PictureSelector.getResultMedia(data);
        imageAdapter.setList(selectList);
        if (selectList.size() > 0) {
            recordLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera_1);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps on any button handled here.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.tvPublishCancel) {
            cancelPublish();
            KeyboardUtils.hideKeyboard(v);
        } else if (resId == R.id.tvPublish) {
            // A video is compressed before it is published, and any other selection is published
            // at once. Text alone is enough to publish; with neither text nor media, the hint
            // toast is shown.
            if (selectList.size() > 0) {
                if (selectList.size() > 0 && getMediaType(0) == PictureConfig.TYPE_VIDEO) {
                    File file = new File(selectList.get(0).getPath());
                    // publishAtOnce false makes compressAndPublish show the progress dialog on
                    // this first pass.
                    compressAndPublish(file, CircleConstant.videoCompressPercent(file.length()), false);
                } else {
                    submitPublish();
                }
            } else if (!TextUtils.isEmpty(inputText.getText().toString())) {
                submitPublish();
            } else {
                showToast(getResources().getString(R.string.circle_publish_hint));
            }
            KeyboardUtils.hideKeyboard(v);
        } else if (resId == R.id.tetInputTextShare) {
            // Taps on the text field need no handling here
        } else if (resId == R.id.layout_camera) {
            requestCameraAndPickMedia();
        } else if (resId == R.id.layout_record) {
            requestAudioRecordPermission();
        } else if (resId == R.id.layout_location) {
            openLocationPicker();
        } else if (resId == R.id.layout_visible) {
            openVisibilitySelector();
        } else if (resId == R.id.circlePublishToolbar) {
            KeyboardUtils.hideKeyboard(v);
        } else if (resId == R.id.rvAddVideo) {
            Intent intent = new Intent(context, PictureVideoPlayActivity.class);
            intent.putExtra("video_path", selectList.get(0).getPath());
            intent.putExtra("preview_video_key", 0);
            startActivityForResult(intent, 9);
        } else if (resId == R.id.ll_play_audio) {
            // The icon shows the next action: pause while playing, play while paused.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
                playAudioIcon.setBackground(getResources().getDrawable(R.drawable.ic_audio_play_2));
            } else {
                AudioPlayer.getInstance().play();
                playAudioIcon.setBackground(getResources().getDrawable(R.drawable.ic_audio_pause_2));
            }
        } else if (resId == R.id.button_delete_audio) {
            // Removing the clip clears the selection, stops playback, closes an open recorder and
            // shows both buttons again.
            selectList.clear();
            AudioPlayer.getInstance().stop();
            if (cursorContainer.isCursorShown()) {
                cursorContainer.setCursorState(true);
            }
            recordIcon.setBackgroundResource(R.drawable.circle_publish_record);
            audioLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves without a prompt only when the trimmed text is empty and nothing is selected; text of
     * only spaces counts as empty. Otherwise the save-or-discard dialog is shown.
     */
    private void cancelPublish() {
        if (TextUtils.isEmpty(inputText.getText().toString().trim())) {
            if (selectList == null || selectList.size() <= 0) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                Objects.requireNonNull(getActivity()).finishAfterTransition();
            } else {
                showCancelDialog();
            }
        } else {
            showCancelDialog();
        }
    }

    private void saveDraft() {
        // The draft holds text, visibility, location label and coordinates, selection and audio
        // overview; the next open of this screen reads and clears it.
        RePublishData rePublishData = new RePublishData();
        rePublishData.setPublishText(inputText.getText().toString());
        // PublishVisible.KEYS turns the visibility string resource id into the stored status.
        rePublishData.setStatus(CircleConstant.PublishVisible.KEYS.get(visibility));
        // The label text is stored, so a draft without a chosen place holds the share prompt,
        // which onCreateView recognises and skips.
        rePublishData.setLocation(locationText.getText().toString());
        rePublishData.setX(publishEntity.x);
        rePublishData.setY(publishEntity.y);
        rePublishData.setSelectList(selectList);
        rePublishData.setSamples(audioOverview);
        PublishCacheManager.newInstance().getCommunityManager().setRePublishData(rePublishData);
        Objects.requireNonNull(getActivity()).finishAfterTransition();
    }

    /**
     * Files over 6291456 bytes are compressed on an io thread into a new temp file, and smaller
     * ones pass through unchanged. On the main thread the result's size is checked again: a result
     * still over the threshold is compressed again with publishAtOnce true, and this repeats until
     * the file fits. For example, a 10,000,000-byte file compressed to 7,000,000 bytes gets a
     * second pass using videoCompressPercent(7000000). At 5,000,000 bytes it is published.
     */
    @SuppressLint("CheckResult")
    private void compressAndPublish(File file, float compressPercent, boolean publishAtOnce) {
        if (!publishAtOnce) {
            showProgressDialog(getString(R.string.video_editing), true);
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                if (file.length() > 6291456L) {
                    if (videoEditor == null) {
                        videoEditor = new VideoEditor();
                    }
                    // The current time goes into the temp file name, so each pass writes to a file
                    // of its own.
                    String path = LanSongFileUtil.createFile(LanSongFileUtil.TMP_VIDEO_DIR, LanSongFileUtil.COMPRESS_NAME + System.currentTimeMillis(), LanSongFileUtil.getFileSuffix(file.getAbsolutePath()));
                    String compressVideo = videoEditor.executeVideoCompress(file.getAbsolutePath(), path, compressPercent);
                    emitter.onNext(compressVideo);
                } else {
                    emitter.onNext(file.getAbsolutePath());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String compressVideoPath) {
                        onCompressed(compressVideoPath);
                    }

                    public void onCompressed(final String compressVideoPath) {
                        // Compression can outlast the fragment, so a detached fragment ignores the
                        // result.
                        if (!isAdded()) {
                            return;
                        }
                        // An empty path means compression failed: the dialog is closed and a toast
                        // is shown instead of publishing.
                        if (TextUtils.isEmpty(compressVideoPath)) {
                            dismissProgress();
                            showToast(getString(R.string.circle_compress_faild));
                        } else {
                            File file = new File(compressVideoPath);
                            long size = file.length();
                            if (size > 6291456L) {
                                compressAndPublish(file, CircleConstant.videoCompressPercent(size), true);
                            } else {
                                dismissProgress();
                                // medias refers to the same list as selectList, so setting item
                                // 0's path and frame here also changes selectList.
                                publishEntity.medias = selectList;
                                // A frame saved from the compressed video becomes item 0's cover
                                // image, and VideoInfoUtils supplies the duration and size sent
                                // with the post.
                                File frameImage = ImageFileSaver.saveVideoFrame(compressVideoPath, CircleConstant.VIDEO_IMAGE + System.currentTimeMillis());
                                VideoInfoUtils.VideoInfo videoInfo = VideoInfoUtils.getVideoInfo(context, compressVideoPath);
                                publishEntity.compressVideoPath = compressVideoPath;
                                publishEntity.medias.get(0).setPath(compressVideoPath);
                                publishEntity.medias.get(0).setVideoFrame(frameImage.getAbsolutePath());
                                publishEntity.videoTime = videoInfo.duration;
                                publishEntity.videoWidth = videoInfo.width;
                                publishEntity.videoHeight = videoInfo.height;
                                submitPublish();
                            }
                        }
                    }
                });
    }

    private void submitPublish() {
        // Type is 0 for a text-only post; otherwise item 0's media type is used.
        int mediaType = selectList.size() != 0 ? getMediaType(0) : 0;
        publishEntity.type = mediaType;
        publishEntity.medias = selectList;
        publishEntity.checkedStateResId = visibility;
        publishEntity.publishText = inputText.getText().toString();
        publishEntity.audioOverview = audioOverview;
        publishEntity.createTime = System.currentTimeMillis();
        // The entity is posted on RxBus. The host is then cast to PrePublishActivity, so this
        // fragment requires that host, and its finishWithResult closes the screen.
        RxBus.getInstance().post(publishEntity);

        PrePublishActivity publishActivity = (PrePublishActivity)context;
        if (publishActivity != null) {
            publishActivity.finishWithResult();
        }
    }

    /**
     * Returns TYPE_VIDEO or TYPE_AUDIO when item pos is one, and TYPE_IMAGE for any other type.
     * pos must be a valid index of selectList.
     */
    public int getMediaType(int pos) {
        int mediaType = PictureConfig.TYPE_IMAGE;
        switch (PictureConfig.getMediaType(selectList.get(pos).getPictureType())) {
            case PictureConfig.TYPE_VIDEO:
                mediaType = PictureConfig.TYPE_VIDEO;
                break;
            case PictureConfig.TYPE_AUDIO:
                mediaType = PictureConfig.TYPE_AUDIO;
                break;
        }
        return mediaType;
    }

    private void openVisibilitySelector() {
        Intent intent = new Intent(context, SelectCircleVisibilityActivity.class);
        // Passes the current visibility so the selector can start from it; the choice returns
        // under request 1.
        intent.putExtra("select_circle_visibility_key", visibility);
        startActivityForResult(intent, 1);
    }

    private void startAudioRecord() {
        if (!isAdded()) {
            return;
        }
        // The recording is limited to 60 seconds; the finished clip arrives through
        // onVoiceFilterSend.
        FiniteDuration timeLimit = new FiniteDuration(60, TimeUnit.SECONDS);
        cursorContainer.startRecording(this, timeLimit, R.string.circle_recording_notice);
    }

    private void openLocationPicker() {
        Intent intent = new Intent(context, SelectLocationActivity.class);
        intent.putExtra("select_circle_location_key", visibility);
        // The chosen place returns under request 2 and is handled in onActivityResult.
        startActivityForResult(intent, 2);
    }

    protected void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * visibility is a string resource id, shown as text and matched against four constants to pick
     * the icon; any other id keeps the previous icon.
     */
    public void updateVisibility(int visibility) {
        this.visibility = visibility;
        visibilityText.setText(getString(visibility));
        if (visibility == CircleConstant.PublishVisible.ALL_STR) {
            visibilityIcon.setBackgroundResource(R.drawable.circle_publish_visibility);
        } else if (visibility == CircleConstant.PublishVisible.FRIEND_STR) {
            visibilityIcon.setBackgroundResource(R.drawable.circle_publish_visibility_friend);
        } else if (visibility == CircleConstant.PublishVisible.MYSELF_STR) {
            visibilityIcon.setBackgroundResource(R.drawable.circle_publish_visibility_lock);
        } else if (visibility == CircleConstant.PublishVisible.NONAME_STR) {
            visibilityIcon.setBackgroundResource(R.drawable.circle_publish_visibility_noname);
        }
    }


    /**
     * Starts at ALL_STR, the string resource id that updateVisibility, drafts and the selector all
     * use.
     */
    private int visibility = CircleConstant.PublishVisible.ALL_STR;

    @Override
    public void onCursorTypeChanged(ExtendedCursorContainer.Type type) {
        // Any change of cursor type hides the global layout.
        getControllerFactory().getGlobalLayoutController().hideLayout();
    }

    @Override
    public void onCursorHide() {
        cursorContainer.setCursorState(false);
    }

    @Override
    public void onCursorShow() {
        // Showing the cursor shows the global layout again.
        getControllerFactory().getGlobalLayoutController().showLayout();

    }

    @Override
    public void onVoiceFilterSend(RecordedAudioAsset audio, AudioEffect transcode, VoiceFilterModel model) {
        // The cast requires the recorder to hand over an AudioAssetForUpload; its file and
        // duration are kept in fields for the background step.
        AudioAssetForUpload assetForUpload = (AudioAssetForUpload)audio;
        audioFile = assetForUpload.getContent().getFile().get();
        audioDuration = assetForUpload.getDuration().toMillis();
        if (videoEditor == null) {
            videoEditor = new VideoEditor();
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The recorded file is encoded with executePcmEncodeAac into an .m4a file in the
                // temp audio directory on an io thread, and the resulting path is emitted to the
                // main thread.
                String aacAudioPath = LanSongFileUtil.createFile(LanSongFileUtil.TMP_AUDIO_DIR, LanSongFileUtil.AUDIO_NAME, ".m4a");
                String result = videoEditor.executePcmEncodeAac(audioFile.getAbsolutePath(), aacAudioPath,  44100, 1);
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result)  {
                        onAudioEncoded(result);
                    }

                    public void onAudioEncoded(String result) {
                        // The encode can finish after the fragment is detached, in which case the
                        // result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The encoded clip replaces any selection as the single item, and 100
                        // samples from the filter model are encoded into audioOverview for the
                        // waveform.
                        LocalMedia media = new LocalMedia(result, audioDuration, 3, "audio/mpeg");
                        selectList.clear();
                        selectList.add(media);
                        showAudioPreview(media);
                        float[] samples = model.getData().getSamples(100);
                        audioOverview = SampleEncoder.encode(samples);
                        // Closes the recorder once the clip is shown in the audio row.
                        cursorContainer.setCursorState(true);
                        cursorContainer.destroyDrawingCache();
                    }
                });
    }


    @Override
    public boolean onBackPressed() {
        // The first back press closes an open cursor; a later one follows the same path as the
        // cancel button. It always returns true, so the host never handles back itself.
        if (cursorContainer.isCursorShown()) {
            cursorContainer.setCursorState(false);
        } else {
            cancelPublish();
        }
        return true;
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        if (eventEntity.what == 2782) {
            int mediaType = PictureConfig.getVideoDuration(eventEntity.videoPath);
            LocalMedia media = new LocalMedia(eventEntity.videoPath, mediaType, 0, "video/mp4");
            selectList.clear();
            selectList.add(media);
            imageAdapter.setList(selectList);
            cameraIcon.setBackgroundResource(R.drawable.circle_publish_camera_1);
            showVideoPreview();
        }
    }


    /**
     * The grid's add cell opens the picker in mode 1, passing the current selection.
     */
    private GridImageAdapter.OnAddPicClickListener addMediaListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectMediaType = 1;
            openImagePicker(getActivity());
        }
    };


    public void openImagePicker(Activity activity) {
        // The builder is given the limits, which are at most 10 and at least 1 item, together with
        // the current selection.
        PictureSelector.from(activity)
                .createBuilder(selectMediaType)
                .setMaxSelectNum(10) //最大选择张数
                .setMinSelectNum(1)
                .setCompress(false)
                .setCamera(true)
                .setSelectionMedias(selectList)
                .setMinimumCompressSize(200)
        ;
        Intent intent = new Intent(activity, ImagesSelectActivity.class);
        intent.putExtra("key_select_media_type", selectMediaType);
        // The fragment's own startActivityForResult is used, so even a call from onCreate delivers
        // its result, request 3, to this fragment's onActivityResult.
        startActivityForResult(intent, 3);
    }

    public void showCancelDialog() {
        if (cancelDialog == null) {
            String isPublishSave = getResources().getString(R.string.is_publish_save);
            String publishUnsave = getResources().getString(R.string.publish_unsave);
            String publishSave = getResources().getString(R.string.publish_save);
            // Discarding clears any stored draft before finishing, and saving stores the current
            // state through saveDraft, which also finishes the activity.
            cancelDialog = new PublishCancelDialog(isPublishSave, publishUnsave, publishSave, context, new PublishCancelDialog.Listener() {
                @Override
                public void onNotSaveClick() {
                    PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
                    Objects.requireNonNull(getActivity()).finishAfterTransition();
                    cancelDialog.dismiss();
                }

                @Override
                public void onSaveClick() {
                    saveDraft();
                    cancelDialog.dismiss();
                }
            });
        }
        cancelDialog.show();
    }


    public void dismissCancelDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(inputText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed so it does not outlive the fragment.
        dismissCancelDialog();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        // Releases the shared AudioPlayer and closes the cursor when the fragment is destroyed.
        AudioPlayer.getInstance().release();
        cursorContainer.setCursorState(true);
        cursorContainer.destroyDrawingCache();
    }
}
