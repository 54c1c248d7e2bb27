/*
 * Entry point for picture selection and carrier of its results. An instance made from an Activity
 * hands out builders bound to itself. Static helpers move the selected LocalMedia list through an
 * Intent extra keyed extra_result_media and through a saved-state Bundle keyed selectList. Each
 * reader only finds what its matching writer stored.
 */
package com.cydelor.zclient.pages.main.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.model.circle.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /**
     * Weak references let the Activity or Fragment be collected while a selector still exists; the
     * from factory passes a null fragment.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PictureSelector(Activity activity) {
        this(activity, null);
    }

    private PictureSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Start PictureSelector for Activity
     */
    public static PictureSelector from(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * 创建PictureSelectionBuilder
     *
     * @param mimeTypeSelect 文件扩展类型
     */
    public PictureSelectionBuilder createBuilder(int mimeTypeSelect) {
        return new PictureSelectionBuilder(this, mimeTypeSelect);
    }

    /**
     * 获取选中资源
     */
    public static List<LocalMedia> getResultMedia(Intent result) {
        // Starts as an empty list, so a null Intent, or one without the extra, yields an empty
        // list rather than null.
        List<LocalMedia> localMedia = new ArrayList<>();
        if (result != null) {
            localMedia = (List<LocalMedia>) result.getSerializableExtra("extra_result_media");
            if (localMedia == null) {
                localMedia = new ArrayList<>();
            }
        }
        return localMedia;
    }

    /**
     * 封装选中资源
     */
    public static Intent buildResultIntent(List<LocalMedia> medias) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_media", (Serializable) medias);
        return intent;
    }

    /**
     * 获取选中资源
     */
    public static List<LocalMedia> restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Unlike getResultMedia, there is no empty-list fallback here: a Bundle without the
            // key returns null from getSerializable.
            return (List<LocalMedia>) savedInstanceState.getSerializable("selectList");
        } else{
            return new ArrayList<>();
        }
    }

    /**
     * 保存选中资源
     */
    public static void saveSelection(Bundle outState,List<LocalMedia> selectionMedia) {
        // The list is cast to Serializable, so the caller's list type must implement it, as
        // ArrayList does.
        outState.putSerializable("selectList", (Serializable) selectionMedia);
    }

}
