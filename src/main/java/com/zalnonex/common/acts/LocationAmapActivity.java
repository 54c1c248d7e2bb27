/*
 * Hosts one of three map fragments, chosen by the key_type_value extra: 1 picks a location and
 * returns it as a result, 2 shows a red bag receive screen built from the model, sender and
 * message id extras, and any other value shows a location. The activity registers with RxBus on
 * create, unregisters on destroy, and finishes when a FlagHolder event is posted. On resume it
 * asks for app permissions while a flag allows it; once they are granted, the hosted fragment is
 * told to start locating. Back presses go to the hosted fragment first.
 */
package com.zalnonex.common.acts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.fragment.AmapLocationSelectFragment;
import com.zalnonex.common.fragment.AmapLocationShowFragment;
import com.zalnonex.common.fragment.LocRedPagReceiveFragment;
import com.zalnonex.common.holder.FlagHolder;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.utils.AppUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.List;

public class LocationAmapActivity extends BaseActivity {
    public static final String TAG = "LocationAmapActivity";
    /**
     * Cleared when requestAppPermissions returns true or when a permission result for code 101
     * arrives, so later resumes do not ask again.
     */
    private boolean shouldRequestPermission = true;

    /**
     * Any FlagHolder posted on the bus finishes this activity, and the handler runs on the main
     * thread.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onRedFinish(FlagHolder holder) {
        finish();
    }

    /**
     * Launches type 2. The receive fragment reads the red bag model as a serializable extra and
     * the sender as a parcelable extra, both keyed by their simple class name.
     */
    public static void startRedBagReceive(Context context, RedBagJsonModel redBagJsonModel, UserIdName sendUserModel, String messageId) {
        Intent intent = new Intent();
        intent.putExtra("key_type_value", 2);
        intent.putExtra(RedBagJsonModel.class.getSimpleName(), redBagJsonModel);
        intent.putExtra(RedBagJsonModel.class.getSimpleName(), redBagJsonModel);
        intent.putExtra(UserIdName.class.getSimpleName(), sendUserModel);
        intent.putExtra("message_id", messageId);
        intent.setClass(context, LocationAmapActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches type 1 for a result that is delivered to the given fragment under the given request
     * code.
     */
    public static void startAmapForResult(Fragment fragment, int code) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationAmapActivity.class);
        intent.putExtra("key_type_value", 1);
        fragment.startActivityForResult(intent, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_amap);
        Intent intent = getIntent();
        // A missing extra yields 0, which falls through to the default location-show fragment.
        int type = intent.getIntExtra("key_type_value", 0);
        // Logs the app signature hash and whether the map API key meta-data is present, without
        // logging the key itself.
        Logger2.info(TAG, "LocationAmapUtils.checkSHA1:" + AppUtils.getSignatureSha1(this));
        Logger2.info(TAG, "LocationAmapUtils.getMetaDataFromApp:" + (AppUtils.getMetaDataString(this, "com.amap.api.v2.apikey") != null));
        switch (type) {
            case 1:
                showFragment(AmapLocationSelectFragment.newInstance(), AmapLocationSelectFragment.TAG);
                break;
            case 2:
                showFragment(LocRedPagReceiveFragment.newInstance((RedBagJsonModel) intent.getSerializableExtra(RedBagJsonModel.class.getSimpleName()), (UserIdName) intent.getParcelableExtra(UserIdName.class.getSimpleName()), intent.getStringExtra("message_id")), LocRedPagReceiveFragment.class.getSimpleName());
                break;
            default:
                showFragment(AmapLocationShowFragment.newInstance(), AmapLocationShowFragment.TAG);
                break;
        }
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
    }

    /**
     * Replaces whatever the map container holds, so only one of the three fragments is hosted at a
     * time; commitAllowingStateLoss lets this run even after state has been saved.
     */
    private void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.amap_container, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.shouldRequestPermission) {
            // The flag stays set only when requestAppPermissions returns false, so the next resume
            // tries again.
            this.shouldRequestPermission = !AppUtils.requestAppPermissions(this, 101);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (!AppUtils.allGranted(grantResults)) {
                    AppUtils.showPermissionDialog(this);
                } else {
                    int size;
                    int i;
                    String tag;
                    Fragment f;
                    List<Fragment> fList = getSupportFragmentManager().getFragments();
                    if (fList == null) {
                        size = 0;
                    } else {
                        size = fList.size();
                    }
                    for (i = 0; i < size; i++) {
                        tag = "";
                        f = fList.get(i);
                        // A fragment that is null, not added or detached keeps an empty tag, so no
                        // branch matches and it is skipped.
                        if (!(f == null || !f.isAdded() || f.isDetached())) {
                            tag = f.getTag();
                        }
                        if (AmapLocationSelectFragment.TAG.equals(tag)) {
                            ((AmapLocationSelectFragment) f).startLocating();
                        } else if (LocRedPagReceiveFragment.class.getSimpleName().equals(tag)) {
                            ((LocRedPagReceiveFragment) f).startLocation();
                        } else if (AmapLocationShowFragment.TAG.equals(tag)) {
                            ((AmapLocationShowFragment) f).startLocation();
                        }
                    }
                }
                // Set after either outcome, so a denial does not cause another request on later
                // resumes.
                this.shouldRequestPermission = false;
                return;
            default:
                return;
        }
    }

    /**
     * Returns true when a hosted fragment consumes the back press. The first added fragment with a
     * known tag decides the result and later fragments are not examined; with no fragments, or
     * none that match, it returns false.
     */
    private boolean handleFragmentBack() {
        int size;
        int i;
        String tag;
        Fragment f;
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        if (fList == null) {
            size = 0;
        } else {
            size = fList.size();
        }
        if (size == 0) {
            return false;
        }
        for (i = 0; i < size; i++) {
            tag = "";
            f = fList.get(i);
            if (!(f == null || !f.isAdded() || f.isDetached())) {
                tag = f.getTag();
            }
            if (AmapLocationSelectFragment.TAG.equals(tag)) {
                return ((AmapLocationSelectFragment) f).closeFragment();
            }
            if (LocRedPagReceiveFragment.class.getSimpleName().equals(tag)) {
                return ((LocRedPagReceiveFragment) f).onBackPressed();
            }
            if (AmapLocationShowFragment.TAG.equals(tag)) {
                return ((AmapLocationShowFragment) f).finishHost();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When no fragment consumes the press, the superclass back handling runs.
        if (!handleFragmentBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
