/*
 * Shows the files of one moment full screen in a swipeable pager, with a one-based "current/total"
 * counter kept in sync by the page-change listener. The moment model and page index come from the
 * intent extras, or from saved state after recreation, under the same keys. Tapping an image
 * slides the toolbar out of view or back in.
 */
package com.cydelor.zclient.pages.main.circle;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.house.widget.NoScrollViewPager;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.ScaleImageFragStateAdapter;
import com.cydelor.zclient.ui.text.TypefaceTextView;

/**
 * 显示朋友圈大图，供用户查看
 */

public class ImagesScaleActivity extends BaseActivity implements SingleImageScaleFragment.OnImageClickListener {

    private NoScrollViewPager imagePager;
    private ScaleImageFragStateAdapter imageAdapter;
    private MomentDetailModel momentDetail;
    private Toolbar toolbar;
    private TypefaceTextView indexText;
    /**
     * Zero-based page index; it is saved in onSaveInstanceState and shown one-based in the
     * counter.
     */
    private int currentIndex = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the same ones read from the intent extras, so onCreate can read either
        // source with the same code.
        outState.putInt("currIndex", currentIndex);
        outState.putSerializable("urls", momentDetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Saved state, when present, replaces the intent extras, so the last viewed page survives
        // recreation.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        //获取当前朋友圈模块
        momentDetail = (MomentDetailModel) bundle.getSerializable("urls");
        currentIndex = bundle.getInt("currIndex", currentIndex);
        setContentView(R.layout.activity_images_scale);
        toolbar = findViewById(R.id.image_scale_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indexText = (TypefaceTextView) findViewById(R.id.tv_index_all);
        // Shown one-based: index 0 of a moment with 3 files reads "1/3".
        indexText.setText(currentIndex + 1 + "/" + momentDetail.getFiles().size());
        imagePager = (NoScrollViewPager) findViewById(R.id.vp_image_scala);
        imagePager.setCanScroll(true);
        imageAdapter = new ScaleImageFragStateAdapter(getSupportFragmentManager(), momentDetail.getFiles(), -1, true);
        imagePager.setAdapter(imageAdapter);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so onSaveInstanceState keeps the page the user last reached.
                currentIndex = position;
                indexText.setText(position + 1 + "/" + momentDetail.getFiles().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The counter was already set above, so it is correct even if this call fires no
        // page-selected callback.
        imagePager.setCurrentItem(currentIndex);
    }

    //点击图片时切换toolbar的显示与隐藏
    @Override
    public void onImageClick(int... args) {
        // A translation of exactly 0 means the toolbar is fully shown, so it slides up by its own
        // height over 150 ms; any other value, including partway through a slide, brings it back
        // down to 0.
        if (toolbar.getTranslationY() == 0.0F) {
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", 0.0F, -toolbar.getHeight());
            toolbarAnimator.setDuration(150);
            toolbarAnimator.start();
        } else {
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", -toolbar.getHeight(), 0.0F);
            toolbarAnimator.setDuration(150);
            toolbarAnimator.start();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
