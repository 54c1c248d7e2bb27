package com.zalnonex.secret.sub.swipbackact;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment;

import java.util.List;

/**
 * An activity that closes with a swipe from the left edge (when allowed) and gives back presses
 * to its visible {@link SwipeBackFragment} first.
 */
public class SwipBacActivity extends AppCompatActivity {
    protected SwipeBackHelper swipeBackHelper;

    public SwipeBackHelper getSwipeBackHelper() {
        return swipeBackHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It is registered before super.onCreate, which fires the created callbacks, so
        // ActivityStack also records this activity.
        ActivityStack.register(getApplication());
        swipeBackHelper = new SwipeBackHelper(this);
        // Subclasses turn the gesture on by overriding isSwipeBackEnabled; the helper exists
        // before super.onCreate runs.
        swipeBackHelper.setEnabled(isSwipeBackEnabled());
        super.onCreate(savedInstanceState);
    }

    /** Whether the screen may be closed by the swipe gesture. */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Valid only after onCreate, because the helper is null before then.
     */
    public void setCanSwipeBack(boolean canSwipeBack) {
        swipeBackHelper.setEnabled(canSwipeBack);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper claims only the ACTION_UP that finished the activity; every other event still
        // reaches the views.
        if (swipeBackHelper != null && swipeBackHelper.onTouchEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Fragments are searched from the newest one back, so the topmost visible
        // SwipeBackFragment is asked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SwipeBackFragment && fragment.isVisible()) {
                if (((SwipeBackFragment) fragment).onBackPressed()) return;
                // Only that one fragment is asked; if it does not handle the press, the default
                // back behaviour runs.
                break;
            }
        }
        super.onBackPressed();
    }
}
