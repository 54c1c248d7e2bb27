/*
 * Shows a dialog for picking a donation amount from six buttons, writing a message and ticking a
 * checkbox, then passes all three to the target fragment through DonateListener. onCheckedChanged
 * keeps the six buttons mutually exclusive by hand and updates the message line with the chosen
 * value's text, coloring its value part. getSelectedAmount maps the checked button to the amount
 * passed on confirm.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydelor.zclient.circle.R;

public class CircleDonateDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    private RadioButton value20Button;
    private RadioButton value30Button;
    private RadioButton value50Button;
    private RadioButton value80Button;
    private RadioButton value100Button;
    private RadioButton value300Button;
    private TextView messageView;
    private CheckBox checkBox;
    private EditText editText;
    private TextView confirmButton;

    public CircleDonateDialogFragment() {
        // Required empty public constructor
    }


    /**
     * The dialog is shown only when the target fragment has a fragment manager; otherwise nothing
     * happens.
     */
    public static void openDonateDialog(Fragment onTargetFragment) {
        DialogFragment f = new CircleDonateDialogFragment();
        f.setTargetFragment(onTargetFragment, 0);
        final FragmentManager supportFragmentManager = onTargetFragment.getFragmentManager();
        if (onTargetFragment.getFragmentManager() != null) {
            f.show(supportFragmentManager, null);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_donate_dialog, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        value20Button = view.findViewById(R.id.rb_20);
        value30Button = view.findViewById(R.id.rb_30);
        value50Button = view.findViewById(R.id.rb_50);
        value80Button = view.findViewById(R.id.rb_80);
        value100Button = view.findViewById(R.id.rb_100);
        value300Button = view.findViewById(R.id.rb_300);
        messageView = view.findViewById(R.id.message);
        checkBox = view.findViewById(R.id.checkbox);
        editText = view.findViewById(R.id.edit_text);
        confirmButton = view.findViewById(R.id.button);
        value20Button.setOnCheckedChangeListener(this);
        value30Button.setOnCheckedChangeListener(this);
        value50Button.setOnCheckedChangeListener(this);
        value80Button.setOnCheckedChangeListener(this);
        value100Button.setOnCheckedChangeListener(this);
        value300Button.setOnCheckedChangeListener(this);

        // The message starts with the first value's text, which matches the amount
        // getSelectedAmount returns when no button is checked.
        updateMessage(R.id.rb_20);

        // The target fragment must implement DonateListener; the message is trimmed before it is
        // passed, and the dialog dismisses after reporting.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DonateListener) CircleDonateDialogFragment.this.getTargetFragment())
                        .onDonate(editText.getText().toString().trim(), getSelectedAmount(), checkBox.isChecked());
                CircleDonateDialogFragment.this.dismiss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window background is made transparent so only the layout's own background shows;
        // this is done in onStart because the dialog window exists by then.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one button unchecks the other five. Each uncheck fires this method again with
        // isChecked false and runs updateMessage for that button, but the outer call's
        // updateMessage runs last, so the message ends on the checked button. For example,
        // checking rb_30 while rb_20 is checked runs updateMessage for rb_20 and then for rb_30.
        if (isChecked) {
            value20Button.setChecked(buttonView.getId() == R.id.rb_20);
            value30Button.setChecked(buttonView.getId() == R.id.rb_30);
            value50Button.setChecked(buttonView.getId() == R.id.rb_50);
            value80Button.setChecked(buttonView.getId() == R.id.rb_80);
            value100Button.setChecked(buttonView.getId() == R.id.rb_100);
            value300Button.setChecked(buttonView.getId() == R.id.rb_300);
        }
        updateMessage(buttonView.getId());
    }

    public void updateMessage(int id) {
        // Starts with the first value's text, so an id that matches no button shows the same text
        // as rb_20.
        String value = getString(R.string.circle_donate_value_20);
        if (id == R.id.rb_20) {
            value = getString(R.string.circle_donate_value_20);
        } else if (id == R.id.rb_30) {
            value = getString(R.string.circle_donate_value_30);
        } else if (id == R.id.rb_50) {
            value = getString(R.string.circle_donate_value_50);
        } else if (id == R.id.rb_80) {
            value = getString(R.string.circle_donate_value_80);
        } else if (id == R.id.rb_100) {
            value = getString(R.string.circle_donate_value_100);
        } else if (id == R.id.rb_300) {
            value = getString(R.string.circle_donate_value_300);
        }
        SpannableString string = new SpannableString(value + getString(R.string.circle_donate_use_account));
        // Only the value part, from index 0 to its length, gets the color; the appended account
        // text keeps the view's own color.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF85A7FF")), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(string);
    }

    /**
     * Checks the buttons in order and returns the amount tied to the first checked one; if none is
     * checked it returns the same amount as the first button.
     */
    public Double getSelectedAmount() {
        if (value20Button.isChecked()) {
            return 2e-7;
        } else if (value30Button.isChecked()) {
            return 3e-7;
        } else if (value50Button.isChecked()) {
            return 5e-7;
        } else if (value80Button.isChecked()) {
            return 8e-7;
        } else if (value100Button.isChecked()) {
            return 1e-6;
        } else if (value300Button.isChecked()) {
            return 3e-6;
        }
        return 2e-7;
    }

    /**
     * Implemented by the target fragment; isSponsorForever receives the checkbox state.
     */
    public interface DonateListener {
        void onDonate(String message,
                      Double amount,
                      boolean isSponsorForever);
    }
}
