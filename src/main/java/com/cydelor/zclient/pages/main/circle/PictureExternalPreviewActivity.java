/*
 * Shows a swipeable full-screen pager of pictures loaded with Glide, titled with the 1-based
 * position. Deleting removes the current picture from the medias list and rebuilds the pages. It
 * also sets the remaining list as the result right away, so backing out keeps every deletion made
 * so far. Deleting the last picture closes the screen.
 */
package com.cydelor.zclient.pages.main.circle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.picture.preview.PreviewHolder;
import com.zalnonex.common.model.circle.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures given as "previewSelectList" (else those the picker put in the
 * PreviewHolder) from "position"; with "show_delete_button" the shown picture can be taken out,
 * and the list that remains is the result (PictureSelector's result intent).
 */
public class PictureExternalPreviewActivity extends BaseActivity {
    /**
     * The pictures the pager shows; the adapter, the title and deleteShown all index into this
     * list.
     */
    private final List<LocalMedia> medias = new ArrayList<>();
    private ViewPager pager;
    private TextView titleView;
    private PagerAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_external_preview);
        Object list = getIntent().getSerializableExtra("previewSelectList");
        // The extra's elements are taken to be LocalMedia by an unchecked cast.
        if (list instanceof List) medias.addAll((List<LocalMedia>) list);
        else medias.addAll(PreviewHolder.getInstance().getMedia());
        pager = findViewById(R.id.preview_pager);
        titleView = findViewById(R.id.preview_title);
        View deleteButton = findViewById(R.id.preview_delete);
        deleteButton.setVisibility(getIntent().getBooleanExtra("show_delete_button", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_back).setOnClickListener(v -> finish());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(image).load(medias.get(position).getPath()).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so a
                // deleted picture does not stay on screen.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        // Keeps the title in step as the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // Clamps the start page into the list: position 7 with 3 pictures gives 2, and an empty
        // list gives max(0, -1) = 0.
        pager.setCurrentItem(Math.max(0, Math.min(getIntent().getIntExtra("position", 0), medias.size() - 1)), false);
        deleteButton.setOnClickListener(v -> deleteShown());
        showTitle();
    }

    private void showTitle() {
        // E.g. the second of five pictures shows 2/5; an empty list shows nothing.
        titleView.setText(medias.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + medias.size());
    }

    private void deleteShown() {
        if (medias.isEmpty()) return;
        medias.remove(pager.getCurrentItem());
        adapter.notifyDataSetChanged();
        // A copy of what remains becomes the result on every deletion; when nothing remains, the
        // result is an empty list and the screen closes.
        setResult(Activity.RESULT_OK, PictureSelector.buildResultIntent(new ArrayList<>(medias)));
        if (medias.isEmpty()) {
            finish();
            return;
        }
        showTitle();
    }
}
