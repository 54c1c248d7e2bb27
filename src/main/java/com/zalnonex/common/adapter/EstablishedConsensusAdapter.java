/*
 * Binds consensus entries to rows and reports row taps to a ConsensusItemListener. Each entry's
 * own getItemType picks its view type. Every type uses the same row layout, so the type only
 * chooses the state text and which of the two button pairs is visible. The listener is optional
 * and may be set after construction: each click checks for it at that moment and reports the entry
 * with its position, not counting header rows.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalnonex.common.model.ConsensusListModel;
import com.cydelor.zclient.R;

import java.util.List;

/**
 * Rows of consensus entries, one view type per state (ConsensusListModel.getItemType). An entry
 * waiting for the second party's payment offers that party to pay or refuse; the first party can
 * publish it to the other side again or cancel it. Done, closed and closing entries only show
 * their state.
 */
public class EstablishedConsensusAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are the state codes entries report through getItemType. The public getters below hand
     * them to code that builds the entries, and stateText maps them to labels. TYPE_DEFAULT has no
     * case of its own and falls to the unknown label.
     */
    private static final int TYPE_DONE = 1;
    private static final int TYPE_CLOSED = 2;
    private static final int TYPE_WAIT_PAY_SECOND_PARTY = 3;
    private static final int TYPE_WAIT_PAY_FIRST_PARTY = 4;
    private static final int TYPE_CLOSING_BY_SELF = 5;
    private static final int TYPE_CLOSING_BY_OTHER = 6;
    private static final int TYPE_DEFAULT = 7;

    /**
     * Used only to resolve each row's state string resource.
     */
    private final Context context;
    /**
     * Null until setConsensusItemListener is called, so clicks before then are dropped.
     */
    private ConsensusItemListener consensusItemListener;

    public static int getDoneType() {
        return TYPE_DONE;
    }

    public static int getClosedType() {
        return TYPE_CLOSED;
    }

    public static int getWaitPaySecondPartyType() {
        return TYPE_WAIT_PAY_SECOND_PARTY;
    }

    public static int getWaitPayFirstPartyType() {
        return TYPE_WAIT_PAY_FIRST_PARTY;
    }

    public static int getClosingBySelfType() {
        return TYPE_CLOSING_BY_SELF;
    }

    public static int getClosingByOtherType() {
        return TYPE_CLOSING_BY_OTHER;
    }

    public static int getDefaultType() {
        return TYPE_DEFAULT;
    }

    public EstablishedConsensusAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // Leaves the view type to the entry itself, so a ConsensusListModel's getItemType decides
        // its row's type.
        MultiTypeDelegate<MultiItemEntity> delegate = new MultiTypeDelegate<MultiItemEntity>() {
            @Override
            protected int getItemType(MultiItemEntity entity) {
                return entity.getItemType();
            }
        };
        int[] types = {TYPE_DONE, TYPE_CLOSED, TYPE_WAIT_PAY_SECOND_PARTY, TYPE_WAIT_PAY_FIRST_PARTY,
                TYPE_CLOSING_BY_SELF, TYPE_CLOSING_BY_OTHER, TYPE_DEFAULT};
        // Every type points at the same layout. Registering all of them lets the delegate accept
        // each type, while convert tells them apart through getItemViewType.
        for (int type : types) {
            delegate.registerItemType(type, R.layout.adapter_established_consensus_item);
        }
        setMultiTypeDelegate(delegate);
    }

    public void setConsensusItemListener(ConsensusItemListener listener) {
        this.consensusItemListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity entity) {
        // This cast assumes every item in the data list is a ConsensusListModel; any other
        // MultiItemEntity would throw ClassCastException here.
        final ConsensusListModel model = (ConsensusListModel) entity;
        int type = helper.getItemViewType();
        helper.setText(R.id.tv_consensus_name, model.getName());
        helper.setText(R.id.tv_consensus_amount, model.getValue());
        helper.setText(R.id.tv_consensus_pay_amount, model.getValue2());
        helper.setText(R.id.tv_consensus_state, context.getString(stateText(type)));

        boolean secondPartyPays = type == TYPE_WAIT_PAY_SECOND_PARTY;
        boolean firstPartyWaits = type == TYPE_WAIT_PAY_FIRST_PARTY;
        // setGone shows the view when the flag is true and sets it to GONE otherwise. Type 3
        // therefore shows pay and refuse, type 4 shows publish and cancel, and every other type
        // shows none of the four.
        helper.setGone(R.id.btn_consensus_pay, secondPartyPays);
        helper.setGone(R.id.btn_consensus_refuse, secondPartyPays);
        helper.setGone(R.id.btn_consensus_publish, firstPartyWaits);
        helper.setGone(R.id.btn_consensus_cancel, firstPartyWaits);

        // The listeners are set again on each bind so they capture this row's current model; a
        // recycled row would otherwise report the entry it showed before.
        helper.setOnClickListener(R.id.btn_consensus_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consensusItemListener != null) {
                    // The position is read at click time, not at bind time, so it stays correct if
                    // rows have moved since binding.
                    consensusItemListener.onStartConsensus(model, positionOf(helper));
                }
            }
        });
        helper.setOnClickListener(R.id.btn_consensus_refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consensusItemListener != null) {
                    consensusItemListener.onRefuseConsensus(model, positionOf(helper));
                }
            }
        });
        helper.setOnClickListener(R.id.btn_consensus_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consensusItemListener != null) {
                    consensusItemListener.onPublishConsensus(model, positionOf(helper));
                }
            }
        });
        helper.setOnClickListener(R.id.btn_consensus_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consensusItemListener != null) {
                    consensusItemListener.onCancelConsensus(model, positionOf(helper));
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consensusItemListener != null) {
                    consensusItemListener.onItemClick(model, positionOf(helper));
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (consensusItemListener != null) {
                    consensusItemListener.onItemLongClick(model, positionOf(helper));
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Adapter positions count header views, and subtracting them gives the index into the data
     * list. For example, with one header, the row at adapter position 3 is entry 2.
     */
    private int positionOf(BaseViewHolder helper) {
        return helper.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * Maps a view type to its label resource. Both closing types share one label, and TYPE_DEFAULT
     * or any unlisted value gives the unknown label.
     */
    public static int stateText(int type) {
        switch (type) {
            case TYPE_DONE:
                return R.string.personal_wallet_consensus_state_done;
            case TYPE_CLOSED:
                return R.string.personal_wallet_consensus_state_closed;
            case TYPE_WAIT_PAY_SECOND_PARTY:
                return R.string.personal_wallet_consensus_state_to_pay;
            case TYPE_WAIT_PAY_FIRST_PARTY:
                return R.string.personal_wallet_consensus_state_waiting;
            case TYPE_CLOSING_BY_SELF:
            case TYPE_CLOSING_BY_OTHER:
                return R.string.personal_wallet_consensus_state_closing;
            default:
                return R.string.personal_wallet_unknown;
        }
    }

    /**
     * The actions a row offers; each gets the entry and its position in the list.
     */
    public interface ConsensusItemListener {
        void onStartConsensus(ConsensusListModel model, int position);

        void onPublishConsensus(ConsensusListModel model, int position);

        void onCancelConsensus(ConsensusListModel model, int position);

        void onRefuseConsensus(ConsensusListModel model, int position);

        void onItemClick(ConsensusListModel model, int position);

        void onItemLongClick(ConsensusListModel model, int position);

        /**
         * No row view fires onItemAction here; it exists only as part of the interface.
         */
        void onItemAction(ConsensusListModel model, int position);
    }
}
