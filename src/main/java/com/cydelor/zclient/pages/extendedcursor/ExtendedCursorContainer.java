package com.cydelor.zclient.pages.extendedcursor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydelor.zclient.controllers.globallayout.ExtendedCursorListener;
import com.cydelor.zclient.controllers.globallayout.KeyboardVisibilityListener;
import com.cydelor.zclient.pages.extendedcursor.voicefilter.VoiceFilterLayout;

import scala.concurrent.duration.FiniteDuration;

/**
 * The panel under the publish screens' text field that takes the keyboard's place: here the voice
 * recorder. It opens at the keyboard's last height, tells its listener when it opens, when the
 * keyboard pushes it away (while it listens to the keyboard) and when it has closed.
 */
public class ExtendedCursorContainer extends FrameLayout implements KeyboardVisibilityListener, ExtendedCursorListener {

    public enum Type {
        NONE,
        VOICE_FILTER_RECORDING
    }

    public interface Listener {
        /** The panel opened showing type. */
        void onCursorTypeChanged(Type type);

        /** The keyboard came up over the open panel, which should close. */
        void onCursorHide();

        /** The panel closed; what it replaced may come back. */
        void onCursorShow();
    }

    private static final int DEFAULT_HEIGHT_DP = 260;

    private Listener callback;
    private Type type = Type.NONE;
    private boolean keyboardListenerEnabled = true;
    private int keyboardHeight;
    private VoiceFilterLayout voiceFilterLayout;

    public ExtendedCursorContainer(Context context) {
        this(context, null);
    }

    public ExtendedCursorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public Type getType() {
        return type;
    }

    public boolean isCursorShown() {
        return type != Type.NONE;
    }

    /** Whether the keyboard coming up closes the panel (through the listener's onCursorHide). */
    public void setKeyboardListenerStatus(boolean enabled) {
        keyboardListenerEnabled = enabled;
    }

    /** Opens the voice recorder; a recording it finishes goes to listener. */
    public void startRecording(VoiceFilterLayout.Listener listener, FiniteDuration limit, int noticeRes) {
        if (voiceFilterLayout == null) {
            voiceFilterLayout = new VoiceFilterLayout(getContext());
        }
        voiceFilterLayout.setListener(listener);
        voiceFilterLayout.setAudioLimit(limit);
        voiceFilterLayout.setNotice(noticeRes);
        open(Type.VOICE_FILTER_RECORDING, voiceFilterLayout);
    }

    private void open(Type newType, View panel) {
        removeAllViews();
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = keyboardHeight > 0 ? keyboardHeight
                    : (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
            setLayoutParams(params);
        }
        type = newType;
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.onCursorTypeChanged(newType);
        }
    }

    /**
     * Closes the panel (a recording in progress ends unsent); immediate closes it without
     * telling the listener, as when the screen stops.
     */
    public void setCursorState(boolean immediate) {
        if (type == Type.NONE) {
            return;
        }
        if (voiceFilterLayout != null) {
            voiceFilterLayout.stopRecording();
        }
        type = Type.NONE;
        removeAllViews();
        setVisibility(GONE);
        if (!immediate && callback != null) {
            callback.onCursorShow();
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardIsVisible, int keyboardHeight, View currentFocus) {
        if (keyboardIsVisible && keyboardHeight > 0) {
            this.keyboardHeight = keyboardHeight;
        }
        if (keyboardIsVisible && keyboardListenerEnabled && isCursorShown() && callback != null) {
            callback.onCursorHide();
        }
    }

    @Override
    public void onExtendedCursorClosed() {
        setCursorState(false);
    }
}
