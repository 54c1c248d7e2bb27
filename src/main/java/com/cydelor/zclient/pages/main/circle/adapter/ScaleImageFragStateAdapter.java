/*
 * Pages through file entries, creating one image fragment per page from the file's URL.
 * FragmentStatePagerAdapter creates pages on demand and can destroy off-screen ones while keeping
 * their saved state.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalnonex.common.model.circle.FileDetailModel;
import com.cydelor.zclient.pages.main.circle.SingleImageScaleFragment;

import java.util.List;

public class ScaleImageFragStateAdapter extends FragmentStatePagerAdapter {

    private List<FileDetailModel> files;
    private int initialPosition = -1;
    private boolean scaleable;

    public ScaleImageFragStateAdapter(FragmentManager fm, List<FileDetailModel> files, int initialPosition, boolean scaleable) {
        super(fm);
        this.files = files;
        this.initialPosition = initialPosition;
        this.scaleable = scaleable;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment also receives the pair {8, position} and the scaleable flag.
        return SingleImageScaleFragment.newInstance(files.get(position).getUrl(),new int[]{8,position},scaleable);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return files == null ? 0 : files.size();
    }
}
