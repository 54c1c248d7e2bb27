/*
 * Shows a bottom-sheet dialog for writing a comment or a reply on a post, with an emoji panel and
 * a count of remaining characters. open and openWithType pack the post id, reply target, nickname,
 * draft and CircleType into arguments that onCreate reads back. onViewCreated wires the input,
 * emoji panel and send button and restores the draft. submitComment sends the trimmed text through
 * the API chosen by the type and, on success, hands the built comment to the target fragment
 * through CommentDialogListener and dismisses. On each dismissal onDismiss reports the remaining
 * text to that listener as a draft unless clearDraft is set.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.AddCommentParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommentDetailModel;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.PostCommentRequestModel;
import com.zalnonex.common.model.circle.PostCommentResponseModel;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment;
import com.picture.dialog.PictureDialog;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.controllers.userpreferences.UserPreferencesController;
import com.cydelor.zclient.pages.extendedcursor.emoji.EmojiKeyboardLayout;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;

public class CircleDetailsCommentDialog extends BaseBottomDialogFragment {
    private TextView limitText;
    private PictureDialog pictureDialog;

    /**
     * Callbacks for the target fragment; they are only invoked when the target fragment is an
     * instance of this interface.
     */
    public interface CommentDialogListener {
        void onCommentAdded(CommentListResponseModel.CommentsBean commentBean, long replyCommentId);

        void onDraftSaved(String draft);

        void onDraftDiscarded();
    }

    private long momentId;
    private EditText editText;
    private TextView sendButton;
    private EmojiKeyboardLayout emojiLayout;
    private String nickname;
    private String temporaryComment;
    /**
     * Id of the comment being replied to; it is sent with the new comment and passed back through
     * onCommentAdded.
     */
    private long replyCommentId;
    /**
     * Chooses between onDraftSaved and onDraftDiscarded when the dialog is dismissed.
     */
    private boolean clearDraft = false;
    private CircleType type;

    /**
     * Opens the dialog with CIRCLE_TYPE; openWithType takes any other type.
     */
    public static void open(Fragment fragment,
                            long momentId,
                            long replyCommentId,
                            String replyNickname,
                            String draft) {
        openWithType(fragment, momentId, replyCommentId, replyNickname, draft, CircleType.CIRCLE_TYPE);
    }

    public static void openWithType(Fragment fragment,
                                    long postId,
                                    long replyCommentId,
                                    String replyNickname,
                                    String draft,
                                    CircleType type) {
        CircleDetailsCommentDialog f = new CircleDetailsCommentDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate; the type is stored as its int value and
        // turned back into a CircleType there.
        args.putLong("momentId", postId);
        args.putLong("replyCommentId", replyCommentId);
        args.putString("nickname", replyNickname);
        args.putString("temporaryComment", draft);
        args.putInt("type", type.value);
        f.setArguments(args);
        // The launching fragment becomes the target so the CommentDialogListener callbacks reach
        // it.
        f.setTargetFragment(fragment, 0);
        f.show(fragment.getFragmentManager(), null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            this.momentId = getArguments().getLong("momentId");
            this.replyCommentId = getArguments().getLong("replyCommentId");
            this.nickname = getArguments().getString("nickname", "");
            this.temporaryComment = getArguments().getString("temporaryComment", "");
            // A missing type falls back to CIRCLE_TYPE's value, while a missing nickname or draft
            // falls back to an empty string.
            this.type = CircleType.valueOf(getArguments().getInt("type", CircleType.CIRCLE_TYPE.value));
            this.clearDraft = false;
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        return new FixHeightBottomSheetDialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back first closes an open emoji panel and only dismisses the sheet when the
                // panel is already hidden. emojiLayout is assigned in onViewCreated, so this
                // depends on the view having been created.
                if (emojiLayout.isShown()) {
                    emojiLayout.setVisibility(View.GONE);
                } else {
                    super.onBackPressed();
                }

            }
        };
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.circle_dialog_comment_app, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        limitText = view.findViewById(R.id.limit);
        editText = (EditText) view.findViewById(R.id.edit_text);
        // With a nickname, the hint names the user being replied to; with none, the layout's own
        // hint stays.
        if (!TextUtils.isEmpty(this.nickname)) {
            editText.setHint(getString(R.string.circle_comment_reply) + " " + this.nickname);
        }
        emojiLayout = (EmojiKeyboardLayout) view.findViewById(R.id.emoji_layout);
        UserPreferencesController userPrefs = ((BaseActivity) getActivity()).getControllerFactory().getUserPreferencesController();
        emojiLayout.setEmojis(userPrefs.getRecentEmojis(), userPrefs.getUnsupportedEmojis());
        emojiLayout.setCallback(new EmojiKeyboardLayout.EmojiCallback() {
            @Override
            public void onEmojiSelected(String emoji) {
                editText.append(emoji);
            }
        });
        view.findViewById(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiLayout.isShown()) {
                    emojiLayout.setVisibility(View.GONE);
                } else {
                    emojiLayout.setVisibility(View.VISIBLE);
                    // The soft keyboard is hidden when the panel opens so the two are not on
                    // screen together.
                    if (KeyboardUtils.isKeyboardShowing(v.getContext())) {
                        KeyboardUtils.hideKeyboard(editText);
                    }

                }
            }
        });


        sendButton = view.findViewById(R.id.tvSendComment);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        // Tapping the text field closes the emoji panel so input goes back to the soft keyboard.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiLayout.isShown()) {
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final int length = s.toString().length();
                // Shows how many of 300 characters are left; for example, 12 typed characters show
                // 288.
                limitText.setText(String.format(java.util.Locale.getDefault(), "%d", 300 - length));
                // Send is enabled for any non-empty text, even text of only spaces; submitComment
                // trims such text to empty and then sends nothing.
                if (length > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        // The draft is set after the watcher is attached so restoring it also updates the counter
        // and the send button; the cursor is then moved to the end of the draft.
        editText.setText(temporaryComment);
        editText.setSelection(editText.getText().length());


        KeyboardUtils.showKeyboard(editText);
    }

    private void submitComment() {


        // Leading and trailing whitespace is removed before sending; an empty result sends nothing
        // and shows no loading dialog.
        final String comment = editText.getText().toString().trim();
        if (!comment.isEmpty()) {
            showLoading();
            // One callback serves both request paths below. On failure it hides the loading dialog
            // and shows an error toast, leaving the text and the dialog open for another try.
            final HttpCallback2<PostCommentResponseModel> callback = new HttpCallback2<PostCommentResponseModel>() {
                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    ToastUtils.showErrorToast(getContext(), code);
                }

                @Override
                public void onSuccess(PostCommentResponseModel data, String msg2) {
                    hideLoading();
                    // Clearing the field before dismissing means onDismiss then reports an empty
                    // draft, so sent text is not kept as a draft.
                    editText.setText("");

                    // The new comment is built locally from the response; the reply nickname comes
                    // from this dialog's arguments and the author's nickname from the stored user
                    // data.
                    final CommentDetailModel commentDetailModel = new CommentDetailModel();

                    commentDetailModel.setCid(data.getCid());
                    commentDetailModel.setComment_time(data.getComment_time());
                    commentDetailModel.setReply_cid(data.getReply_cid());
                    commentDetailModel.setReply_uid(data.getReply_uid());
                    commentDetailModel.setText(data.getText());
                    commentDetailModel.setUid(data.getUid());
                    commentDetailModel.setReply_nickname(nickname);
                    commentDetailModel.setNickname(UserUtils.getNickname(getActivity(), ""));

                    if (getTargetFragment() instanceof CommentDialogListener) {
                        ((CommentDialogListener) getTargetFragment()).onCommentAdded(new CommentListResponseModel.CommentsBean(commentDetailModel), replyCommentId);
                    }
                    KeyboardUtils.hideKeyboard(editText);
                    CircleDetailsCommentDialog.this.dismiss();
                }
            };
            // HOMEPAGE and CIRCLE_TYPE post through the moment comment API, and COMMUNITY uses the
            // community comment API with its own parameter class.
            switch (type) {
                case HOMEPAGE:
                case CIRCLE_TYPE:
                    PostCommentRequestModel param = new PostCommentRequestModel();
                    param.setMid(this.momentId);
                    param.setText(comment);
                    param.setUid(UserUtils.getUserId(getContext()));
                    param.setReply_cid(replyCommentId);
                    CircleApi.getInstance().postMomentComment(param, requestTag, callback);
                    break;
                case COMMUNITY:
                    final AddCommentParam addCommentParam = new AddCommentParam();
                    addCommentParam.setMid(this.momentId)
                            .setUid(UserUtils.getUserId(getContext()))
                            .setText(comment).setReplyCid(replyCommentId);
                    CircleApi.getInstance().addCommunityComment(addCommentParam, requestTag, callback);
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on each dismissal, including after a successful send and on back press; while
        // clearDraft is false the field's current, untrimmed text goes to onDraftSaved.
        if (getTargetFragment() instanceof CommentDialogListener) {
            if (!clearDraft) {
                String comment = editText.getText().toString();
                ((CommentDialogListener) getTargetFragment()).onDraftSaved(comment);
            } else {
                ((CommentDialogListener) getTargetFragment()).onDraftDiscarded();
            }
        }
    }


    public void showLoading() {
        // A single PictureDialog is created on first use and reused, and show is only called when
        // it is not already showing.
        if (pictureDialog == null) {
            pictureDialog = new PictureDialog(getActivity());
            pictureDialog.show();
        } else if (!pictureDialog.isShowing()) {
            pictureDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when loading was never shown or is already hidden.
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }
}
