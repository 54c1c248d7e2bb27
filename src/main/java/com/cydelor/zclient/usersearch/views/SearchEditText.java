/*
 * An AppCompat edit text for searching. A text watcher, added when the view is made, sends the
 * whole text after every edit to the callback set by setCallback, if one is set. Search mode
 * switches single-line input and the keyboard action together, and setCursorColor draws a plain
 * coloured cursor on newer systems.
 */
package com.cydelor.zclient.usersearch.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cydelor.zclient.common.views.SearchElement;

/**
 * The search box of the user-search screens: tells its callback each time the typed filter
 * changes, and in search mode offers the keyboard's search action.
 */
public class SearchEditText extends AppCompatEditText {

    public interface Callback {
        void onSearchStateChanged(SearchElement element);

        void onTextChanged(String text);
    }

    /**
     * Null until setCallback is called; edits made before then, or after it is set back to null,
     * reach nobody.
     */
    private Callback callback;

    public SearchEditText(Context context) {
        // Passes a null attribute set, so both constructors end up registering the one text
        // watcher.
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    // Sends the full current text, not the changed range; onSearchStateChanged is
                    // not called by this class.
                    callback.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** In search mode the keyboard's action key is "search", on one line. */
    public void setSearchMode(boolean searchMode) {
        setSingleLine(searchMode);
        setImeOptions(searchMode ? android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH : android.view.inputmethod.EditorInfo.IME_ACTION_NONE);
    }

    /** The typed filter, trimmed. */
    public String getSearchFilter() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setCursorColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is the density cut to a whole number and doubled, at least 2: density 2.75
            // gives 2, so the width is 4. The height matches the text size.
            cursor.setSize(Math.max(2, (int) getResources().getDisplayMetrics().density * 2), (int) getTextSize());
            setTextCursorDrawable(cursor);
        }
    }
}
