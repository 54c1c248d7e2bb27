/*
 * Shows a moment's comment thread as one flat list in which each reply sits right after the
 * comment it answers. setComments flattens each top-level comment with its child comments, and
 * addComment puts a new top-level comment first and a new reply after its parent. Each row's
 * reply_cid picks one of two layouts. convert fills in avatar, name, time, like state and a
 * collapsible text whose expanded state lives on the item, while isFriendTab switches the name
 * color and the like-button style.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timeutil.DateFormatter;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CommentDetailModel;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.CommentListResponseModel.CommentsBean;
import com.views.likeview.RxShineButton;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;
import java.util.Locale;

public class CircleMomentDetailsCommentsAdapter extends
    BaseQuickAdapter<CommentListResponseModel.CommentsBean, BaseViewHolder> {

  /**
   * Line limit for a collapsed comment; both the initial maxLines and the toggle use it.
   */
  private final int collapsedMaxLines = 3;
  private Activity activity;
  private boolean isFriendTab;

  public CircleMomentDetailsCommentsAdapter(List<CommentsBean> data, Activity activity,
                                            boolean isFriendTab) {
    super(data);
    this.activity = activity;
    this.isFriendTab = isFriendTab;
  }

  @Override
  protected int getDefItemViewType(int position) {
    CommentListResponseModel.CommentsBean bean = getData().get(position);
    // A zero reply_cid gives type 0x01 and circle_moment_comments_item; any other value gives 0x02
    // and the child layout.
    if (bean.getReply_cid() == 0) {
      return 0x01;
    }
    return 0x02;
  }


  @Override
  protected void convert(BaseViewHolder helper, CommentsBean item) {
    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    String avatarUrl = CircleConstant.appendAvatarUrl(item.getAvatar(), activity);
    Glide.with(activity).load(avatarUrl).apply(CircleConstant.circleCropOptions).into(iv_avatar);
    String nickName = item.getNickname();
    if (TextUtils.isEmpty(nickName)) {
      nickName = activity.getResources().getString(R.string.circle_anonymity);
      helper.setText(R.id.tv_name, nickName);
    } else {
      helper.setText(R.id.tv_name, item.getNickname());

    }
    if (isFriendTab) {
      helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.bar_grey_90));
    } else {
      helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
    }
    // Multiplying the seconds by a long literal yields milliseconds as a long, so the product
    // cannot overflow int range.
    String time = DateFormatter.format(item.getComment_time() * 1000l);
    helper.setText(R.id.tv_time, time);
    helper.setText(R.id.tv_like_person,
        item.getLike_cnt() > 0 ? String.format(Locale.getDefault(), "%d", item.getLike_cnt()) : "");
    RxShineButton like_button = helper.getView(R.id.like_button);
    if (like_button != null) {
      if (isFriendTab) {
        like_button.setLike(item.getLike_flag());
      } else {
        like_button.setVideoLike(item.getLike_flag());
      }
    }


    // 本人的评论显示删除
    helper.setGone(R.id.tv_delete, UserUtils.getUserId(mContext).equals(item.getUid()));
    helper.addOnClickListener(R.id.tv_reply);
    helper.addOnClickListener(R.id.tv_delete);

    final TextView expandableText = helper.getView(R.id.expandable_text);
    final TextView expandCollapse = helper.getView(R.id.expand_collapse);
    String commentText = item.getText();
    // Replies with a reply nickname get an @nickname prefix. For nickname Ann the text becomes
    // "@Ann " plus the comment, and the color span runs from 0 to 4, covering "@Ann" and leaving
    // the space uncolored.
    if (item.getReply_cid() != 0 && !TextUtils.isEmpty(item.getReply_nickname())) {
      StringBuffer turnComment = new StringBuffer(commentText);
      turnComment.insert(0, "@" + item.getReply_nickname() + " ");
      SpannableStringBuilder spannableString = new SpannableStringBuilder(turnComment.toString());
      spannableString.setSpan(
          new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_3399ff)), 0,
          1 + item.getReply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      expandableText.setText(spannableString);
    } else {
      expandableText.setText(commentText);
    }
    // Max lines come from the item's own flag, so a recycled view shows whichever state was last
    // chosen for this comment.
    expandableText.setMaxLines(item.isExtend() ? Integer.MAX_VALUE : collapsedMaxLines);
    // The line count is read in a post so the TextView has laid out the new text; the toggle
    // appears only above three lines.
    expandableText.post(new Runnable() {
      @Override
      public void run() {
        if (expandableText == null) {
          return;
        }
        int count = expandableText.getLineCount();
        if (count > collapsedMaxLines) {
          expandCollapse.setVisibility(View.VISIBLE);
        } else {
          expandCollapse.setVisibility(View.GONE);
        }
      }
    });
    bindExpandToggle(item, expandableText, expandCollapse);
  }

  private void bindExpandToggle(final CommentsBean item, final TextView expandableText,
                                final TextView expandCollapse) {
    if (item.isExtend()) {
      expandCollapse.setText(mContext.getResources().getString(R.string.collapsed));
    } else {
      expandCollapse.setText(mContext.getResources().getString(R.string.expansion));
    }
    expandCollapse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the flag stored on the item and updates maxLines and the label in place, without
        // any adapter notification.
        if (item.isExtend()) {
          item.setExtend(false);
          expandableText.setMaxLines(collapsedMaxLines);
          expandCollapse.setText(mContext.getResources().getString(R.string.expansion));
        } else {
          item.setExtend(true);
          expandableText.setMaxLines(Integer.MAX_VALUE);
          expandCollapse.setText(mContext.getResources().getString(R.string.collapsed));
        }
      }
    });
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder helper;
    if (viewType == 0x01) {
      helper = createBaseViewHolder(parent, R.layout.circle_moment_comments_item);
    } else {
      helper = createBaseViewHolder(parent, R.layout.circle_moment_comments_item_child);
    }
    // The like area is registered as a click target once per created holder, whereas convert
    // registers tv_reply and tv_delete on every bind.
    helper.addOnClickListener(R.id.ll_like_button);
    return helper;
  }


  public void addComment(CommentsBean message) {
    // A reply goes to insertReply. A top-level comment goes to index 0 when rows exist, and
    // otherwise becomes the only row with a full refresh.
    if (message.getReply_cid() > 0) {
      insertReply(message);
      return;
    } else if (mData.size() > 0) {
      // 新评论，插入到最前
      mData.add(0, message);
      notifyItemInserted(0);
    }else {
      // 添加首评论
      mData.add(message);
      notifyDataSetChanged();
    }
  }

  private void insertReply(CommentsBean message) {
    // Scans from the end and inserts right after the last row whose cid equals reply_cid, so a new
    // reply sits directly under its parent, ahead of older replies. For example, [A(cid 5), B]
    // plus a reply to 5 gives [A, new, B]. With no matching row the reply is not added.
    for (int i = this.mData.size() - 1; i >= 0; i--) {
      CommentsBean parentComment = this.mData.get(i);
      if (parentComment.getCid() != message.getReply_cid()) {
        continue;
      }
      this.mData.add(i + 1, message);
      notifyItemInserted(i + 1);
      // 新回复插入到父评论之后，再刷新整个列表
      notifyDataSetChanged();
      break;
    }
  }

  public void setComments(List<CommentsBean> comments) {
    // Replaces all rows; a null list leaves the adapter empty but still refreshes it.
    this.mData.clear();
      if (comments != null) {
          for (CommentsBean comment : comments) {
              this.mData.add(comment);
              if (comment.getChild_comments() != null) {
                  for (CommentDetailModel child : comment.getChild_comments()) {
                      // Each child comment is wrapped in a CommentsBean and placed right after its
                      // parent, the same order insertReply keeps.
                      this.mData.add(new CommentsBean(child));
                  }
              }
          }
      }
    notifyDataSetChanged();
  }
}
