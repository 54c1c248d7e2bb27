/*
 * Lets the user create a new community or, when started with a type extra of 1, edit an existing
 * community's icon and introduction. onCreate registers with RxBus, looks up the views and reads
 * the intent. Icon picks arrive later as RxBus events handled by publishCircle, which stores
 * imagePath and shows the image. Text watchers and that handler turn the complete button on or
 * off, and its click runs createCommunity or updateCommunity depending on activityType. Both send
 * a multipart request through CircleApi; on success they delete the picked image file, post a
 * MediaInfo summary on RxBus and finish the activity.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.CreateCommunityParam;
import com.zalnonex.common.httpapi.param.EditCommunityParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.CreateCommunityModel;
import com.zalnonex.common.model.circle.LocalMedia;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.config.PictureConfig;
import com.picture.entity.EventEntity;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.PictureSelector;
import com.cydelor.zclient.pages.main.circle.community.multipart.MultipartBuilder;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CreateCommunityActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText introEdit;
    private Button completeButton;
    private ImageView communityIcon;
    private View chooseIconView;
    /**
     * Limit on the name as a weighted length, where each char up to 0xff counts 1 and any other
     * counts 2, so 20 allows ten wide characters. NameLengthFilter enforces it in create mode, and
     * isNameFull and the hint text compare it with the GBK byte length.
     */
    private final int maxNameLength = 20;
    private TextView nameHintText;
    /**
     * Path of the picked icon, set only by publishCircle. It stays null until an icon is picked,
     * which keeps the button off in create mode and leaves the file out of the edit request.
     */
    private String imagePath;
    /**
     * Handed to the picture selector as its current selection each time the selector is opened.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int activityType; // 0新建社区1编辑信息
    /**
     * Set only in edit mode from the community_detail extra. refreshCompleteState and
     * updateCommunity read its original intro, id and counts.
     */
    private CommunityDetailModel communityDetail;

    /**
     * Receives picked-icon events on the main thread. Only events whose what equals 2789 are
     * handled; all others are ignored.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void publishCircle(EventEntity eventEntity) {
            if (eventEntity.what == 2789) {
                // On Android N and later the event's absolutePath is used and loaded as a File. On
                // older versions the path comes from imageCropPath, and that Uri itself is given
                // to Glide.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagePath = eventEntity.absolutePath;
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.upload_icon).error(R.drawable.upload_icon);
                    File file = new File(imagePath);
                    Glide.with(this).load(file).apply(options).into(communityIcon);
                } else {
                    imagePath = eventEntity.imageCropPath.getPath();
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.upload_icon).error(R.drawable.upload_icon);
                    Glide.with(this).load(eventEntity.imageCropPath).apply(options).into(communityIcon);
                }
                // Create mode needs both a non-empty name and an image. Edit mode needs only an
                // image, so picking a new icon enables saving even when the intro is unchanged.
                if (activityType == 0) {
                    if (!StringUtils.isEmpty(nameEdit.getText()) && !TextUtils.isEmpty(imagePath)) {
                        enableComplete();
                    } else {
                        disableComplete();
                    }
                } else if (!TextUtils.isEmpty(imagePath)) {
                    enableComplete();
                } else {
                    disableComplete();
                }

            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice. onDestroy
        // removes the registration.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        setContentView(R.layout.activity_create_community);
        // initViews must run first, because initData fills in and configures the fields that it
        // looks up.
        initViews();
        initData();
    }

    private void initViews() {
        chooseIconView = findViewById(R.id.choose_icon);
        completeButton = findViewById(R.id.complete);
        communityIcon = findViewById(R.id.community_icon);
        nameEdit =  findViewById(R.id.et_community_name);
        nameHintText =  findViewById(R.id.tv_community_name_hint);
        introEdit =  findViewById(R.id.et_community_description);
        completeButton.setOnClickListener(this);
        chooseIconView.setOnClickListener(this);

        // On each name change the hint shows the GBK byte length against maxNameLength, in red
        // once isNameFull reports the limit, and then the button state is recomputed from the name
        // and imagePath. In edit mode this also fires when initData sets the name, and initData
        // clears the hint afterwards.
        nameEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (isNameFull(nameEdit)) {
                        nameHintText.setTextColor(getResources().getColor(R.color.SecretRed));
                        nameHintText.setText(getResources().getString(R.string.no_more_text, s.toString().getBytes("GBK").length, maxNameLength));
                    } else {
                        nameHintText.setTextColor(getResources().getColor(R.color.check_name));
                        nameHintText.setText(getResources().getString(R.string.name_text_numer, s.toString().getBytes("GBK").length, maxNameLength));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!StringUtils.isEmpty(nameEdit.getText()) && !TextUtils.isEmpty(imagePath)) {
                    enableComplete();
                } else {
                    disableComplete();
                }
            }
        });
        completeButton.setText(R.string.complete_title);
    }


    private void initData() {
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();  // 结束当前activity
            }
        });
        Intent intent = getIntent();
        // A missing type extra defaults to 0, which is create mode; only the value 1 switches to
        // edit mode.
        activityType = intent.getIntExtra("type", 0);
        TypefaceTextView title = (TypefaceTextView) ViewFinder.findView(this, R.id.toolbar_title);
        title.setText(R.string.create_community);
        if (1 == activityType) {
            title.setText(R.string.edit_information);
            try {
                communityDetail = (CommunityDetailModel) intent.getSerializableExtra("community_detail");
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestOptions options = new RequestOptions().placeholder(R.drawable.upload_icon).error(R.drawable.upload_icon).circleCrop();
            Glide.with(this).load(communityDetail.getCommunityinfo().getAvatar()).apply(options).into(communityIcon);
            nameEdit.setText(communityDetail.getCommunityinfo().getName());
            // The name cannot be changed in edit mode, and updateCommunity sends only the intro
            // and the icon.
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            introEdit.setText(communityDetail.getCommunityinfo().getIntro());
            introEdit.setSelection(introEdit.getText().length());
            // The watcher is added after setText and setSelection, so filling in the original
            // intro does not call refreshCompleteState.
            introEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    refreshCompleteState();
                }
            });
            // Clears the byte-count hint that the name watcher wrote when the name was filled in.
            nameHintText.setText("");
        } else {
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            // 设置nameEdit的输入过滤
            InputFilter[] nameFilters = {new NameLengthFilter(maxNameLength)};
            // The name filter is installed only for new communities, since the name cannot be
            // typed into when editing.
            nameEdit.setFilters(nameFilters);
            nameHintText.setText(getString(R.string.support_community_text_number, 1, maxNameLength));
        }
        // The intro uses the same weighted count with a limit of 400, for example up to 200
        // characters above 0xff, in both modes.
        InputFilter[] introFilters = { new NameLengthFilter(400)};
        introEdit.setFilters(introFilters);
    }

    /**
     * 创建社区
     */

    private void createCommunity() {
        // Checks run in this order: an icon path, an existing file behind it, then a non-empty
        // trimmed name. The first two show a toast, and a missing name is shown on the hint line
        // instead.
        String communityName = nameEdit.getText().toString().trim();
        String introName = introEdit.getText().toString().trim();
        if (TextUtils.isEmpty(imagePath)) {
            showToast(getString(R.string.community_logo_null));
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            showToast(getString(R.string.community_logo_null));
            return;
        }
        if (TextUtils.isEmpty(communityName)) {
            showError(getString(R.string.community_name_null));
            return;
        }
        CreateCommunityParam param = new CreateCommunityParam();
        param.setName(communityName)
                .setIntro(introName)
                .setFile(file)
                .setUserId(UserUtils.getUserId(this, ""));

        // MultipartBuilder splits the param into text parts and a file part, which are passed
        // separately to the request.
        MultipartBuilder builder = new MultipartBuilder();
        showProgressDialog();
        CircleApi.getInstance().createCommunity(builder.buildTextParts(param), builder.buildFilePart(param), requestTag, new HttpCallback<CreateCommunityModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(CreateCommunityModel model, String msg) {
                // When nameduplicate is 1, the hint turns red and shows the duplicate-name message
                // with the name's GBK byte length, and the activity stays open.
                if (model != null && model.getNameduplicate() == 1) {
                    nameHintText.setTextColor(getResources().getColor(R.color.SecretRed));
                    try {
                        nameHintText.setText(getResources().getString(R.string.sorry_name_already_exist, String.valueOf(nameEdit.getText().toString().getBytes("GBK").length)));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (model != null && model.getCommunityinfo().getId() != 0) {
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // MediaInfo reuses its generic fields to carry community data to RxBus
                    // subscribers: type holds the member count, width the benefits count, height
                    // the top value, duration the rank and url the intro.
                    MediaInfo mediaModel = new MediaInfo();
                    mediaModel.setCount(0); // 给0代表是创建
                    mediaModel.setId(model.getCommunityinfo().getId());
                    mediaModel.setName(model.getCommunityinfo().getOwner());
                    mediaModel.setThumbnail(model.getCommunityinfo().getAvatar());
                    mediaModel.setType(model.getCommunityinfo().getMembers_num());
                    mediaModel.setTitle(model.getCommunityinfo().getName());
                    mediaModel.setMomentsNum(model.getCommunityinfo().getMoments_num());
                    mediaModel.setWidth(model.getCommunityinfo().getBenefits_num());
                    mediaModel.setHeight(model.getCommunityinfo().getTop());
                    mediaModel.setDuration(model.getCommunityinfo().getRank());
                    mediaModel.setUrl(model.getCommunityinfo().getIntro());
                    RxBus.getInstance().post(mediaModel);
                    finish();
                }
            }

            @Override
            public void onSuccessList(List<CreateCommunityModel> modelList, String msg) {
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                completeButton.setEnabled(true);
            }
        });

    }

    /**
     * Shows a validation message in red on the name hint line instead of a toast.
     */
    private void showError(String msg) {
        nameHintText.setTextColor(getResources().getColor(R.color.SecretRed));
        nameHintText.setText(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.choose_icon) {
            openIconSelector();
        } else if (id == R.id.complete) {
            if (activityType == 0) {
                createCommunity();
            } else {
                updateCommunity();
            }
        }
    }
    /**
     * Sets up the shared PictureSelector for a single still image, with no camera, compression or
     * GIFs, and then opens CommunitySelectIcon. The picked image comes back through publishCircle,
     * not as an activity result.
     */
    public void openIconSelector() {
        PictureSelector.from(this)
                .createBuilder(PictureConfig.TYPE_IMAGE)
                .setMaxSelectNum(1)
                .setCamera(false)
                .setCompress(false)
                .setGif(false)
                .setSelectionMedias(selectedMedia);
        Intent intent = new Intent(this, CommunitySelectIcon.class);
        intent.putExtra("key_select_media_type", 1);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        super.onDestroy();

    }



    /**
     * 比较内容是否有改变并刷新完成按钮状态
     */
    private void refreshCompleteState() {
        // In edit mode the button is enabled exactly when the intro text differs from the
        // original. For example, with original "abc", the text "abc" disables it, while "abcd" or
        // an empty field enables it; if both are empty, it is disabled. The untrimmed text is
        // compared.
        boolean originEmpty = StringUtils.isEmpty(communityDetail.getCommunityinfo().getIntro());
        boolean currentEmpty = StringUtils.isEmpty(introEdit.getText().toString());
        if (currentEmpty && originEmpty) {
            disableComplete();
        } else if (!currentEmpty && originEmpty) {
            enableComplete();
        } else if (currentEmpty && !originEmpty) {
            enableComplete();
        } else if (!currentEmpty && !originEmpty) {
            if (communityDetail.getCommunityinfo().getIntro().equals(introEdit.getText().toString())) {
                disableComplete();
            } else {
                enableComplete();
            }
        }
    }

    private void enableComplete() {
        completeButton.setTextColor(getResources().getColor(R.color.SecretBlue));
        completeButton.setEnabled(true);
    }

    private void disableComplete() {
        completeButton.setTextColor(getResources().getColor(R.color.check_name));
        completeButton.setEnabled(false);
    }
    /**
     * Returns true only when the GBK byte length equals maxNameLength exactly, for example twenty
     * ASCII letters. If GBK is unsupported, the platform default charset is used for the count.
     */
    private boolean isNameFull(EditText editText) {
        try {
            int byteLength = editText.getText().toString().getBytes("GBK").length;
            return maxNameLength == byteLength;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return maxNameLength == editText.getText().toString().getBytes().length;
        }
    }

    /**
     * Sends the trimmed intro and the community id. The icon file is added only when one was
     * picked and it still exists, so an unchanged icon is left out of the request.
     */
    private void updateCommunity() {
        String introName = introEdit.getText().toString().trim();
        EditCommunityParam param = new EditCommunityParam()
                .setUserId(UserUtils.getToken(this, ""))
                .setCommunityId(communityDetail.getCommunityinfo().getId())
                .setIntro(introName);
        if (imagePath != null) {
            File file = new File(imagePath);
            if (file.exists()) {
                param.setFile(file);
            }
        }
        MultipartBuilder builder = new MultipartBuilder();
        showProgressDialog();
        CircleApi.getInstance().editCommunityWithFile(builder.buildTextParts(param), builder.buildFilePart(param), requestTag, new HttpCallback<CreateCommunityModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(CreateCommunityModel model, String msg) {
                // The picked icon file is removed after a successful edit, just as after a
                // successful create.
                if (imagePath != null) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                MediaInfo mediaModel = new MediaInfo();
                mediaModel.setCount(1); // 给1代表是编辑
                mediaModel.setId(communityDetail.getCommunityinfo().getId());
                mediaModel.setType(communityDetail.getCommunityinfo().getMembers_num());
                mediaModel.setTitle(communityDetail.getCommunityinfo().getName());
                mediaModel.setMomentsNum(communityDetail.getCommunityinfo().getMoments_num());
                mediaModel.setWidth(communityDetail.getCommunityinfo().getBenefits_num());
                mediaModel.setName(communityDetail.getCommunityinfo().getOwner());
                mediaModel.setHeight(communityDetail.getCommunityinfo().getTop());
                mediaModel.setDuration(communityDetail.getCommunityinfo().getRank());
                // The thumbnail prefers avatar_url from the response and falls back to the
                // original avatar when the response or its URL is null.
                if (model != null && model.getAvatar_url() != null) {
                    mediaModel.setThumbnail(model.getAvatar_url());
                } else {
                    mediaModel.setThumbnail(communityDetail.getCommunityinfo().getAvatar());
                }
                // url carries the new trimmed intro, the same value that is put in the intro extra
                // below.
                mediaModel.setUrl(introEdit.getText().toString().trim());
                RxBus.getInstance().post(mediaModel);
                Intent intent = new Intent();
                if (model != null) {
                    intent.putExtra("avatar", model.getAvatar_url());
                }

                intent.putExtra("intro", introEdit.getText().toString().trim());
                // RESULT_OK lets the caller read the updated avatar and intro.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSuccessList(List<CreateCommunityModel> modelList, String msg) {

            }

            @Override
            public void onComplete() {
                // Unlike the create callback, this one calls the base onComplete first.
                super.onComplete();
                dismissProgressDialog();
                completeButton.setEnabled(true);
            }
        });
    }


    @Override
    public boolean isSwipeBackEnabled() {
        // Returns true to turn on swipe-back for this screen.
        return true;
    }

    /**
     * InputFilter that caps text by a weighted length: each char with a value of at most 0xff
     * counts 1, and any other counts 2.
     */
    private class NameLengthFilter implements InputFilter {
        private int maxLength;
        public NameLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int  i = 0;
            int count = 0;
            // This counts only the existing text outside the replaced range.
            // Counting stops as soon as the total passes the limit.
            while (count <= maxLength && i < dest.length()) {
                char c = dest.charAt(i++);
                // i has already been advanced, so the char at index i-1 is skipped when it lies in
                // dstart to dend-1, the range that the edit replaces.
                if (i > dstart && i <= dend) {
                    continue;
                }
                if ((c & 0xffff) <= 0xff) {
                    count++;
                } else {
                    count += 2;
                }
            }
            if (count > maxLength) {
                // When the existing text already exceeds the limit, the new input is rejected.
                return "";
            }
            // The incoming source is then counted on top of the kept text.
            int j = 0;
            while (count <= maxLength && j < source.length()) {
                char c = source.charAt(j++);
                if ((c & 0xffff) <= 0xff) {
                    count++;
                } else {
                    count += 2;
                }
            }
            // j points just past the char that crossed the limit, so --j keeps everything before
            // it. For example, with limit 20, 18 kept units and a source of "ab" plus a wide char:
            // a makes 19, b makes 20, the wide char makes 22, j is 3, and "ab" is returned.
            if (count > maxLength) {
                return source.subSequence(0, --j);
            }

            // Returning null accepts the source unchanged.
            return null;
        }
    }


}
