package com.cydelor.zclient.pages.main.circle.community;

import com.cydelor.zclient.pages.BaseFragment;

/**
 * A page of the ranking screen that carries the title its tab shows.
 */
public class TitleFragment extends BaseFragment<Object> {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
