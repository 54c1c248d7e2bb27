/*
 * Binds each ConsensusListModel to an adapter_my_consensus_item row, putting its name and value
 * into two text views; BaseQuickAdapter stores the list, creates holders and calls convert for
 * each bound row.
 */
package com.zalnonex.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.ConsensusListModel;
import com.cydelor.zclient.R;

import java.util.List;

public class MyConsensusAdapter extends BaseQuickAdapter<ConsensusListModel, BaseViewHolder> {
    public MyConsensusAdapter(@Nullable List<ConsensusListModel> data) {
        super(R.layout.adapter_my_consensus_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsensusListModel item) {
        helper.setText(R.id.tv_consensus_name, item.getName());
        helper.setText(R.id.tv_consensus_amount, item.getValue());
    }
}
