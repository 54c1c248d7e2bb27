/*
 * Shows the release notes of an update, with a scrollable body and a title formatted from a
 * version name passed in the arguments. The close icon, the close text and the back key all call
 * the container's close().
 */
package com.cydelor.zclient.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnonex.secret.R;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.pages.BaseFragment;

/**
 * 更新的版本内容详情
 */
public class AppUpdateInfoFragment extends BaseFragment<AppUpdateInfoFragment.CloseListener> implements View.OnClickListener, BackPressListener {

    public static final String TAG = "AppUpdateInfoFragment";

    public interface CloseListener {
        void close();
    }

    /**
     * The value goes under "currentVersionName", the key onCreateView reads. Without these
     * arguments, getArguments() would be null there.
     */
    public static AppUpdateInfoFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("currentVersionName", info);
        AppUpdateInfoFragment fragment = new AppUpdateInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root are not resolved
        // against any container.
        View root = inflater.inflate(R.layout.lay_app_update_info, null);
        View closeView = root.findViewById(R.id.ivCloseAppUpdateInfo);
        TextView detailView = root.findViewById(R.id.tvUpdateInfoDetail);
        // Lets the detail TextView scroll its own text when the text is taller than the view.
        detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        View closeTextView = root.findViewById(R.id.tvCloseAppUpdateInfo);

        closeView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);

        // 版本标题
        TextView titleView = root.findViewById(R.id.tvUpdateInfoTitle);
        String currentVersionName = getArguments().getString("currentVersionName");
        String title = this.getResources().getString(com.cydelor.zclient.R.string.app_update_info_title);
        // The resource string is a format pattern, and its placeholder receives the version name.
        titleView.setText(String.format(title, currentVersionName));

        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two close controls act; other clicks routed here are ignored.
        if (id == R.id.ivCloseAppUpdateInfo || id == R.id.tvCloseAppUpdateInfo) {
            getContainer().close();
        }
    }

    @Override
    public boolean onBackPressed() {
        getContainer().close();
        return true;
    }
}
