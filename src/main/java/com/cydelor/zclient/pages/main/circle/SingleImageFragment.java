/*
 * Shows one circle image loaded from a URL. newInstance stores the URL in the fragment arguments
 * under "url", and onViewCreated loads it with Glide, center-cropped, using a gray color as both
 * the placeholder and the error image.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;

import io.reactivex.annotations.NonNull;

/**
 * 朋友圈单张图片展示Fragment
 */
public class SingleImageFragment extends BaseFragment<Object> {

    /**
     * 实例化Fragment
     */
    public static SingleImageFragment newInstance(String url) {
        SingleImageFragment singleImageFragment = new SingleImageFragment();
        Bundle data = new Bundle();
        data.putString("url", url);
        // The URL travels in the arguments bundle, which the framework restores when it recreates
        // the fragment, so instances should be created through newInstance.
        singleImageFragment.setArguments(data);
        return singleImageFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_moment_single_image, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView photo = view.findViewById(R.id.photo);
        RequestOptions requestOptions=new RequestOptions();
        requestOptions= new RequestOptions()
                .centerCrop()
                .placeholder(R.color.text_gray_777777)
                .error(R.color.text_gray_777777);
        // getArguments is set only by newInstance; a fragment created any other way has no
        // arguments to read here.
        Glide.with(photo).load(getArguments().getString("url")).apply(requestOptions).into(photo);
    }

}
