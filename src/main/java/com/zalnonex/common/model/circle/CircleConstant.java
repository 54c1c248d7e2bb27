/*
 * Shared settings for the circle feature: recording, cutting and upload limits, album selection
 * limits, Glide image options, request codes, key names, and the publish visibility and comment
 * options. The storage paths are mutable statics that stay null until setPackageName builds them
 * from the app's external files directory and the public Pictures and Documents folders, so it
 * must run before initFileDirs or any use of a path. videoCompressPercent and appendAvatarUrl are
 * stateless helpers.
 */
package com.zalnonex.common.model.circle;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.utils.StoragePaths;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.ApiUrls;
import com.cydelor.zclient.utils.UserUtils;

import java.io.File;

public class CircleConstant {
    public static final long CHAT_MAX_RECORD_TIME = 300L;
    public static final long PUBLISH_MAX_RECORD_TIME = 60L;
    /**
     * The three limits rise in steps of 500: cut 20000, record 20500, MAX_DURATION 21000.
     */
    public static final int MAX_CUT_TIME = 20000;
    public static final int MAX_RECORD_TIME = 20500;
    public static final float MAX_DURATION = 21000;
    public static final int SAMPLERATE = 44100;
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    /**
     * 6*1024*1024 is evaluated as an int, 6,291,456 bytes, and then widened to long; it fits
     * without overflow.
     */
    public static final long MAX_VIDEO_UPLOAD_SIZE = 6*1024*1024; //视频上传最大值
    public static final int MAX_NUM_OF_LEVELS = 100; //视频处理的最大值
    public static final long MIN_CUT_TIME = 2000L;
    // 相册需要的图片的数量和视频时长
    public static final int SELECTED_VIDEO_MAX_DURATION_SECOND = 20;
    public static final int SELECTED_PICTURE_MAX_COUNT = 10;
    /**
     * Null until setPackageName runs; every path below except SAVE_IMG_PATH, BACKUP_FIRST_PATH and
     * PUBLISH_DATA_FILE_NAME is built from it.
     */
    public static String saveFilePath;
    public static String saveAudioPath;
    public static String saveCompressFilePath;
    public static String VIDEO_PATH;
    public static String VIDEO_THUM_DIR;
    public static String VIDEO_PLAY_DIR;
    public static String TAKE_PHOTO_DIR;
    public static String PUBLISH_DATA_DIR;
    public static String PUBLISH_COMMUNITY_DATA_DIR;
    public static String PUBLISH_DATA_FILE_NAME;
    public static String VIDEO_IMAGE;
    public static String SAVE_IMG_PATH;
    public static String BACKUP_FIRST_PATH;
    public static String DOWNLOAD_PATH;
    public static final int REQUEST_CODE_CUT_SIZE_VIDEO = 1;
    public static final int REQUEST_CODE_CUT_TIME_VIDEO = 2;
    public static final int REQUEST_CODE_PUBLISH = 12;
    public static final int REQUEST_CODE_EDIT_VIDEO = 1;
    public static final int COMPRESS_VIDEO_QUALITY = 0;
    // 标注钱包推送
    public static final RequestOptions circleCropWalletNotification = new RequestOptions()
            .placeholder(R.drawable.ico_wallet_notification_logo)
            .error(R.drawable.ico_wallet_notification_logo);
    public static final RequestOptions circleCropOptions = new RequestOptions()
            .placeholder(R.drawable.circle_noname)
            .error(R.drawable.circle_noname);
    public static final RequestOptions circleNomalOptions;

    static {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.c_dfdfdf)
                .error(R.color.text_gray_777777);
        // Crops to a circle and skips Glide's memory cache, so each load is decoded again instead
        // of being reused.
        circleNomalOptions = RequestOptions.circleCropTransform().skipMemoryCache(true);
    }

    /**
     * Rebuilds every path field on each call; with an external files path of /x, VIDEO_PATH
     * becomes /x/video and VIDEO_THUM_DIR becomes /x/video_thum/, whose trailing separator lets
     * file names be appended directly.
     */
    public static void setPackageName(Context context) {
        saveFilePath = StoragePaths.getExternalFilesPath(context);
        saveAudioPath = saveFilePath + File.separator + "audio";
        saveCompressFilePath = saveFilePath + File.separator + "compress";
        VIDEO_PATH = saveFilePath + File.separator + "video";
        VIDEO_THUM_DIR = saveFilePath + File.separator + "video_thum" + File.separator;
        VIDEO_PLAY_DIR = saveFilePath + File.separator + "video_play";
        TAKE_PHOTO_DIR = saveFilePath + File.separator + "take_photo";
        PUBLISH_DATA_DIR = saveFilePath + File.separator + "publish_data";
        PUBLISH_COMMUNITY_DATA_DIR = saveFilePath + File.separator + "community_publish_data";
        PUBLISH_DATA_FILE_NAME = "publish_name";
        // Ends in videoImage_, a file-name prefix: appending 1.jpg yields
        // /x/videoImage/videoImage_1.jpg.
        VIDEO_IMAGE = saveFilePath + File.separator + "videoImage" + File.separator + "videoImage_";
        // Lives in the shared Pictures folder, outside the app's own files directory.
        SAVE_IMG_PATH = StoragePaths.getPublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Secret";
        BACKUP_FIRST_PATH = StoragePaths.getPublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // 下载路径
        DOWNLOAD_PATH = saveFilePath + File.separator + "okhttp_download";
    }

    /**
     * 初始化文件路径
     */
    public static void initFileDirs() {
        // Needs setPackageName first, since new File(null) throws NullPointerException. mkdirs
        // also creates missing parents and leaves existing folders alone, and its result is not
        // checked. PUBLISH_COMMUNITY_DATA_DIR, BACKUP_FIRST_PATH and DOWNLOAD_PATH are not created
        // here.
        new File(saveAudioPath).mkdirs();
        new File(saveFilePath).mkdirs();
        new File(saveCompressFilePath).mkdirs();
        new File(VIDEO_PATH).mkdirs();
        new File(VIDEO_THUM_DIR).mkdirs();
        new File(VIDEO_PLAY_DIR).mkdirs();
        new File(TAKE_PHOTO_DIR).mkdirs();
        new File(PUBLISH_DATA_DIR).mkdirs();
        new File(VIDEO_IMAGE).mkdirs();
        new File(PUBLISH_DATA_FILE_NAME).mkdirs();
        new File(SAVE_IMG_PATH).mkdirs();
    }

    /**
     * Strict > checks give larger files smaller ratios: 50 MiB (52,428,800) exceeds 48 MiB
     * (50,331,648) and gets 0.65, while exactly 24 MiB gets 0.85, as do zero and negative sizes.
     */
    public static float videoCompressPercent(long videoSize) {
        if (videoSize > 96 * 1024 * 1024) {
            return 0.5f;
        } else if (videoSize > 48 * 1024 * 1024) {
            return 0.65f;
        } else if (videoSize > 24 * 1024 * 1024) {
            return .75f;
        } else {
            return .85f;
        }

    }

    public static final int MAX_COUNT_RANGE = 10;

    /**
     * Each value is its constant name in lower case, so the values stay distinct as long as the
     * names do.
     */
    public static final class Key {
        public static final String AVATAR_KEY = "avatar_key";
        public static final String NIKE_NAME_KEY = "nike_name_key";
        public static final String USER_ID_KEY = "user_id_key";
        public static final String MID_KEY = "mid_key";
        public static final String MOMENT_KEY = "moment_key";
        public static final String MEDIA_TYPE_KEY = "media_type_key";
        public static final String VIDEO3D_COMMENTDIALOG_EXPAND_KEY = "video3d_commentdialog_expand_key";
        public static final String VIDEO_PATH_KEY = "video_path_key";
        public static final String VIDEO_EDITED_PATH_KEY = "video_edited_path_key";
        public static final String CIRCLE_DETAIL_POSITION_KEY = "circle_detail_position_key";
        public static final String CURRENT_PAGE = "current_page";
        public static final String NEED_REFRESH = "need_refresh";
        public static final String CURRENT_PAGE_URL = "current_page_url";
    }

    public static final int KEY_SELECTMEDIA_TYPE_CAMERA = 0;
    public static final int KEY_SELECTMEDIA_TYPE_IMAGE = 1;
    public static final int KEY_SELECTMEDIA_TYPE_TEXT = 2;

    public static final String KEY_SELECT_MEDIA_TYPE = "key_select_media_type";
    public static final String KEY_SHOW_DELETE_BUTTON = "show_delete_button";

    /**
     * Visibility codes 0, 1, 2 and 4 paired with string resource ids; 3 is unused.
     */
    public static final class PublishVisible {
        public static final int ALL = 0;
        public static final int MYSELF = 1;
        public static final int FRIEND = 2;
        public static final int NONAME = 4;
        public static final int ALL_STR = R.string.circle_all;
        public static final int MYSELF_STR = R.string.circle_self;
        public static final int FRIEND_STR = R.string.circle_friend;
        public static final int NONAME_STR = R.string.circle_anonymity;
        /**
         * Maps a resource id to a code; SparseIntArray.get returns 0 for a missing key, which
         * equals ALL, so an unknown id reads as ALL.
         */
        public static final SparseIntArray KEYS = new SparseIntArray();
        /**
         * Maps a code to a resource id, e.g. FRIEND to R.string.circle_friend; a missing code
         * returns 0.
         */
        public static final SparseIntArray VALUES = new SparseIntArray();

        static {
            // Filled once when the class loads; a new option needs an entry in both maps to keep
            // them inverse.
            VALUES.put(ALL, ALL_STR);
            VALUES.put(MYSELF, MYSELF_STR);
            VALUES.put(FRIEND, FRIEND_STR);
            VALUES.put(NONAME, NONAME_STR);
            KEYS.put(ALL_STR, ALL);
            KEYS.put(MYSELF_STR, MYSELF);
            KEYS.put(FRIEND_STR, FRIEND);
            KEYS.put(NONAME_STR, NONAME);
        }
    }

    /**
     * Unlike PublishVisible, this class has no lookup map, so callers pair codes and string ids
     * themselves.
     */
    public static final class PublishComment {
        public static final int ALLOW = 0;
        public static final int NOT_ALLOW = 1;
        public static final int ALLOW_STR = R.string.circle_publish_allow;
        public static final int NOT_ALLOW_STR = R.string.circle_publish_not_allow;
    }

    // 完善头像url
    public static String appendAvatarUrl(String avatarKey, android.content.Context context) {
        if (TextUtils.isEmpty(avatarKey)) {
            return "";
        } else {
            // A non-empty key abc gives the base URL + /assets/v3/abc?access_token= + whatever
            // UserUtils.getToken returns; a null or empty key returns an empty string instead.
            return ApiUrls.getBaseUrl() + "/assets/v3/" + avatarKey + "?access_token=" + UserUtils.getToken(context, "");
        }
    }
}
