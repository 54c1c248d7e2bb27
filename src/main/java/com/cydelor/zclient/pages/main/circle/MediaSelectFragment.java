/*
 * Keeps a current index and a list of earlier selected paths across recreation, and inflates the
 * pre-publish layout.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.ArrayList;

public class MediaSelectFragment extends BaseFragment {
    private int currIndex = 0;
    private ArrayList<String> oldSelectedPaths;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currIndex", currIndex);
        outState.putSerializable("oldSelectedPaths", oldSelectedPaths);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments seed the fields on first creation and saved state afterwards. A missing index
        // keeps 0, and missing paths leave the list null.
        Bundle bundle = null == savedInstanceState ? getArguments() : savedInstanceState;
        if (null != bundle) {

            currIndex = bundle.getInt("currIndex", currIndex);
            oldSelectedPaths = (ArrayList<String>) bundle.getSerializable("oldSelectedPaths");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout params are not resolved against a container.
        return inflater.inflate(R.layout.circle_fragment_pre_publish, null);
    }


}
