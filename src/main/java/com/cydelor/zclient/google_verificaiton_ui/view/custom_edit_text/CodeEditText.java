package com.cydelor.zclient.google_verificaiton_ui.view.custom_edit_text;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a security code of a fixed number of digits (a Google-authenticator or e-mail code).
 * Every change is reported, and the full code once all digits are in.
 */
public class CodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    private OnTextChangedListener textChangedListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener == null) {
                    return;
                }
                textChangedListener.onTextChanged(s);
                if (s.length() == CODE_LENGTH) {
                    textChangedListener.onTextCompleted(s);
                }
            }
        });
    }

    /**
     * Puts a pasted code in: only its digits are kept, at most CODE_LENGTH of them.
     */
    public void pasteCode(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < CODE_LENGTH; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        setText(digits);
        setSelection(digits.length());
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s);

        void onTextCompleted(CharSequence s);
    }
}
