package com.zalnonex.common.fragment;

import com.cydelor.zclient.pages.BaseFragment;

/**
 * A fragment shown as a pager tab: it carries the title its tab shows.
 */
public class TitleBaseFragment extends BaseFragment {
    private String tabTitle = "";

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle == null ? "" : tabTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
