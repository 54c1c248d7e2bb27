/*
 * Quick adapter that shows each AccountInfo as one item_sub_account row. Each row's TextButton is
 * titled with the account handle.
 */
package com.zalnonex.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.AccountInfo;
import com.cydelor.zclient.R;
import com.cydelor.zclient.preferences.views.TextButton;

import java.util.List;

public class SubAccountAdapter extends BaseQuickAdapter<AccountInfo, BaseViewHolder> {
    public SubAccountAdapter(@Nullable List<AccountInfo> list) {
        super(R.layout.item_sub_account, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountInfo item) {
        TextButton textButton = helper.getView(R.id.tb_info);
        // Only the handle is bound; other AccountInfo fields are not shown, and a reused row's
        // title is overwritten on each convert.
        textButton.setTitle(item.getHandle());
    }
}
