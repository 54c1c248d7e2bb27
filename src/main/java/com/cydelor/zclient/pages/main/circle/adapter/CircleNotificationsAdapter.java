/*
 * Renders circle notification messages in a single layout. convert shows the sender's avatar and
 * name, builds a sentence chosen by message type with the quoted content as its argument, and
 * formats the event time. Types 0 and 10 give comment or reply text depending on reply_cid, 1 and
 * 11 the sb_support_circle_dynamic text, 2 and 12 forward text, and 13 shows content.text
 * unchanged.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.timeutil.DateFormatter;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.MessagesResponseModel;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class CircleNotificationsAdapter extends
    BaseQuickAdapter<MessagesResponseModel.CircleNotificationMessageModel, BaseViewHolder> {

    /**
     * There is a single view type, so the delegate returns this constant for every item and only
     * circle_notification_item is registered.
     */
    private final int itemType = 0x01;

    public CircleNotificationsAdapter(List<MessagesResponseModel.CircleNotificationMessageModel> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<MessagesResponseModel.CircleNotificationMessageModel>() {
            @Override
            protected int getItemType(MessagesResponseModel.CircleNotificationMessageModel data) {
                return itemType;
            }
        });

        getMultiTypeDelegate().registerItemType(itemType, R.layout.circle_notification_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagesResponseModel.CircleNotificationMessageModel item) {
        MessagesResponseModel.CircleNotificationMessageModel.CircleNotificationMessageContent content = item.content;

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String avatarUrl = CircleConstant.appendAvatarUrl(content.avatar, mContext);
        Glide.with(mContext).load(avatarUrl).apply(CircleConstant.circleCropOptions).into(ivAvatar);

        String nickname = content.nickname;
        // An empty or null nickname falls back to circle_anonymity.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(nickname) ? mContext.getString(R.string.circle_anonymity) : nickname);

        String text = content.content;
        // Always built, even for empty text, so it becomes two bare quotes then. The message
        // types use text, which is empty for empty content.
        String quotedContent = "\"" + orEmpty(text) + "\"";

        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            // For content hi, the format argument becomes "hi" with the quotes included.
            text = quotedContent;
        }

        String messageText = "";
        int type = item.type;
        // Any other type leaves messageText empty, which clears tv_content on a recycled row.
        switch (type) {
            case 0:
                // reply_cid is compared with the string "0". That value picks the comment text;
                // anything else, null included, picks the reply text.
                messageText = "0".equals(item.content.reply_cid) ?
                        mContext.getString(R.string.sb_comment_circle_dynamic, text) :
                        mContext.getString(R.string.sb_reply_circle_dynamic, text);
                break;
            case 1:
                messageText = mContext.getString(R.string.sb_support_circle_dynamic);
                break;
            case 2:
                messageText = mContext.getString(R.string.sb_forward_circle_dynamic, text);
                break;
            case 10:
                messageText = "0".equals(item.content.reply_cid) ?
                        mContext.getString(R.string.sb_comment_circle_dynamic, text) :
                        mContext.getString(R.string.sb_reply_circle_dynamic, text);
                break;
            case 11:
                messageText = mContext.getString(R.string.sb_support_circle_dynamic);
                break;
            case 12:
                messageText = mContext.getString(R.string.sb_forward_circle_dynamic, text);
                break;
            case 13:
                messageText = content.text;
                break;
        }

        helper.setText(R.id.tv_content, messageText);
        // event_time is in seconds and is multiplied by a long literal to give milliseconds.
        helper.setText(R.id.tv_time, DateFormatter.format(item.content.event_time * 1000l));
    }

    private String orEmpty(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
