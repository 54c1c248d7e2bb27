package com.cydelor.zclient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cydelor.utils.events.BaseEventContext;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Subscription;
import com.cydelor.zclient.controllers.ControllerFactory;

import java.util.HashMap;
import java.util.Map;


/**
 * The app's base screen (request scope and progress dialog come from the swipe-back base):
 * toolbar with back navigation, toasts, error codes, and the hooks its screens override (toolbar,
 * theme colours, status bar). It is the event context of the subscriptions its screens make: they
 * observe while the screen is started and end when it is destroyed.
 */
public class BaseActivity extends com.zalnonex.secret.sub.swipbackact.base.BaseActivity implements EventContext {
    /** Error code of a request made with an expired or missing session. */
    public static final int ERROR_UNAUTHORIZED = 401;

    private Toolbar toolbar;
    private final ControllerFactory controllerFactory = new ControllerFactory();
    private final Map<Class<?>, Object> controllers = new HashMap<>();
    private final BaseEventContext eventContext = new BaseEventContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventContext.onContextStart();
    }

    @Override
    protected void onStop() {
        eventContext.onContextStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        eventContext.onContextDestroy();
        super.onDestroy();
    }

    @Override
    public void register(Subscription subscription) {
        eventContext.register(subscription);
    }

    @Override
    public void unregister(Subscription subscription) {
        eventContext.unregister(subscription);
    }

    /** The controllers this screen shares with its fragments. */
    public ControllerFactory getControllerFactory() {
        return controllerFactory;
    }

    /**
     * This screen's controller of the given type, shared with its fragments: made on first use,
     * with the screen when the controller's constructor takes an Activity, else without arguments.
     */
    public synchronized <C> C inject(Class<C> type) {
        Object controller = controllers.get(type);
        if (controller == null) {
            try {
                try {
                    controller = type.getConstructor(Activity.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    controller = type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no controller " + type.getName(), e);
            }
            controllers.put(type, controller);
        }
        return type.cast(controller);
    }

    /** Runs once the subclass has set its content: toolbar and colour hooks. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (hasToolbar() || isBackEnabled()) {
            View found = findViewById(R.id.toolbar);
            if (found instanceof Toolbar) setToolbarNavigation((Toolbar) found, this);
        }
        initToolbar();
        if (shouldApplyTheme()) {
            setStatusBar(ContextCompat.getColor(this, R.color.colorPrimaryDark), false);
        } else if (useDefaultStatusBar() && !isImmersive()) {
            setStatusBar(isLightStatusBar() ? Color.WHITE : ContextCompat.getColor(this, R.color.colorPrimaryDark),
                    isLightStatusBar());
        }
        if (isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        applyThemeColors();
        applyTopArcBackground();
    }

    /** Whether the layout's {@code R.id.toolbar} gets a back arrow that closes the screen. */
    public boolean isBackEnabled() {
        return false;
    }

    /** Whether the layout's {@code R.id.toolbar} is taken as the title bar by the base. */
    public boolean hasToolbar() {
        return false;
    }

    /** Whether the status bar takes the theme's dark primary colour. */
    public boolean shouldApplyTheme() {
        return false;
    }

    /** Whether the base colours the status bar (light or dark, see isLightStatusBar) when no theme colour applies. */
    public boolean useDefaultStatusBar() {
        return true;
    }

    /** Whether the status bar is light (white, dark icons) rather than dark (primary dark, light icons). */
    public boolean isLightStatusBar() {
        return true;
    }

    /** Whether the content is drawn behind a transparent status bar. */
    public boolean isImmersive() {
        return false;
    }

    /** Sets up the screen's toolbar once the content is set. */
    public void initToolbar() {
    }

    /** Applies the screen's own colours once the content is set. */
    protected void applyThemeColors() {
    }

    /** Colours the top arc behind the screen's header once the content is set. */
    public void applyTopArcBackground() {
    }

    /** Takes the toolbar as the screen's title bar; its navigation goes back. */
    public void setToolbarNavigation(Toolbar toolbar, Activity activity) {
        if (toolbar == null) return;
        this.toolbar = toolbar;
        if (activity.getTitle() != null && toolbar.getTitle() == null) toolbar.setTitle(activity.getTitle());
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationContentDescription(R.string.applets_back);
        }
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    public void setToolbarTitle(String title, Activity activity) {
        activity.setTitle(title);
        if (toolbar != null) toolbar.setTitle(title);
    }

    /** Shows the screen's own title (its label) in the toolbar. */
    public void setupTitle() {
        setToolbarTitle(String.valueOf(getTitle()), this);
    }

    public void setToolbarTitle(int titleRes, Activity activity) {
        setToolbarTitle(activity.getString(titleRes), activity);
    }

    /** Tints the toolbar (background tint, navigation icon) with a colour resource. */
    public void setToolbarColor(int toolbarId, int colorRes) {
        View view = findViewById(toolbarId);
        if (view == null) return;
        int color = ContextCompat.getColor(this, colorRes);
        ViewCompat.setBackgroundTintList(view, android.content.res.ColorStateList.valueOf(color));
        if (view instanceof Toolbar && ((Toolbar) view).getNavigationIcon() != null) {
            ((Toolbar) view).getNavigationIcon().setTint(isLightStatusBar() ? Color.BLACK : Color.WHITE);
        }
    }

    public void setViewBackgroundColor(int viewId, int colorRes) {
        View view = findViewById(viewId);
        if (view != null) view.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** Colours the status bar; darkIcons picks dark icons for a light bar. */
    public void setStatusBar(int color, boolean darkIcons) {
        Window window = getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public void showToast(String text) {
        if (text == null || text.isEmpty()) return;
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the error codes every screen treats the same way (an expired session); true when
     * the code was handled and the caller shows nothing more.
     */
    public boolean handleErrorCode(int code) {
        if (code == ERROR_UNAUTHORIZED) {
            showToast(R.string.foundation_session_expired);
            return true;
        }
        return false;
    }
}
