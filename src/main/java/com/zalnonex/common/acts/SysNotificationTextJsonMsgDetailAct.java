/*
 * Shows one wallet system notification as a detail screen: a header with title, amount, currency
 * and coin logo, above a detail block inflated into a container. The notification model comes in
 * through start() as a Serializable intent extra and is saved again in onSaveInstanceState, both
 * under the model class's simple name, so onCreate can restore it either way. parseNotice turns
 * raw JSON into the model subclass that matches its msgType. bindDetailView then casts the model
 * back to that subclass. bindDetailView branches on msgType twice: first to choose a layout, then
 * to fill that layout's rows and the header.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.NotificationBBRefoundModel;
import com.zalnonex.common.model.NotificationBBTransferInModel;
import com.zalnonex.common.model.NotificationBBTransferOutModel;
import com.zalnonex.common.model.NotificationBaseModel;
import com.zalnonex.common.model.NotificationBlockChainRefoundModel;
import com.zalnonex.common.model.NotificationBlockChainTransferInModel;
import com.zalnonex.common.model.NotificationBlockChainTransferOutModel;
import com.zalnonex.common.model.NotificationOTCRefoundModel;
import com.zalnonex.common.model.NotificationOTCTransferInModel;
import com.zalnonex.common.model.NotificationOTCTransferOutModel;
import com.zalnonex.common.model.NotificationOpenApiCommonModel;
import com.zalnonex.common.model.NotificationRedbagRefoundModel;
import com.zalnonex.common.model.NotificationTransferInModel;
import com.zalnonex.common.model.NotificationTransferOutModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.DateFormatter;
import com.zalnonex.common.utils.HandleFormatter;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.messages.parts.NotificationBBTransferInPartView;

/**
 * Screen for one notification; its only state is the header views, the detail container and the
 * msg model. Each is set once in onCreate.
 */
public class SysNotificationTextJsonMsgDetailAct extends BaseActivity {

    /**
     * Header views shared by all notification types, looked up once in onCreate. bindDetailView
     * fills the title and amount per type, while onCreate fills the currency and logo.
     */
    private Toolbar toolbar;
    private TextView titleView;
    private TextView amountView;
    private TextView currencyView;
    private ImageView coinIconView;
    /**
     * Holds the per-type detail layout; bindDetailView adds exactly one child to it, or none when
     * the type has no layout.
     */
    private FrameLayout detailContainer;

    /**
     * Notification being shown, restored in onCreate from saved state or the launching intent.
     * bindDetailView casts it down by msgType, so it must be the subclass parseNotice produces for
     * that type.
     */
    private NotificationBaseModel msg;

    /**
     * Launches the screen for msg. The model travels as a Serializable extra whose key is the
     * model class's simple name, the same key onCreate reads.
     */
    public static final  void start(Context context,NotificationBaseModel msg){
        Intent i = new Intent(context,SysNotificationTextJsonMsgDetailAct.class);
        i.putExtra(NotificationBaseModel.class.getSimpleName(),msg);
        context.startActivity(i);
    }

    /** A wallet notice's JSON as the model of its msgType, the one bindDetailView reads it as. */
    public static NotificationBaseModel parseNotice(String json) {
        // Parses the JSON once as the base model just to read msgType, then parses it again as the
        // chosen subclass. The JSON must carry a msgType, since switching on a null String throws
        // NullPointerException. Types 10801 to 10804 fall to default and get the base model, which
        // is all bindDetailView reads for them. Any other unlisted type also gets the base model,
        // and bindDetailView then inflates nothing for it.
        switch (NotificationBaseModel.parseJson(json).msgType) {
            case "10201": return NotificationTransferInModel.parseJson(json);
            case "10202": return NotificationTransferOutModel.parseJson(json);
            case "10301": return NotificationBlockChainTransferInModel.parseJson(json);
            case "10302": return NotificationBlockChainTransferOutModel.parseJson(json);
            case "10303": return NotificationBlockChainRefoundModel.parseJson(json);
            case "10403": return NotificationRedbagRefoundModel.parseJson(json);
            case "10501": return NotificationBBTransferInModel.parseJson(json);
            case "10502": return NotificationBBTransferOutModel.parseJson(json);
            case "10503": return NotificationBBRefoundModel.parseJson(json);
            case "10601": return NotificationOTCTransferInModel.parseJson(json);
            case "10602": return NotificationOTCTransferOutModel.parseJson(json);
            case "10603": return NotificationOTCRefoundModel.parseJson(json);
            // These four types share one model class; bindDetailView tells them apart only by
            // msgType, when it picks the layout, title and labels.
            case "10701":
            case "10702":
            case "10703":
            case "10704": return NotificationOpenApiCommonModel.parseJson(json);
            default: return NotificationBaseModel.parseJson(json);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sys_textjson_msg_detail);

        toolbar = findViewById(R.id.notification_detail_toolbar);
        titleView = findViewById(R.id.ttvTitle);
        amountView = findViewById(R.id.ttvAmount);
        currencyView = findViewById(R.id.ttvCurrency);
        coinIconView = findViewById(R.id.civCurrency);
        detailContainer = findViewById(R.id.flNotificationDetail);

        setToolbarNavigation(toolbar,this);

        // Saved state wins over the intent, so a recreated screen reads the copy
        // onSaveInstanceState stored under the same key.
        if(savedInstanceState != null){
            msg = (NotificationBaseModel)savedInstanceState.getSerializable(NotificationBaseModel.class.getSimpleName());
        }else{
            msg = (NotificationBaseModel)getIntent().getSerializableExtra(NotificationBaseModel.class.getSimpleName());
        }

        // Without a model or its msgData the header stays at its layout defaults and no detail
        // block is added. Every later step reads msg.msgData without checking it again.
        if(msg != null && msg.msgData != null) {
            currencyView.setText(msg.msgData.currency);

            // 加载图标
            SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(this, msg.msgData.currency);
            if (supportCoinModel != null) {
                // Glide loads the coin's logo URL or path asynchronously into the header icon,
                // with the circle-crop request options shared from CircleConstant.
                Glide.with(this).load(supportCoinModel.getLogo()).apply(CircleConstant.circleCropWalletNotification).into(coinIconView);
            }
            // Runs only after the guard above, so bindDetailView can assume msg and msg.msgData
            // are non-null.
            bindDetailView();
        }
    }

    /**
     * Works in two passes over msg.msgType: the first switch picks a layout resource, the second
     * fills that layout's rows and the header title and amount. Both switches list the same set of
     * type codes. A type added to only the first would show a layout with empty rows. A type added
     * to only the second is never reached, because of the early return.
     */
    void bindDetailView(){

        // Sentinel meaning no layout matched; generated app layout ids are positive, so -1 cannot
        // clash with a real one.
        int columnItemLayout = -1;
        switch (msg.msgType) {
            case "10201":
                columnItemLayout = R.layout.lay_v_noti_transfer_in;
                break;
            case "10202":
                columnItemLayout = R.layout.lay_v_noti_transfer_out;
                break;
            case "10301":
                columnItemLayout = R.layout.lay_v_noti_block_chain_transfer_in;
                break;
            case "10302":
                columnItemLayout = R.layout.lay_v_noti_block_chain_transfer_out;
                break;
            case "10303":
                columnItemLayout = R.layout.lay_v_noti_block_chain_refound;
                break;
            case "10403":
                columnItemLayout = R.layout.lay_v_noti_red_envelop_refound;
                break;
            case "10503":
                columnItemLayout = R.layout.lay_v_noti_bb_refound;
                break;
            case "10501":
                columnItemLayout = R.layout.lay_v_noti_bb_transfer_in;
                break;
            case "10502":
                columnItemLayout = R.layout.lay_v_noti_bb_transfer_out;
                break;
            case "10603":
                columnItemLayout = R.layout.lay_v_noti_otc_refound;
                break;
            case "10601":
                columnItemLayout = R.layout.lay_v_noti_otc_transfer_in;
                break;
            case "10602":
                columnItemLayout = R.layout.lay_v_noti_otc_transfer_out;
                break;
            case "10701":
            case "10702":
                columnItemLayout = R.layout.lay_v_noti_open_api_transfer_out;
                break;
            case "10703":
                columnItemLayout = R.layout.lay_v_noti_open_api_transfer_in;
                break;
            case "10704":
                columnItemLayout = R.layout.lay_v_noti_open_api_reward;
                break;
            // Types 10803 and 10804 reuse the same reward layout; only the title set in the second
            // switch tells them apart.
            case "10801":
                // 增发
                columnItemLayout = R.layout.lay_v_noti_sie_increase_payment;
                break;
            case "10802":
                // 回收
                columnItemLayout = R.layout.lay_v_noti_sie_deduction;
                break;
            case "10803":
                // 持币
                columnItemLayout = R.layout.lay_v_noti_sie_reward;
                break;
            case "10804":
                // 推荐
                columnItemLayout = R.layout.lay_v_noti_sie_reward;
                break;
            default:
                // An unknown type clears the header title; the early return below then skips the
                // detail block entirely.
                titleView.setText("");
                break;
        }

        // Returning here leaves the detail container empty and the header showing only what
        // onCreate set.
        if(columnItemLayout < 0){
            // 没匹配的布局
            return;
        }
        // Inflated with no parent, so the root's layout_ attributes are not applied; the view is
        // attached to the container with addView at the end, after all rows are filled.
        View detailItemView = getLayoutInflater().inflate(columnItemLayout,null);
        // These lookups cover the union of all detail layouts. Ids a given layout lacks come back
        // null, so each case below must set only the rows its own layout defines.
        ChatHeadViewNew chatHeadView = detailItemView.findViewById(R.id.chatHeadView);
        TextView nameLeapView =  detailItemView.findViewById(R.id.ttvNameLeap);
        TextView nameView =  detailItemView.findViewById(R.id.ttvName);
        TextView numLeapView =  detailItemView.findViewById(R.id.ttvNumLeap);
        TextView numView =  detailItemView.findViewById(R.id.ttvNum);
        TextView currencyLeapView =  detailItemView.findViewById(R.id.ttvCurrencyLeap);
        // This local shadows the header field of the same name; inside this method currencyView
        // means the detail row, not the header.
        TextView currencyView =  detailItemView.findViewById(R.id.ttvCurrency);
        TextView dateLeapView =  detailItemView.findViewById(R.id.ttvDateLeap);
        TextView dateView =  detailItemView.findViewById(R.id.ttvDate);
        TextView orderNoLeapView =  detailItemView.findViewById(R.id.ttvOrderNoLeap);
        TextView orderNoView =  detailItemView.findViewById(R.id.ttvOrderNo);
        TextView currencyExchangeLeapView =  detailItemView.findViewById(R.id.ttvCurrencyExchangeLeap);
        TextView currencyExchangeView =  detailItemView.findViewById(R.id.ttvCurrencyExchange);
        TextView numExchangeLeapView =  detailItemView.findViewById(R.id.ttvNumExchangeLeap);
        TextView numExchangeView =  detailItemView.findViewById(R.id.ttvNumExchange);
        TextView servingsLeapView =  detailItemView.findViewById(R.id.ttvServingsLeap);
        TextView servingsView =  detailItemView.findViewById(R.id.ttvServings);
        // otc
        TextView unionOrderNoLeapView =  detailItemView.findViewById(R.id.ttvUnionOrderNoLeap);
        // Only the three OTC cases (10601 to 10603) write to the union order rows.
        TextView unionOrderNoView =  detailItemView.findViewById(R.id.ttvUnionOrderNo);

        // Each case casts msg to the subclass parseNotice maps its code to. For example, "10501"
        // was parsed as NotificationBBTransferInModel, so the cast below succeeds. A model of any
        // other class for that code would throw ClassCastException here.
        switch (msg.msgType){
            // Red envelope refunds have no counterparty row, so the name views and avatar are left
            // untouched.
            case "10403":
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_red_envelop_refound);
                // Header amount is shown exactly as the string in msgData, with no sign or
                // formatting added.
                amountView.setText(msg.msgData.amount);
                NotificationRedbagRefoundModel redEnlopeRefoundModel = (NotificationRedbagRefoundModel)msg;
                currencyLeapView.setText(R.string.sys_noti_red_envelop_currency);
                currencyView.setText(redEnlopeRefoundModel.msgData.currency);
                numLeapView.setText(R.string.sys_noti_refound_num);
                numView.setText(redEnlopeRefoundModel.msgData.amount);
                dateLeapView.setText(R.string.sys_noti_red_envelop_date);
                dateView.setText(DateFormatter.formatDate(redEnlopeRefoundModel.msgData.date));
                orderNoLeapView.setText(R.string.sys_noti_red_envelop_order_no);
                orderNoView.setText(redEnlopeRefoundModel.msgData.order_no);
                break;
            case "10201":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_transfer_in);
                NotificationTransferInModel transferInModel = (NotificationTransferInModel)msg;
                nameLeapView.setText(R.string.transfer_party);
                // With no user data the avatar is left at its layout default and the name row is
                // blanked. Otherwise the avatar is bound, with false as the second argument, and
                // the name comes from HandleFormatter.formatUserName.
                if(transferInModel.msgData.userData != null) {
                    chatHeadView.setUserData(transferInModel.msgData.userData,false);
                    nameView.setText(HandleFormatter.formatUserName(transferInModel.msgData.userData));
                }else {
                    nameView.setText("");
                }
                currencyLeapView.setText(R.string.sys_noti_transfer_currency);
                currencyView.setText(transferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_num);
                numView.setText(transferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_date);
                dateView.setText(DateFormatter.formatDate(transferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_order_no);
                orderNoView.setText(transferInModel.msgData.order_no);
                break;
            case "10202":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_transfer_out);
                NotificationTransferOutModel transferOutModel = (NotificationTransferOutModel)msg;
                nameLeapView.setText(R.string.sys_noti_transfer_out_to);
                if(transferOutModel.msgData.userData != null) {
                    chatHeadView.setUserData(transferOutModel.msgData.userData,false);
                    nameView.setText(HandleFormatter.formatUserName(transferOutModel.msgData.userData));
                }else {
                    nameView.setText("");
                }

                currencyLeapView.setText(R.string.sys_noti_transfer_currency);
                currencyView.setText(transferOutModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_num);
                numView.setText(transferOutModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_date);
                dateView.setText(DateFormatter.formatDate(transferOutModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_order_no);
                orderNoView.setText(transferOutModel.msgData.order_no);
                break;
            case "10301":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_transfer_in);
                NotificationBlockChainTransferInModel blockChainTransferInModel = (NotificationBlockChainTransferInModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_in_currency);
                currencyView.setText(blockChainTransferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_in_num);
                numView.setText(blockChainTransferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_in_date);
                dateView.setText(DateFormatter.formatDate(blockChainTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_in_order_no);
                orderNoView.setText(blockChainTransferInModel.msgData.order_no);
                break;
            case "10302":
                // Only for the SIE currency, matched case-insensitively, the header shows a
                // leading minus. For example, amount "5" with currency "sie" gives header "-5",
                // while the amount row below still shows "5".
                if("SIE".equalsIgnoreCase(msg.msgData.currency)){
                    amountView.setText("-" + msg.msgData.amount);
                }else {
                    amountView.setText(msg.msgData.amount);
                }
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_transfer_out);
                NotificationBlockChainTransferOutModel blockChainTransferOutModel = (NotificationBlockChainTransferOutModel)msg;

                currencyLeapView.setText(R.string.sys_noti_transfer_currency);
                currencyView.setText(blockChainTransferOutModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_num);
                numView.setText(blockChainTransferOutModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_date);
                dateView.setText(DateFormatter.formatDate(blockChainTransferOutModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_order_no);
                orderNoView.setText(blockChainTransferOutModel.msgData.order_no);
                break;
            case "10303":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_refound);
                NotificationBlockChainRefoundModel blockChainRefoundModel = (NotificationBlockChainRefoundModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_currency);
                currencyView.setText(blockChainRefoundModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_num);
                numView.setText(blockChainRefoundModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_date);
                dateView.setText(DateFormatter.formatDate(blockChainRefoundModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_order_no);
                orderNoView.setText(blockChainRefoundModel.msgData.order_no);
                break;
            case "10503":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_bb_refound);
                NotificationBBRefoundModel bbRefoundModel = (NotificationBBRefoundModel)msg;
                nameLeapView.setText(R.string.sys_noti_exchange_to);
                if(bbRefoundModel.msgData.userData != null) {
                    chatHeadView.setUserData(bbRefoundModel.msgData.userData, false);
                    nameView.setText(HandleFormatter.formatUserName(bbRefoundModel.msgData.userData));
                }else {
                    nameView.setText("");
                }

                currencyLeapView.setText(R.string.sys_noti_refound_currency);
                currencyView.setText(bbRefoundModel.msgData.currency);
                // Sets the name row again from userData after the null check above, so the text
                // shown is whatever formatUserName returns here.
                nameView.setText(HandleFormatter.formatUserName(bbRefoundModel.msgData.userData));

                numLeapView.setText(R.string.sys_noti_refound_num);
                numView.setText(bbRefoundModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_exchange_date);
                dateView.setText(DateFormatter.formatDate(bbRefoundModel.msgData.date));
                orderNoLeapView.setText(R.string.sys_noti_exchange_order_no);
                orderNoView.setText(bbRefoundModel.msgData.order_no);
                break;
            case "10501":
                // The header amount goes through NotificationBBTransferInPartView.formatAmount
                // with "+" as the sign string; the 10502 case passes "-" instead.
                amountView.setText(NotificationBBTransferInPartView.formatAmount(msg.msgData.amount,"+"));
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_bb_transfer_in);
                NotificationBBTransferInModel bbTransferInModel = (NotificationBBTransferInModel)msg;
                nameLeapView.setText(R.string.sys_noti_bb_creator);
                if(bbTransferInModel.msgData.userData != null) {
                    chatHeadView.setUserData(bbTransferInModel.msgData.userData, false);
                    nameView.setText(HandleFormatter.formatUserName(bbTransferInModel.msgData.userData));
                }else {
                    nameView.setText("");
                }

                // Exchange notices show both sides: the pay rows take from_coin and from_amount,
                // the exchange rows take to_coin and to_amount, and the servings row takes num.
                // The amount row is not fed from msgData.amount here.
                currencyLeapView.setText(R.string.sys_noti_pay_currency);
                currencyView.setText(bbTransferInModel.msgData.from_coin);
                numLeapView.setText(R.string.sys_noti_pay_num);
                numView.setText(bbTransferInModel.msgData.from_amount);

                dateLeapView.setText(R.string.sys_noti_exchange_date);
                dateView.setText(DateFormatter.formatDate(bbTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_exchange_order_no);
                orderNoView.setText(bbTransferInModel.msgData.order_no);

                currencyExchangeLeapView.setText(R.string.sys_noti_exchange_currency);
                currencyExchangeView.setText(bbTransferInModel.msgData.to_coin);
                numExchangeLeapView.setText(R.string.sys_noti_exchange_num);
                numExchangeView.setText(bbTransferInModel.msgData.to_amount);
                servingsLeapView.setText(R.string.sys_noti_exchange_servings);
                servingsView.setText(bbTransferInModel.msgData.num);
                break;
            case "10502":
                amountView.setText(NotificationBBTransferInPartView.formatAmount(msg.msgData.amount,"-"));
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_bb_transfer_out);
                NotificationBBTransferOutModel bbTransferOutModel = (NotificationBBTransferOutModel)msg;

                nameLeapView.setText(R.string.sys_noti_exchange_to);
                if(bbTransferOutModel.msgData.userData != null) {
                    chatHeadView.setUserData(bbTransferOutModel.msgData.userData, false);
                    nameView.setText(HandleFormatter.formatUserName(bbTransferOutModel.msgData.userData));
                }else {
                    nameView.setText("");
                }

                currencyLeapView.setText(R.string.sys_noti_pay_currency);
                currencyView.setText(bbTransferOutModel.msgData.from_coin);
                numLeapView.setText(R.string.sys_noti_pay_num);
                numView.setText(bbTransferOutModel.msgData.from_amount);

                dateLeapView.setText(R.string.sys_noti_exchange_date);
                dateView.setText(DateFormatter.formatDate(bbTransferOutModel.msgData.date));
                orderNoLeapView.setText(R.string.sys_noti_exchange_order_no);
                orderNoView.setText(bbTransferOutModel.msgData.order_no);
                currencyExchangeLeapView.setText(R.string.sys_noti_exchange_currency);
                currencyExchangeView.setText(bbTransferOutModel.msgData.to_coin);
                numExchangeLeapView.setText(R.string.sys_noti_exchange_num);
                numExchangeView.setText(bbTransferOutModel.msgData.to_amount);
                servingsLeapView.setText(R.string.sys_noti_exchange_servings);
                servingsView.setText(bbTransferOutModel.msgData.num);
                break;
            // The OTC cases fill the same rows as the block-chain ones and add the union order
            // rows.
            case "10601":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_otc_transfer_app_in);

                NotificationOTCTransferInModel otcTransferInModel = (NotificationOTCTransferInModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_in_currency);
                currencyView.setText(otcTransferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_in_num);
                numView.setText(otcTransferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_in_date);
                dateView.setText(DateFormatter.formatDate(otcTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_in_order_no);
                orderNoView.setText(otcTransferInModel.msgData.order_no);

                unionOrderNoLeapView.setText(R.string.sys_noti_union_order_no);
                unionOrderNoView.setText(otcTransferInModel.msgData.order_no);
                break;
            case "10602":
                // Same SIE rule as the 10302 case: only the header gets a "-" prefix, and the
                // amount row stays unsigned.
                if("SIE".equalsIgnoreCase(msg.msgData.currency)){
                    amountView.setText("-" + msg.msgData.amount);
                }else {
                    amountView.setText(msg.msgData.amount);
                }
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_otc_transfer_app_out);

                NotificationOTCTransferOutModel otcTransferOutModel = (NotificationOTCTransferOutModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_out_currency);
                currencyView.setText(otcTransferOutModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_out_num);
                numView.setText(otcTransferOutModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_out_date);
                dateView.setText(DateFormatter.formatDate(otcTransferOutModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_out_order_no);
                orderNoView.setText(otcTransferOutModel.msgData.order_no);
                unionOrderNoLeapView.setText(R.string.sys_noti_union_order_no);
                unionOrderNoView.setText(otcTransferOutModel.msgData.order_no);
                break;
            case "10603":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_otc_app_refound);

                NotificationOTCRefoundModel otcRefoundModel = (NotificationOTCRefoundModel)msg;
                currencyLeapView.setText(R.string.sys_noti_refound_currency);
                currencyView.setText(otcRefoundModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_refound_num);
                numView.setText(otcRefoundModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_refound_date);
                dateView.setText(DateFormatter.formatDate(otcRefoundModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_refound_order_no);
                orderNoView.setText(otcRefoundModel.msgData.order_no);
                unionOrderNoLeapView.setText(R.string.sys_noti_union_order_no);
                unionOrderNoView.setText(otcRefoundModel.msgData.order_no);
                break;
            // Cases 10701 to 10704 all read NotificationOpenApiCommonModel and fill the same four
            // rows. 10701 uses the transfer-out label strings, and 10702 to 10704 use the
            // transfer-in ones. Each of the four sets its own title.
            case "10701":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_open_api_payment);
                NotificationOpenApiCommonModel openApiTransferOutModel = (NotificationOpenApiCommonModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_out_currency);
                currencyView.setText(openApiTransferOutModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_out_num);
                numView.setText(openApiTransferOutModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_out_date);
                dateView.setText(DateFormatter.formatDate(openApiTransferOutModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_out_order_no);
                orderNoView.setText(openApiTransferOutModel.msgData.order_no);
                break;
            case "10702":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_open_api_get_cash);
                NotificationOpenApiCommonModel openApiTransferInModel = (NotificationOpenApiCommonModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_in_currency);
                currencyView.setText(openApiTransferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_in_num);
                numView.setText(openApiTransferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_in_date);
                dateView.setText(DateFormatter.formatDate(openApiTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_in_order_no);
                orderNoView.setText(openApiTransferInModel.msgData.order_no);
                break;
            case "10703":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_open_api_recharge);
                NotificationOpenApiCommonModel openApiRechargeTransferInModel = (NotificationOpenApiCommonModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_in_currency);
                currencyView.setText(openApiRechargeTransferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_in_num);
                numView.setText(openApiRechargeTransferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_in_date);
                dateView.setText(DateFormatter.formatDate(openApiRechargeTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_in_order_no);
                orderNoView.setText(openApiRechargeTransferInModel.msgData.order_no);
                break;
            case "10704":
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.notification_sys_textjson_msg_conv_subtitle_open_api_reward_distribution);
                NotificationOpenApiCommonModel openApiRewardDistributionTransferInModel = (NotificationOpenApiCommonModel)msg;
                currencyLeapView.setText(R.string.sys_noti_transfer_in_currency);
                currencyView.setText(openApiRewardDistributionTransferInModel.msgData.currency);

                numLeapView.setText(R.string.sys_noti_transfer_in_num);
                numView.setText(openApiRewardDistributionTransferInModel.msgData.amount);

                dateLeapView.setText(R.string.sys_noti_transfer_in_date);
                dateView.setText(DateFormatter.formatDate(openApiRewardDistributionTransferInModel.msgData.date));

                orderNoLeapView.setText(R.string.sys_noti_transfer_in_order_no);
                orderNoView.setText(openApiRewardDistributionTransferInModel.msgData.order_no);
                break;
            // Cases 10801 to 10804 cast nothing. They read only base msgData fields and fill the
            // header, the amount row and the date row, with a title per type.
            case "10801":
                //增发
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.sys_noti_sie_increase_payment_title);
                numLeapView.setText(R.string.sys_noti_event_change_num);
                numView.setText(msg.msgData.amount);
                dateLeapView.setText(R.string.sys_noti_event_time);
                dateView.setText(DateFormatter.formatDate(msg.msgData.date));
                break;
            case "10802":
                //回收
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.sys_noti_sie_deduction_title);
                numLeapView.setText(R.string.sys_noti_event_change_num);
                numView.setText(msg.msgData.amount);
                dateLeapView.setText(R.string.sys_noti_event_time);
                dateView.setText(DateFormatter.formatDate(msg.msgData.date));
                break;
            case "10803":
                //持币
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.sys_noti_sie_reward_hold_coin_title);
                numLeapView.setText(R.string.sys_noti_event_change_num);
                numView.setText(msg.msgData.amount);
                dateLeapView.setText(R.string.sys_noti_event_time);
                dateView.setText(DateFormatter.formatDate(msg.msgData.date));
                break;
            case "10804":
                //推荐
                amountView.setText(msg.msgData.amount);
                titleView.setText(R.string.sys_noti_sie_reward_recommend_title);
                numLeapView.setText(R.string.sys_noti_event_change_num);
                numView.setText(msg.msgData.amount);
                dateLeapView.setText(R.string.sys_noti_event_time);
                dateView.setText(DateFormatter.formatDate(msg.msgData.date));
                break;
            default:
                titleView.setText("");
                break;
        }
        // Adds the filled detail view once. bindDetailView is called only from onCreate, so the
        // container never holds more than one detail block.
        detailContainer.addView(detailItemView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(NotificationBaseModel.class.getSimpleName(),msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

}
