/*
 * Handles like and unlike taps on comments for the detail dialogs that extend it. toggleLike
 * disables the tapped row, then sends a community or circle like request chosen by the CircleType.
 * Both paths play a click sound when liking and, on success, call updateLikeState to flip the
 * comment's flag, adjust its count and refresh the row's counter and button. One MediaPlayer is
 * created on the first like and reused by later ones, and onDestroy releases it.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.CommentsOpinionParam;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.CommentOpinionResponseModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.OpinionModel;
import com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment;
import com.views.likeview.RxShineButton;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.utils.UserUtils;

public class BaseCircleDetailDialog extends BaseBottomDialogFragment {
    private MediaPlayer mediaPlayer;

    /**
     * The view is disabled before the request so repeated taps cannot send a second request while
     * one is pending; the request callbacks enable it again. Types other than CIRCLE_TYPE and
     * COMMUNITY fall through with no request and leave the view as it was.
     */
    protected void toggleLike(final MomentDetailModel communityDetailBean,
                              final CircleType type,
                              final CommentListResponseModel.CommentsBean comment,
                              final View view) {
        switch (type) {
            case CIRCLE_TYPE:
                view.setEnabled(false);
                likeCircleComment(communityDetailBean, comment, view);
                break;
            case COMMUNITY:
                view.setEnabled(false);
                likeCommunityComment(communityDetailBean, comment, view);
                break;
        }

    }

    private void likeCommunityComment(MomentDetailModel communityDetailBean,
                                      final CommentListResponseModel.CommentsBean commentsBean,
                                      final View view) {
        // A like_flag of 0 means the comment is not yet liked, so this tap likes it; any other
        // value makes this tap an unlike.
        boolean isLiking = commentsBean.getLike_flag() == 0;

        if (isLiking) {
            // The player is created lazily and kept in the field, so later likes reuse it instead
            // of creating a new player on each tap.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
            }
            mediaPlayer.start();
        }

        // opinion is 0 when liking and 1 when cancelling a like
        CommentsOpinionParam p = new CommentsOpinionParam();
        p.setUserId(UserUtils.getUserId(getContext()))
                .setMomentId(communityDetailBean.getMid())
                .setCommentId(commentsBean.getCid())
                .setOpinionType(isLiking ? 0 : 1);

        CircleApi.getInstance().likeCommunityComment(p, requestTag, new HttpCallback2<OpinionModel>() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure only the view is enabled again; the model and row keep their old like
                // state.
                view.setEnabled(true);
            }

            @Override
            public void onSuccess(OpinionModel data, String msg) {
                // Passing !isLiking as isCancelLike means a successful like (isLiking true) sets
                // the flag to 1 and adds one to the count.
                updateLikeState(commentsBean, view, !isLiking);

            }

            @Override
            public void onComplete() {
                view.setEnabled(true);
            }
        });
    }


    private void likeCircleComment(MomentDetailModel communityDetailBean,
                                   final CommentListResponseModel.CommentsBean commentsBean,
                                   final View view) {
        boolean isLiking = commentsBean.getLike_flag() == 0;

        if (isLiking) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
            }
            mediaPlayer.start();
        }

        // Unlike the community path, this API takes the like direction as a boolean rather than an
        // opinion type.
        CircleApi.getInstance()
                .setMomentCommentLike(isLiking, UserUtils.getUserId(getContext()),
                        communityDetailBean.getMid(), commentsBean.getCid(), requestTag, new HttpCallback2<CommentOpinionResponseModel>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(CommentOpinionResponseModel data, String msg) {
                        updateLikeState(commentsBean, view, !isLiking);
                    }

                    @Override
                    public void onComplete() {
                        view.setEnabled(true);
                    }
                });
    }


    protected void updateLikeState(CommentListResponseModel.CommentsBean commentsBean,
                                   View view,
                                   boolean isCancelLike) {
        // Cancelling clamps the count at zero, so a count already at 0 stays 0 instead of becoming
        // -1.
        if (isCancelLike) {
            commentsBean.setLike_flag(0);
            commentsBean.setLike_cnt(Math.max(0, commentsBean.getLike_cnt() - 1));
        } else {
            commentsBean.setLike_flag(1);
            commentsBean.setLike_cnt(commentsBean.getLike_cnt() + 1);
        }

        // The label and button are looked up inside the passed row view and null-checked, so a row
        // lacking either still gets its model updated. A count of 0 shows an empty label instead
        // of "0".
        TextView tvLikePerson = view.findViewById(R.id.tv_like_person);
        if (tvLikePerson != null) {
            tvLikePerson.setText(commentsBean.getLike_cnt() > 0 ? String.format(java.util.Locale.getDefault(), "%d", commentsBean.getLike_cnt()) : "");
        }
        RxShineButton likeButton = view.findViewById(R.id.like_button);
        if (likeButton != null) {
            likeButton.setChecked(!isCancelLike, true);
            likeButton.setBackgroundResource(isCancelLike ? R.drawable.circle_unlike_detail : R.drawable.circle_liked);
        }
        view.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The player is released and nulled so its resources are freed with the dialog and it
        // cannot be started after destruction.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
