/*
 * Screen for choosing a chat background from five presets, each with a light and a dark variant.
 * Two ViewPagers show the same positions: a large preview pager and a strip of small thumbnails,
 * and one shared listener keeps both on the same page. The chosen position is stored as a string
 * under the key passed to start, in the "SpUtils.SP_NAME_NORMAL" store, and is read back to set
 * the opening page. Tapping apply saves it and returns RESULT_OK. The static getBackgroundResource
 * methods let other code turn a stored index into the right resource for the current theme.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.res.ResourceUtils;
import com.zalnonex.res.theme.ThemeUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;

public class SelectChatBackgroundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The four arrays are parallel: position i in each one is the same preset, so they must keep
     * the same length and order. lightBackgrounds[1] and darkBackgrounds[1] are colour resources,
     * which setBackgroundResource accepts as well as drawables.
     */
    private static final int[] lightBackgrounds,darkBackgrounds,lightItems,darkItems;

    static {
        //颜色的资源索引数组
        lightBackgrounds = new int[]{R.drawable.select_back_default_light, R.color.white,
                R.drawable.select_back_three, R.drawable.select_back_four, R.drawable.select_back_five};
        darkBackgrounds = new int[]{R.drawable.select_back_default_dark, R.color.black,
                R.drawable.select_back_three_dark, R.drawable.select_back_four_dark, R.drawable.select_back_five_dark};

        lightItems = new int[]{R.drawable.select_item_def_light, R.drawable.select_item_white,
                R.drawable.select_item_three, R.drawable.select_item_four, R.drawable.select_item_five_white};
        darkItems = new int[]{R.drawable.select_item_def_dark, R.drawable.select_item_black,
                R.drawable.select_item_three, R.drawable.select_item_four, R.drawable.select_item_five_black};
    }

    private ViewPager backgroundPager, itemPager;
    private String spKey = "";

    /**
     * Opens the picker for a result; the caller gets RESULT_OK only when the user taps apply,
     * after the index has been saved.
     */
    public static final void start(Activity activity, int requestcode, String spKey) {
        activity.startActivityForResult(new Intent(activity, SelectChatBackgroundActivity.class)
                .putExtra("spKey", spKey), requestcode);
    }

    @Override
    public void initToolbar() {
        setToolbarNavigation((Toolbar) findViewById(R.id.wallet_account_detail_toolbar), this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_background);

        // getStringExtra gives null when the activity was opened without the "spKey" extra,
        // replacing the empty default.
        spKey = getIntent().getStringExtra("spKey");

        // isLightT holds whether the theme is dark. When it is true, the dark resource arrays,
        // white text and the light back icon are used.
        boolean isLightT = ThemeUtils.isDarkTheme(this);
        final int[] backgroundRes = isLightT ? darkBackgrounds : lightBackgrounds;
        final int[] itemResources = isLightT ? darkItems : lightItems;
        // Side length of one thumbnail, 60dp in pixels. It sets the strip height, each thumbnail's
        // size and the strip's page margin.
        final int size = ScreenUtils.dip2px(getApplicationContext(), 60.0F);

        Toolbar toolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.wallet_account_detail_toolbar);
        toolbar.setNavigationIcon(isLightT ? R.drawable.action_back_light : R.drawable.action_back_dark);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setStatusBar(0, !isLightT);

        TypefaceTextView title = (TypefaceTextView) ResourceUtils.ViewFinder.findView(this, R.id.select_title);
        title.setTextColor(ContextCompat.getColor(SelectChatBackgroundActivity.this, isLightT?R.color.white:R.color.black));

        TextView cancel = (TextView) ResourceUtils.ViewFinder.findView(this, R.id.tv_cancel);
        cancel.setOnClickListener(this);

        TextView apply = (TextView) ResourceUtils.ViewFinder.findView(this, R.id.tv_apply);
        apply.setOnClickListener(this);

        itemPager = (ViewPager) ResourceUtils.ViewFinder.findView(this, R.id.vpItems);
        backgroundPager = (ViewPager) ResourceUtils.ViewFinder.findView(this, R.id.select_view_pager);
        backgroundPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return backgroundRes.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getLayoutInflater().inflate(R.layout.select_viewpager_item_one, null);
                view.setBackgroundResource(backgroundRes[position]);

                TextView tvText1 = (TextView) view.findViewById(R.id.tvText1);
                TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);

                int color = ContextCompat.getColor(SelectChatBackgroundActivity.this, isLightT ?R.color.white:R.color.black);
                tvText1.setTextColor(color);
                tvText2.setTextColor(color);

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both pagers share this listener. Selecting a page moves the other pager to it,
                // which fires this method again, and these checks then find both already on that
                // position and stop.
                if (itemPager.getCurrentItem() != position) {
                    itemPager.setCurrentItem(position, true);
                }
                if (backgroundPager.getCurrentItem() != position) {
                    backgroundPager.setCurrentItem(position, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        backgroundPager.addOnPageChangeListener(pageListener);
        itemPager.addOnPageChangeListener(pageListener);
        // Keeps up to five thumbnails on each side alive, so all presets stay laid out in the
        // strip.
        itemPager.setOffscreenPageLimit(Math.min(5, backgroundRes.length));
        // A negative margin of screen width minus two thumbnails pulls the following pages in, so
        // several thumbnails show at once. For example, a 1080px screen with 60dp = 180px gives
        // -(1080 - 360) = -720, so the next page starts 360px after the current one.
        itemPager.setPageMargin(-(getResources().getDisplayMetrics().widthPixels - size * 2));
        ViewGroup.LayoutParams params = itemPager.getLayoutParams();
        ((RelativeLayout.LayoutParams)params).width = -1;
        ((RelativeLayout.LayoutParams)params).height = size;
        itemPager.setLayoutParams(params);
        itemPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return backgroundRes.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RelativeLayout.LayoutParams pp;

                // Each page root and its image are both sized to exactly one thumbnail square.
                ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(size, size);
                RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.lay_select_chat_background_item, null);
                relativeLayout.setLayoutParams(rootParams);

                ImageView imageView = relativeLayout.findViewById(R.id.image_view);
                imageView.setImageResource(itemResources[position]);

                pp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                pp.width = rootParams.width;
                pp.height = rootParams.height;
                imageView.setLayoutParams(pp);

                container.addView(relativeLayout);
                return relativeLayout;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        // A null stored value means nothing was saved and gives position 0. Setting both pagers
        // keeps them aligned from the start.
        int index = parseIndex(UserUtils.getString(this, "SpUtils.SP_NAME_NORMAL", spKey, null));
        backgroundPager.setCurrentItem(index);
        itemPager.setCurrentItem(index);
    }

    /**
     * Turns a stored string into an array position: null or non-numeric text gives 0, and other
     * numbers wrap modulo the shorter array length. For example, "7" with five presets gives 2.
     */
    private static int parseIndex(@Nullable String index) {
        try {
            return index != null ? Integer.parseInt(index) % Math.min(lightBackgrounds.length, darkBackgrounds.length) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @IntegerRes
    public static int getBackgroundResource(Context context, @Nullable String index) {
        int position = parseIndex(index);
        return ThemeUtils.isDarkTheme(context) ? darkBackgrounds[position] : lightBackgrounds[position];
    }

    @IntegerRes
    public static int getBackgroundResource(Context context) {
        // With no stored index this returns the first preset for the current theme.
        return getBackgroundResource(context, null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            finish();
        } else if (i == R.id.tv_apply) {
            // The thumbnail pager's position is stored; the shared listener keeps it equal to the
            // preview pager's.
            UserUtils.putString(SelectChatBackgroundActivity.this, "SpUtils.SP_NAME_NORMAL", spKey, String.valueOf(itemPager.getCurrentItem()));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
