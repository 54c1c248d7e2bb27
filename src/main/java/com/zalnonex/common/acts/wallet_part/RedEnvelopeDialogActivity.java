/*
 * Shows a received red envelope as a transparent, dialog-like screen and lets the current user
 * open it. The caller packs the envelope model, the sender, the chat message id and the
 * conversation into the intent. onCreate reads them into fields, binds views, plays the entry
 * animation and asks the wallet info endpoint whether the user already holds this envelope.
 * Tapping the open button picks one of three accept methods by redPacketType, and each one spins
 * the button while its request runs. Success or certain error codes update the shared redBag
 * flags, save the model, post RxBus events and hand off to the details or overdue screen, and
 * every finish in the class goes through finishAndNotify.
 */
package com.zalnonex.common.acts.wallet_part;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.animation.RedEnvelopeAnimator;
import com.zalnonex.common.animation.Rotate3dAnimation;
import com.zalnonex.common.holder.FlagHolder;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.WalletConst;
import com.zalnonex.common.model.ObtainRedEnvelopeBean;
import com.zalnonex.common.model.RedEnvelopReceiptModel;
import com.zalnonex.common.model.RedEnvelopeQueryBean;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.messages.parts.RedBagNoticeBuilder;
import com.cydelor.zclient.utils.UserUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeDialogActivity
        extends BaseActivity implements View.OnClickListener {

    private final String tag = RedEnvelopeDialogActivity.class.getSimpleName();

    private View parentView;
    private ChatHeadViewNew senderHead;//触发用户的头像
    private ImageView openButton;//打开按钮（红包形状的）
    private ImageView closeButton;
    private TextView noteText;
    private TextView typeText;
    private TextView amountText;
    private TextView senderName;
    private View animView;//动画视图

    /**
     * Sender read as a Parcelable extra. Its name and id fill the header, and it is forwarded
     * unchanged to the details and overdue screens.
     */
    private UserIdName sender;
    /**
     * Envelope model shared between the network callbacks and local storage. The callbacks set its
     * flags and save it through the database helper, so its state after a response is what the
     * chat list sees.
     */
    private RedBagJsonModel redBag;
    /**
     * Supplies remoteId for the conversation-scoped accept URLs. The public accept path does not
     * use it.
     */
    private ConversationInfo conversation;
    /**
     * Id of the chat message that carried the envelope. It goes into receipts and refresh events,
     * and in the public accept path and the query callback an empty value skips all local
     * persistence.
     */
    private String messageId;

    /**
     * Extras are keyed by class simple names plus the literal "message_id", and onCreate reads
     * them back with the same keys, so a key changed on one side alone silently yields null. The
     * new screen fades in and the caller gets no exit animation.
     */
    public static final void launch(Activity activity,
                                    RedBagJsonModel redBagInfo,
                                    UserIdName sender,
                                    String messageId,
                                    ConversationInfo conversation) {
        Intent intent = new Intent(activity, RedEnvelopeDialogActivity.class);
        intent.putExtra(UserIdName.class.getSimpleName(), sender);
        intent.putExtra(RedBagJsonModel.class.getSimpleName(), redBagInfo);
        intent.putExtra("message_id", messageId);
        intent.putExtra(ConversationInfo.class.getSimpleName(), conversation);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0 is fully transparent, and it is set on both the window and the content root so
        // the layout draws over the previous screen like a dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().findViewById(android.R.id.content).
                setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_dialog_red_envelope);

        animView = findViewById(R.id.vAnim);

        // Outside touches do not finish the activity by themselves. Closing instead goes through
        // onClick, so the FlagHolder event is posted.
        setFinishOnTouchOutside(false);
        // The fields must be filled before bindViews, which reads redBag and sender straight away.
        redBag = (RedBagJsonModel) getIntent().
                getSerializableExtra(RedBagJsonModel.class.getSimpleName());
        sender = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
        messageId = getIntent().getStringExtra("message_id");
        conversation = (ConversationInfo) getIntent().getSerializableExtra(ConversationInfo.class.getSimpleName());

        bindViews();

        // The card animates in over 600 ms while the info query below runs in parallel.
        RedEnvelopeAnimator animator = new RedEnvelopeAnimator(this);
        animator.animateIn(animView, 600L);

        // Both branches share queryCallback. Type "2" sends only the id, while every other type
        // asks for a single record (offset 0, limit 1).
        if ("2".equalsIgnoreCase(redBag.redPacketType)) {//查询公共红包信息
            queryRedEnvelopeInfo();
        } else {//通过分页查询
            queryRedEnvelopeWithPaging();
        }
    }

    /**
     * Every caller in this class passes false.
     */
    public void showLoading(boolean canEdit) {
        showProgressDialog(getResources().getString(R.string.conversation_loading), canEdit);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Looks up the views, then fills the note, the type line from RedBagNoticeBuilder, the sender
     * name and avatar, and loads the envelope icon into the open button.
     */
    private void bindViews() {

        senderHead = (ChatHeadViewNew) findViewById(R.id.iv_send_red_envelope_ic);
        openButton = (ImageView) findViewById(R.id.iv_open_red_envelope);
        closeButton = (ImageView) findViewById(R.id.iv_close_red_envelope);
        noteText = (TextView) findViewById(R.id.tv_red_envelope_note);
        typeText = (TextView) findViewById(R.id.tv_red_envelope_type);
        amountText = (TextView) findViewById(R.id.tv_one_red_envelope);
        senderName = (TextView) findViewById(R.id.tv_send_red_envelope_name);
        parentView = findViewById(R.id.parent_view);

        noteText.setText(redBag.title);
        typeText.setText(RedBagNoticeBuilder.INSTANCE.buildRedBagNotice(this, redBag));
        // With a model present its own iconUrl is loaded, otherwise the pink default coin URL.
        // Both show the same placeholder until Glide finishes.
        if (redBag != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.revelope_default_icon);//默认占位图
            Glide.with(this).load(redBag.iconUrl).apply(options).into(openButton);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.revelope_default_icon);//默认占位图
            Glide.with(this).load(WalletConst.DEFAULT_COIN_URL_PINK).apply(options).into(openButton);
        }

        senderName.setText(sender.getUserName());
        senderHead.setUserId(new UserId(sender.getUserId()));

        // The backdrop and the card both register this listener. Because the card's vAnim case
        // does nothing, taps on the card are consumed there and never close the dialog through the
        // backdrop.
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        parentView.setOnClickListener(this);
        animView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_view://关闭界面
            case R.id.iv_close_red_envelope:
                finishAndNotify();
                overridePendingTransition(0, R.anim.fade_out);
                break;
            case R.id.vAnim:
                break;
            // "2" goes to the public endpoint, and "1" or "3" go to the location accept with
            // coordinates. Any other value, including null (equalsIgnoreCase returns false for
            // null), goes to the plain conversation accept.
            case R.id.iv_open_red_envelope:
                if (redBag != null) {
                    if ("2".equalsIgnoreCase(redBag.redPacketType)) {
                        acceptPublicRedEnvelope(redBag);
                    } else if ("1".equalsIgnoreCase(redBag.redPacketType) || "3".equalsIgnoreCase(redBag.redPacketType)) {
                        acceptLocationRedEnvelope(redBag);
                    } else {
                        acceptRedEnvelope();
                    }
                }
                break;
            // Any other registered view closes the dialog the same way as the close button.
            default:
                finishAndNotify();
                overridePendingTransition(0, R.anim.fade_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling from running as well. The dialog closes
        // with no exit animation, unlike the fade used by the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndNotify();
            overridePendingTransition(0, 0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The pivot is the button's own centre, half its width and height; for example, a 120 by 80 px
     * button pivots at (60, 40). Each 800 ms cycle goes from 0 to 180 and repeats
     * Integer.MAX_VALUE times, so in practice it runs until stopFlipAnimation clears it.
     */
    private void startFlipAnimation() {
        final float centerX = openButton.getWidth() / 2.0f;
        final float centerY = openButton.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180, centerX, centerY,
                0f, Rotate3dAnimation.ROTATE_AXIS, true);
        rotation.setDuration(800);
        rotation.setRepeatCount(Integer.MAX_VALUE);
        openButton.startAnimation(rotation);
    }

    /**
     * Called on every failure and catch path. Success paths leave it running because the activity
     * finishes anyway.
     */
    public void stopFlipAnimation() {
        openButton.clearAnimation();
    }

    /**
     * Plain accept inside a conversation: posts the numeric redbag_id to the conversation-scoped
     * v2 accept URL. The spinner and loading dialog start first and are torn down by whichever
     * callback or catch block ends the attempt.
     */
    public void acceptRedEnvelope() {
        startFlipAnimation();
        showLoading(false);
        JSONObject paramsJson = new JSONObject();
        // A null remoteId becomes an empty segment, giving "/conversations//redbag/v2/accept".
        String remoteId = conversation.remoteId == null ? "" : conversation.remoteId.str();
        try {
            // Long.valueOf throws NumberFormatException for a non-numeric id. The catch below then
            // clears the spinner and dialog, and no request is sent.
            paramsJson.put("redbag_id", Long.valueOf(redBag.redBagId));
            // %1$s inserts remoteId, so remote id "abc" gives /conversations/abc/redbag/v2/accept.
            String url = String.format("/conversations/%1$s/redbag/v2/accept", remoteId);
            HttpClient.getInstance().request(url, paramsJson, requestTag, new HttpCallback<ObtainRedEnvelopeBean>() {
                @Override
                public void onSuccessList(List<ObtainRedEnvelopeBean> arr, String message) {

                }

                @Override
                public void onSuccess(ObtainRedEnvelopeBean redEnvelope, String message) {
                    // Once the dialog is finishing, a late response does nothing at all: no
                    // navigation, no save, no events.
                    if (isFinishing()) {
                        return;
                    }
                    //发送红包领取结果的回执消息
                    JSONObject jsonObject = JsonUtils2.toJsonObject(new RedEnvelopReceiptModel(redBag.fromUserId, UserUtils.getUserId(RedEnvelopeDialogActivity.this), messageId));
                    RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), "4", jsonObject.toString()));
                    hideLoading();
                    redBag.hasBeenPickedUpBySelf = true;//标记已领取
                    ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                    RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                    // Details open before this activity finishes, so the user moves straight from
                    // the dialog to the result.
                    RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                    finishAndNotify();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    hideLoading();
                    stopFlipAnimation();
                    // Codes 404 and 509 mark the model overdue, save it, refresh the message and
                    // switch to the overdue dialog with a scale-in entry. Code 510 sets
                    // hasBeenBroughtOut and shows details as on success. Any other code only
                    // toasts the server text and leaves the dialog open, so the button can be
                    // tapped again.
                    switch (errorCode) {
                        case 404:
                        case 509:
                            redBag.isOverdue = true;
                            ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            RedEnvelopeOverdueDialogActivity.start(RedEnvelopeDialogActivity.this, sender);
                            finishAndNotify();
                            overridePendingTransition(R.anim.anim_enter_center_scale_alpha, 0);
                            break;
                        case 510:
                            redBag.hasBeenBroughtOut = true;
                            ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                            finishAndNotify();
                            break;
                        default:
                            Toast.makeText(RedEnvelopeDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            hideLoading();
            stopFlipAnimation();
        }
    }

    //领取地理位置群红包
    public void acceptLocationRedEnvelope(RedBagJsonModel redBagJsonModel) {
        // Same flow as acceptRedEnvelope, but the body also carries i_type and the two coordinates
        // taken from the message's stored location JSON.
        startFlipAnimation();
        showLoading(false);
        JSONObject paramsJson = new JSONObject();
        String remoteId = conversation.remoteId == null ? "" : conversation.remoteId.str();
        try {
            // A missing location payload is raised as JSONException so it takes the same catch
            // path: spinner stopped, dialog hidden, nothing sent.
            if (redBagJsonModel.locationMessageDataJson == null) {
                throw new JSONException("locationMessageDataJson is null");
            }
            JSONObject locationDataJson = new JSONObject(redBagJsonModel.locationMessageDataJson);
            paramsJson.put("redbag_id", Long.valueOf(redBag.redBagId));
            // onClick only routes types "1" and "3" here, so type "3" is sent as i_type 3.
            paramsJson.put("i_type", Integer.parseInt(redBag.redPacketType));
            // optString returns "" for an absent key, so a payload without a coordinate sends
            // empty strings instead of failing.
            paramsJson.put("south_coordinate", locationDataJson.optString("southCoordinate"));
            paramsJson.put("west_coordinate", locationDataJson.optString("westCoordinate"));
            String url = String.format("/conversations/%1$s/redbag/v2/accept", remoteId);
            HttpClient.getInstance().request(url, paramsJson, requestTag, new HttpCallback<ObtainRedEnvelopeBean>() {
                @Override
                public void onSuccessList(List<ObtainRedEnvelopeBean> arr, String message) {

                }

                @Override
                public void onSuccess(ObtainRedEnvelopeBean redEnvelope, String message) {
                    if (isFinishing()) {
                        return;
                    }
                    //发送红包领取结果的回执消息
                    JSONObject jsonObject = JsonUtils2.toJsonObject(new RedEnvelopReceiptModel(redBag.fromUserId, UserUtils.getUserId(RedEnvelopeDialogActivity.this), messageId));
                    RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), "4", jsonObject.toString()));
                    hideLoading();
                    redBag.hasBeenPickedUpBySelf = true;//标记已领取
                    ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                    RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                    RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                    finishAndNotify();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    hideLoading();
                    stopFlipAnimation();
                    switch (errorCode) {
                        case 404:
                        case 509:
                            redBag.isOverdue = true;
                            ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            RedEnvelopeOverdueDialogActivity.start(RedEnvelopeDialogActivity.this, sender);
                            finishAndNotify();
                            overridePendingTransition(R.anim.anim_enter_center_scale_alpha, 0);
                            break;
                        case 510:
                            redBag.hasBeenBroughtOut = true;
                            ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                            finishAndNotify();
                            break;
                        // Code 1019 shows a localised tip from resources instead of the server
                        // text and changes no state, leaving the dialog open.
                        case 1019:
                            Toast.makeText(RedEnvelopeDialogActivity.this, getString(R.string.conversation_red_bag_location_save_setting_tip2), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RedEnvelopeDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            hideLoading();
            stopFlipAnimation();
        }
    }

    //领取公共红包
    public void acceptPublicRedEnvelope(RedBagJsonModel redBagJsonModel) {
        // Public accept is not scoped to a conversation, so the URL has no remote id. The body
        // sends the id and the numeric i_type.
        startFlipAnimation();
        showLoading(false);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("redbag_id", Long.valueOf(redBag.redBagId));
            paramsJson.put("i_type", Integer.parseInt(redBag.redPacketType));
            HttpClient.getInstance().request("/wallet/v2/redbag/public/accept", paramsJson, requestTag, new HttpCallback<ObtainRedEnvelopeBean>() {
                @Override
                public void onSuccessList(List<ObtainRedEnvelopeBean> arr, String message) {

                }

                @Override
                public void onSuccess(ObtainRedEnvelopeBean redEnvelope, String message) {
                    if (isFinishing()) {
                        return;
                    }
                    // When the envelope was opened without a chat message id, no receipt, flag,
                    // save or refresh happens, but the details screen still opens.
                    if (StringUtils.isNotEmpty(messageId)) {
                        //发送红包领取结果的回执消息
                        JSONObject jsonObject = JsonUtils2.toJsonObject(new RedEnvelopReceiptModel(redBag.fromUserId, UserUtils.getUserId(RedEnvelopeDialogActivity.this), messageId));
                        RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), "4", jsonObject.toString()));
                        redBag.hasBeenPickedUpBySelf = true;//标记已领取
                        ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                        RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                    }
                    hideLoading();
                    RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                    finishAndNotify();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    hideLoading();
                    stopFlipAnimation();
                    switch (errorCode) {
                        case 404:
                        case 509:
                            // The same messageId guard applies on failure: state is saved only
                            // when there is a message to refresh, while the overdue dialog always
                            // shows.
                            if (StringUtils.isNotEmpty(messageId)) {
                                redBag.isOverdue = true;
                                ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                                RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            }
                            RedEnvelopeOverdueDialogActivity.start(RedEnvelopeDialogActivity.this, sender);
                            finishAndNotify();
                            overridePendingTransition(R.anim.anim_enter_center_scale_alpha, 0);
                            break;
                        case 510:
                            // With no messageId, details still open, but hasBeenBroughtOut is not
                            // set on the passed model.
                            if (StringUtils.isNotEmpty(messageId)) {
                                redBag.hasBeenBroughtOut = true;
                                ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                                RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                            }
                            RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                            finishAndNotify();
                            break;
                        case 1019:
                            Toast.makeText(RedEnvelopeDialogActivity.this, getString(R.string.conversation_red_bag_location_save_setting_tip2), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RedEnvelopeDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            hideLoading();
            stopFlipAnimation();
        }
    }

    //分页查询红包详细信息
    public void queryRedEnvelopeWithPaging() {
        // Requests one record from the start of the list. The result goes to queryCallback like
        // the public query.
        showLoading(false);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("redbag_id", Long.valueOf(redBag.redBagId));
            paramsJson.put("offset", 0);
            paramsJson.put("limit", 1);
        } catch (JSONException | NumberFormatException e) {

        }
        HttpClient.getInstance().request("/wallet/v2/redbag/info", paramsJson, requestTag, queryCallback);
    }

    /**
     * Shared by both query methods. On failure it toasts a message mapped from the error code by
     * WalletApi and closes the dialog. On success it acts only when getMyAccept is non-null,
     * meaning the current user already holds this envelope. In that case the flag is saved (when
     * messageId is present) and the details screen replaces the dialog; otherwise the dialog stays
     * open for the open button.
     */
    private HttpCallback<RedEnvelopeQueryBean> queryCallback = new HttpCallback2<RedEnvelopeQueryBean>() {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            hideLoading();
            ToastUtils.showToast(RedEnvelopeDialogActivity.this, WalletApi.getErrorMessage(errorCode, RedEnvelopeDialogActivity.this));
            finishAndNotify();
        }

        @Override
        public void onSuccess(RedEnvelopeQueryBean json, String rawString) {
            hideLoading();
            // A null getMyAccept result only removes the loading dialog, leaving the user to tap
            // the open button.
            if (json.getMyAccept() != null) {//自己领取了此红包
                if (StringUtils.isNotEmpty(messageId)) {
                    redBag.hasBeenPickedUpBySelf = true;//标记已领取
                    ((ZApplication) getApplication()).getDbHelper().createOrUpdateRedBagJsonModel(redBag);
                    RxBus.getInstance().post(new SendTextJsonMessageEntity(RedEnvelopeDialogActivity.this.getClass().getSimpleName(), 1, messageId));
                }
                RedEnvelopeDetailsActivity.start(RedEnvelopeDialogActivity.this, redBag, sender, conversation);
                finishAndNotify();
            }
        }
    };

    //查询公共红包详细信息
    public void queryRedEnvelopeInfo() {
        // Public query: sends only the id with no paging fields, and the result is handled by
        // queryCallback.
        showLoading(false);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("redbag_id", Long.valueOf(redBag.redBagId));
        } catch (JSONException | NumberFormatException e) {

        }
        HttpClient.getInstance().request("/wallet/v2/redbag/info", paramsJson, requestTag, queryCallback);
    }

    /**
     * Posts FlagHolder(true) on RxBus before finishing. Every finish in this class comes through
     * here, so each close is paired with this event.
     */
    public void finishAndNotify() {
        RxBus.getInstance().post(new FlagHolder(true));
        finish();
    }
}
