/*
 * Shows coin function menu entries, naming each in Chinese or English by the user's language
 * setting and loading the icon of the applet linked to the item. Tapping a row builds a
 * ConversationInfo from the item's conv and creator ids and opens that applet through
 * EnterMiniProgramActivity2 with the source tag "wallet_control_page".
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.acts.EnterMiniProgramActivity2;
import com.zalnonex.common.model.CoinFunctionMenuModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.common.utils.locale.LocaleUtils;
import com.zalnonex.common.views.CircleImageView;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class CoinMenuAdapter extends BaseQuickAdapter<CoinFunctionMenuModel, BaseViewHolder> {

    private Context context;

    public CoinMenuAdapter(List<CoinFunctionMenuModel> data, Context context) {
        super(R.layout.adapter_coin_menu, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinFunctionMenuModel item) {
        // The language is looked up on every bind, so a change of setting shows on the next
        // rebind.
        if (isChineseLanguage(context)) {
            helper.setText(R.id.coin_menu_name, item.getName_zh());
        } else {
            helper.setText(R.id.coin_menu_name, item.getName_en());
        }

        CircleImageView icon = helper.getView(R.id.coin_menu_icon);
        // The icon comes from the item's attached app, so an item is expected to carry a non-null
        // app.
        Glide.with(context).load(item.getApp().getApp_icon()).apply(ImageOptions.appIconOptions()).into(icon);

        // A new listener is set on each bind and captures this bind's item, so a recycled row
        // always opens the entry it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.remoteId = new RConvId(item.getConv());
                conversationInfo.creator = new UserId(item.getCreator());

                EnterMiniProgramActivity2.startWithApplet(context, conversationInfo, item.getApp(), "wallet_control_page");
            }
        });
    }

    /**
     * Only the language part of the locale counts, so any Chinese region variant counts as Chinese
     * and the comparison ignores case.
     */
    private boolean isChineseLanguage(Context context) {
        String lang = LocaleUtils.toLocale(UserUtils.getLanguageSetting(context)).getLanguage();
        if ("zh".equalsIgnoreCase(lang)) {
            return true;
        }
        return false;
    }
}
