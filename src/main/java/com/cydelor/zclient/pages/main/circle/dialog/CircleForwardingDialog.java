/*
 * Bottom-sheet dialog where the user writes a reason for forwarding a moment. The static show
 * method packs the list position and the moment into the arguments, and onCreate reads them back.
 * onViewCreated prefills the input with a "//@nickname" chain, wires an emoji panel and a
 * remaining-character counter, and opens the keyboard. Pressing send passes the trimmed text and
 * the position to the target fragment through ForwardListener, posts a bus event and dismisses.
 * onDismiss then lets the target fragment restore its own input state, chosen by its concrete
 * type.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.picture.entity.EventEntity;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.controllers.userpreferences.UserPreferencesController;
import com.cydelor.zclient.pages.extendedcursor.emoji.EmojiKeyboardLayout;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.Video3DFragment;

import java.util.Locale;
import java.util.Objects;

public class CircleForwardingDialog extends BottomSheetDialogFragment {

    /**
     * Read by the back-press override built in onCreateDialog, so it must be assigned in
     * onViewCreated before the user can press back.
     */
    private EmojiKeyboardLayout emojiLayout;
    private EditText commentInput;
    private TextView sendButton;
    private TextView limitText;

    /**
     * Index of the moment in the caller's list; it is handed back unchanged through
     * ForwardListener.onForward.
     */
    private int position;
    private MomentDetailModel moment;

    /**
     * Data goes into the arguments bundle rather than fields, so onCreate can read it again after
     * the fragment is recreated. If the target fragment has no fragment manager, nothing is shown
     * and no error is raised.
     */
    public static void show(Fragment targetFragment, int position, MomentDetailModel moment) {
        Bundle args = new Bundle();
        args.putInt("position_key", position);
        args.putParcelable("moment_key", moment);

        CircleForwardingDialog dialog = new CircleForwardingDialog();
        dialog.setArguments(args);
        // The target fragment is both the ForwardListener used on send and the object whose type
        // onDismiss checks.
        dialog.setTargetFragment(targetFragment, 0);
        FragmentManager fragmentManager = targetFragment.getFragmentManager();
        if (fragmentManager != null) {
            dialog.show(fragmentManager, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position_key");
            moment = arguments.getParcelable("moment_key");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The first back press only closes a visible emoji panel; a later press reaches the
        // default handling, which closes the dialog.
        return new FixHeightBottomSheetDialog(Objects.requireNonNull(getContext()), getTheme()) {
            @Override
            public void onBackPressed() {
                if (emojiLayout.isShown()) {
                    emojiLayout.setVisibility(View.GONE);
                    return;
                }
                super.onBackPressed();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.circle_dialog_comment_app, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adjust-pan is set for the activity here and reset in onDismiss, but only when the target
        // is a Video3DFragment.
        KeyboardUtils.setAdjustPan(Objects.requireNonNull(getActivity()));
        limitText = view.findViewById(R.id.limit);
        commentInput = view.findViewById(R.id.edit_text);
        commentInput.setHint(R.string.forward_reason);
        emojiLayout = view.findViewById(R.id.emoji_layout);
        UserPreferencesController preferencesController = ((BaseActivity) getActivity()).getControllerFactory().getUserPreferencesController();
        emojiLayout.setEmojis(preferencesController.getRecentEmojis(), preferencesController.getUnsupportedEmojis());
        emojiLayout.setCallback(new EmojiKeyboardLayout.EmojiCallback() {
            @Override
            public void onEmojiSelected(String emoji) {
                commentInput.append(emoji);
            }
        });

        view.findViewById(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiLayout.isShown()) {
                    emojiLayout.setVisibility(View.GONE);
                } else {
                    emojiLayout.setVisibility(View.VISIBLE);
                    // Opening the emoji panel hides the soft keyboard so the two do not stack;
                    // closing the panel does not reopen the keyboard.
                    if (com.zalnonex.common.utils.KeyboardUtils.isKeyboardShowing(v.getContext())) {
                        com.zalnonex.common.utils.KeyboardUtils.hideKeyboard(commentInput);
                    }
                }
            }
        });

        sendButton = view.findViewById(R.id.tvSendComment);
        sendButton.setText(R.string.forward);
        // The target fragment is cast directly, so it must implement ForwardListener; with no
        // target, the send button gets no click handler and pressing it does nothing.
        final ForwardListener listener = (ForwardListener) getTargetFragment();
        if (listener != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(Objects.requireNonNull(getContext()), commentInput);
                    // Only the value passed here is trimmed, while the enable check below uses the
                    // untrimmed length, so input of only spaces enables sending and arrives as an
                    // empty string.
                    listener.onForward(commentInput.getText().toString().trim(), position);
                    // Posted after the listener has been called and before dismiss, which triggers
                    // onDismiss.
                    RxBus.getInstance().post(new EventEntity(2786));
                    dismiss();
                }
            });
        }

        // Tapping the input closes the emoji panel so the keyboard takes its place.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emojiLayout.isShown()){
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        // The counter shows 300 minus the current length; for example, 12 characters display
        // "288". Send is enabled only while the text is non-empty.
        commentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                limitText.setText(String.format(Locale.getDefault(), "%d", 300 - length));
                if (length > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
        // The watcher is registered above, so setText here fires it, which updates the counter and
        // enables send for the prefilled text. For a forwarded moment with nickname "Ann" and text
        // "hi", the input becomes "//@Ann:hi" (9 characters, counter 291); otherwise it is
        // "//@Ann". The cursor goes to 0 so the typed reason lands before the chain.
        String nickname = moment.getNickname();
        if (MomentDetailModel.isForwardModel(moment)) {
            String userName = "//@" + nickname + ":";
            String text = moment.getText();
            commentInput.setText(userName + text);
            commentInput.requestFocus();
            commentInput.setSelection(0);
        } else {
            String forwardName = "//@" + moment.getNickname();
            commentInput.setText(forwardName);
            commentInput.requestFocus();
            commentInput.setSelection(0);
        }

        KeyboardUtils.showKeyboard(getContext(), commentInput);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After hiding the keyboard, at most one target is notified; the type checks run in order
        // and the first match wins.
        com.zalnonex.common.utils.KeyboardUtils.hideKeyboard(commentInput);
        if (getTargetFragment() instanceof Video3DFragment) {
            ((Video3DFragment) getTargetFragment()).onForwardClosed();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                com.zalnonex.common.utils.KeyboardUtils.resetSoftInputMode(activity);
            }
        } else if (getTargetFragment() instanceof CircleFriendFragment) {
            ((CircleFriendFragment) getTargetFragment()).onRefreshTab();
        } else if (getTargetFragment() instanceof CircleDetailTextDialog) {
            ((CircleDetailTextDialog) getTargetFragment()).hideKeyboard();
        } else if (getTargetFragment() instanceof CircleDetailAudioDialog) {
            ((CircleDetailAudioDialog) getTargetFragment()).hideInput();
        } else if (getTargetFragment() instanceof CircleDetailImageDialog) {
            ((CircleDetailImageDialog) getTargetFragment()).hideKeyboard();
        } else if (getTargetFragment() instanceof CircleDetailVideoDialog) {
            ((CircleDetailVideoDialog) getTargetFragment()).hideKeyboard();
        }
        // Called only after the target fragment has been notified.
        super.onDismiss(dialog);
    }

    /**
     * Implemented by the target fragment; it receives the trimmed reason and the position given to
     * show.
     */
    public interface ForwardListener {
        void onForward(String reason, int position);
    }
}
