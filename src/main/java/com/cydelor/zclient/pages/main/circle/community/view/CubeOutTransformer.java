package com.cydelor.zclient.pages.main.circle.community.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns pages like the faces of a cube as the pager scrolls.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
