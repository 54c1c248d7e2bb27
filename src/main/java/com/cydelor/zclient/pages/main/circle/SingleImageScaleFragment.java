/*
 * Displays one image either as a zoomable photo or as a center-cropped picture, and reports taps
 * to the container together with the stored positions array. newInstance puts url, positions and
 * scaleable into the arguments, and onSaveInstanceState writes the same three keys. onCreate reads
 * them back, preferring the saved bundle when one exists. onCreateView starts the Glide load and,
 * only when scaleable, attaches a PhotoViewAttacher; the load listener refreshes that attacher
 * once the drawable arrives.
 */
package com.cydelor.zclient.pages.main.circle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.picture.photoview.OnPhotoTapListener;
import com.picture.photoview.PhotoViewAttacher;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;

/**
 * getContainer() is where taps are reported, through onImageClick.
 */
public class SingleImageScaleFragment extends BaseFragment<SingleImageScaleFragment.OnImageClickListener> {
    private ImageView imageView;
    private String url;
    private PhotoViewAttacher photoViewAttacher;
    /**
     * Decides both the Glide transform and whether taps come from the zoom attacher or from a
     * plain click listener.
     */
    private boolean scaleable = false;
    /**
     * Passed unchanged to onImageClick; this fragment never reads its contents.
     */
    private int[] positions;

    /**
     * 实例化Fragment
     */
    public static SingleImageScaleFragment newInstance(String url, int[] positions, boolean scaleable) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putIntArray("positions", positions);
        bundle.putBoolean("scaleable", scaleable);
        SingleImageScaleFragment singleImageFragment = new SingleImageScaleFragment();
        singleImageFragment.setArguments(bundle);
        return singleImageFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("url", url);
        bundle.putIntArray("positions", positions);
        bundle.putBoolean("scaleable", scaleable);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The saved bundle is non-null only when the fragment is being recreated. On first
        // creation the values come from the arguments, which must therefore be set.
        Bundle savedInstanceState = getArguments();
        if (bundle != null) {
            savedInstanceState = bundle;
        }
        url = savedInstanceState.getString("url");
        positions = savedInstanceState.getIntArray("positions");
        scaleable = savedInstanceState.getBoolean("scaleable");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_item_type_image, container, false);
        imageView = view.findViewById(R.id.iv_image);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.text_gray_777777)
                .error(R.color.text_gray_777777);
        // With scaleable, the image is left untransformed so the attacher's matrix, set below,
        // alone controls scaling. Otherwise Glide center-crops it.
        requestOptions = scaleable ? requestOptions.dontTransform() : requestOptions.centerCrop();

        Glide.with(SingleImageScaleFragment.this)
                .load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide also deliver the drawable to imageView as
                        // normal, after showImage has already set it.
                        return showImage((Drawable) resource, model, (Target<Drawable>)target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        getActivity();
                        // Returning false lets Glide show the error color.
                        return false;
                    }

                    private boolean showImage(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(resource);
                        // The attacher is null when scaleable is false, and also when the load
                        // completes before the attacher is created further down. In either case
                        // there is nothing to refresh.
                        if (photoViewAttacher != null) {
                            photoViewAttacher.update();
                        }
                        return false;
                    }
                }).apply(requestOptions).into(imageView);
        if (scaleable) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            photoViewAttacher = new PhotoViewAttacher(imageView);
            // Sets the minimum, medium and maximum zoom to 1x, 2x and 3x.
            photoViewAttacher.setScaleLevels(1f, 2, 3);
            photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float v, float v1) {
                    // A tap on the zoomable photo is reported the same way as a click in the
                    // non-scaleable branch.
                    getContainer().onImageClick(positions);
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContainer().onImageClick(positions);
                }
            });

        }
        return view;

    }

    /**
     * The container implements this interface; positions is a varargs parameter, so the stored
     * array is passed as is.
     */
    public interface OnImageClickListener {
        void onImageClick(int... positions);
    }
}
