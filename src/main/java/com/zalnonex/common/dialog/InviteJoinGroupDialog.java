/*
 * Dialog with a text field held to two lines and save and cancel buttons that report to an
 * optional JoinGroupListener; neither button dismisses the dialog.
 */
package com.zalnonex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.zclient.R;

public class InviteJoinGroupDialog extends Dialog {

    private EditText editText;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 输入超过2行时，删除光标前的字符，否则删除末尾字符
            int lineCount = editText == null ? 0 : editText.getLineCount();
            // Example: "abcdef" with a collapsed caret at 3 becomes "abdef". A caret at the end or
            // at 0, or a selection, removes the last character instead. setText re-enters this
            // watcher, so removal repeats until the text is back within two lines.
            if (lineCount > 2) {
                String editableString = editable.toString();
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                String assembleString;
                if (selectionStart == selectionEnd && selectionStart < editableString.length() && selectionStart >= 1) {
                    assembleString = editableString.substring(0, selectionStart - 1) + editableString.substring(selectionStart);
                } else {
                    assembleString = editableString.substring(0, editable.length() - 1);
                }
                editText.setText(assembleString);
                // After each trim the caret goes to the end of the text, not to its old position.
                editText.setSelection(editText.getText().length());
            }
        }
    };
    private JoinGroupListener listener;


    public InviteJoinGroupDialog(Context context) {
        super(context, R.style.publish_cancel_dialog);
        setCancelable(true);
        // The back key can cancel the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogWindowStyle);
        }
    }

    public InviteJoinGroupDialog(Context context, JoinGroupListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_join_group);
        // editText is only assigned here, so getInputText throws if called before the dialog has
        // been created.
        editText = findViewById(R.id.et_excuse);
        ((TextView) findViewById(R.id.tv_not_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ((TextView) findViewById(R.id.tv_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Whitespace at both ends is trimmed, so a blank entry arrives as an empty
                    // string.
                    listener.onSave(editText.getText().toString().trim());
                }
            }
        });
        editText.addTextChangedListener(textWatcher);
    }

    public String getInputText(){
        return editText.getText().toString().trim();
    }


    public interface JoinGroupListener {
        void onSave(String content);

        void onCancel();
    }

}
