package com.cydelor.zclient.messages;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.content.UserStorage;
import com.cydelor.model.MessageData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import java.util.ArrayList;
import java.util.List;

import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;

/** The conversation's messages, oldest first; a row shows its sender when the sender changes. */
public final class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    private final UserStorage users;
    private final List<MessageData> messages = new ArrayList<>();

    public MessagesAdapter(UserStorage users) {
        this.users = users;
    }

    public void setMessages(IndexedSeq<MessageData> msgs) {
        messages.clear();
        messages.addAll(JavaConverters$.MODULE$.seqAsJavaListConverter(msgs).asJava());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((MessageView) android.view.LayoutInflater.from(parent.getContext()).inflate(com.cydelor.zclient.R.layout.message_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageData msg = messages.get(position);
        UserId from = msg.userId();
        scala.Option<UserData> user = users.getNow(from);
        String name = user.isDefined() ? user.get().name().str() : from.str();
        // the sender's name heads their run of messages; a notice before it, shown apart without a name, ends the run
        boolean showSender = position == 0 || !messages.get(position - 1).userId().equals(from)
                || !MessageView.namesSender(MessageView.partOf(messages.get(position - 1)).kind());
        ((MessageView) holder.itemView).bind(msg, name, showSender);
        final boolean walletNotice = MessageView.partOf(msg).toString().startsWith("TextJson_Notification_") && MessageView.partOf(msg) != MsgPart._TextJson_Notification_Otr_User_Client_Add$.MODULE$;
        final MsgPart.Kind kind = MessageView.partOf(msg).kind();
        android.view.View.OnClickListener open = kind != MsgPart.Kind.REDBAG && kind != MsgPart.Kind.TRANSFER && kind != MsgPart.Kind.EXCHANGE
                && kind != MsgPart.Kind.CONSENSUS && !walletNotice ? null : new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (walletNotice) {
                    com.zalnonex.common.model.NotificationBaseModel notice = com.zalnonex.common.acts.SysNotificationTextJsonMsgDetailAct.parseNotice(msg.contentString());
                    // the notice names the other user by id (obj_uuid); the detail shows that user (userData, which no JSON carries)
                    scala.Option<UserData> other = notice.msgData == null || notice.msgData.obj_uuid == null ? scala.Option.<UserData>empty() : users.getNow(new UserId(notice.msgData.obj_uuid));
                    if (other.isDefined()) notice.msgData.userData = other.get();
                    com.zalnonex.common.acts.SysNotificationTextJsonMsgDetailAct.start(v.getContext(), notice);
                } else if (kind != MsgPart.Kind.REDBAG) {
                    openWalletMessage(v.getContext(), msg, kind, name);
                } else {
                    openRedBag((com.cydelor.zclient.ConversationActivity) v.getContext(), msg, name);
                }
            }
        };
        holder.itemView.setOnClickListener(open);
        // the text's link movement takes the tap; on the text it opens the message too
        holder.itemView.findViewById(com.cydelor.zclient.R.id.message_text).setOnClickListener(open);
        android.view.View.OnLongClickListener openSheet = new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View v) {
                com.cydelor.zclient.ConversationActivity activity = (com.cydelor.zclient.ConversationActivity) v.getContext();
                new MessageBottomSheetDialog(activity, activity.conversationController(), msg).show();
                return true;
            }
        };
        holder.itemView.setOnLongClickListener(openSheet);
        // the text's link movement takes the long press; on the text it opens the sheet too
        holder.itemView.findViewById(com.cydelor.zclient.R.id.message_text).setOnLongClickListener(openSheet);
    }

    /**
     * A transfer's row opens its result, an exchange's the order to take shares of, a consensus's
     * the screen that pays its other share; each is read from the message's msgData.
     */
    private static void openWalletMessage(android.content.Context context, MessageData msg, MsgPart.Kind kind, String senderName) {
        String data;
        try {
            data = new org.json.JSONObject(msg.contentString()).getJSONObject("msgData").toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (kind == MsgPart.Kind.TRANSFER) {
            com.zalnonex.common.model.db.TransferJsonModel transfer = gson.fromJson(data, com.zalnonex.common.model.db.TransferJsonModel.class);
            transfer.messageId = msg.id().str();
            com.zalnonex.common.acts.transfer.TransferFinishActivity.start(context, transfer, com.zalnonex.common.acts.transfer.TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
        } else if (kind == MsgPart.Kind.EXCHANGE) {
            com.zalnonex.common.acts.coin_exchange.ExchangeCoinStatusActivity.start(context, gson.fromJson(data, com.zalnonex.common.model.db.BBExchangeModel.class),
                    new com.zalnonex.common.model.UserIdName(msg.userId().str(), senderName), msg.id());
        } else {
            com.zalnonex.common.model.db.ConsensusJsonModel consensus = gson.fromJson(data, com.zalnonex.common.model.db.ConsensusJsonModel.class);
            consensus.messageId = msg.id().str();
            com.zalnonex.common.acts.ConsensusPayActivity.start(context, consensus, msg.userId().str());
        }
    }

    /** A red packet's row opens the packet: one bound to a place (type 1, 3) on the map, the others in their dialog. */
    private static void openRedBag(com.cydelor.zclient.ConversationActivity activity, MessageData msg, String senderName) {
        org.json.JSONObject data;
        try {
            data = new org.json.JSONObject(msg.contentString()).getJSONObject("msgData");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        com.zalnonex.common.model.db.RedBagJsonModel redBag = new com.google.gson.Gson().fromJson(data.toString(), com.zalnonex.common.model.db.RedBagJsonModel.class);
        com.zalnonex.common.model.UserIdName sender = new com.zalnonex.common.model.UserIdName(msg.userId().str(), senderName);
        if ("1".equals(redBag.redPacketType) || "3".equals(redBag.redPacketType)) {
            redBag.locationMessageDataJson = String.valueOf(data.optJSONObject("locationMessageData"));
            // the map screen opens the packet in its conversation, which the message's JSON does not carry
            redBag.conversation = activity.conversationController().serviceContext().conversationStorage().getNow(msg.convId()).get().remoteId().str();
            com.zalnonex.common.acts.LocationAmapActivity.startRedBagReceive(activity, redBag, sender, msg.id().str());
        } else {
            com.zalnonex.common.model.ConversationInfo conversation = new com.zalnonex.common.model.ConversationInfo();
            conversation.remoteId = activity.conversationController().serviceContext().conversationStorage().getNow(msg.convId()).get().remoteId();
            com.zalnonex.common.acts.wallet_part.RedEnvelopeDialogActivity.launch(activity, redBag, sender, msg.id().str(), conversation);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(MessageView view) {
            super(view);
        }
    }
}
