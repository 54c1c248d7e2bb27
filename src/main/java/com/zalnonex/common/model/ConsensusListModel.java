/*
 * Row model for the established-consensus list, describing an agreement between two sides through
 * numbered field pairs for open ids, names, values, trade numbers and pay states, plus the overall
 * state, order and merchant data. It implements MultiItemEntity so that a multi-type list adapter
 * can ask each row for its view type. getItemType chooses that type from the state string and
 * identity, and returns the ids supplied by EstablishedConsensusAdapter.
 */
package com.zalnonex.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalnonex.common.adapter.EstablishedConsensusAdapter;

import java.io.Serializable;

public class ConsensusListModel implements MultiItemEntity, Serializable {

    private int id;
    private String app_id;
    private long created_at;
    private long updated_at;
    private String open_id;
    private String open_id1;
    private String open_id2;
    private String state;
    private String name;
    private String name1;
    private String name2;
    private String value;
    private String value1;
    private String value2;
    private String order_id;
    private String trade_no1;
    private String trade_no2;

    /**
     * Only the values 1 and 2 matter to getItemType; any other value, including the default 0,
     * sends the wait and closing states to the default type.
     */
    private int identity;

    /**
     * The pay states are stored for display only and play no part in choosing the item type.
     */
    private int pay_state1;
    private int pay_state2;

    private String merchant_id;
    private String merchant_uuid;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getOpen_id1() {
        return open_id1;
    }

    public void setOpen_id1(String open_id1) {
        this.open_id1 = open_id1;
    }

    public String getOpen_id2() {
        return open_id2;
    }

    public void setOpen_id2(String open_id2) {
        this.open_id2 = open_id2;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTrade_no1() {
        return trade_no1;
    }

    public void setTrade_no1(String trade_no1) {
        this.trade_no1 = trade_no1;
    }

    public String getTrade_no2() {
        return trade_no2;
    }

    public void setTrade_no2(String trade_no2) {
        this.trade_no2 = trade_no2;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPay_state1() {
        return pay_state1;
    }

    public void setPay_state1(int pay_state1) {
        this.pay_state1 = pay_state1;
    }

    public int getPay_state2() {
        return pay_state2;
    }

    public void setPay_state2(int pay_state2) {
        this.pay_state2 = pay_state2;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_uuid() {
        return merchant_uuid;
    }

    public void setMerchant_uuid(String merchant_uuid) {
        this.merchant_uuid = merchant_uuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The checks run in order, and state is matched ignoring case, so "done" and "close" win
     * whatever identity is. A null state fails every equalsIgnoreCase test and falls through to
     * the default type.
     */
    @Override
    public int getItemType() {
        if ("done".equalsIgnoreCase(this.state)) {
            return EstablishedConsensusAdapter.getDoneType();
        }
        if ("close".equalsIgnoreCase(this.state)) {
            return EstablishedConsensusAdapter.getClosedType();
        }

        // "wait_open2_pay" gives the second-party type when identity is 2 and the first-party type
        // when it is 1.
        if ("wait_open2_pay".equalsIgnoreCase(this.state) && this.identity == 2) {
            return EstablishedConsensusAdapter.getWaitPaySecondPartyType();
        }
        if ("wait_open2_pay".equalsIgnoreCase(this.state) && this.identity == 1) {
            return EstablishedConsensusAdapter.getWaitPayFirstPartyType();
        }

        // A closing state whose number matches identity counts as closing by self; for example
        // "CONNECT_CLOSING1" with identity 1 gives the self type.
        if ((("connect_closing1".equalsIgnoreCase(this.state) && this.identity == 1) || ("connect_closing2".equalsIgnoreCase(this.state) && this.identity == 2))) {
            return EstablishedConsensusAdapter.getClosingBySelfType();
        }

        // The crossed pairs count as closing by the other side; for example "connect_closing1"
        // with identity 2 gives the other type.
        if ((("connect_closing1".equalsIgnoreCase(this.state) && this.identity == 2) || ("connect_closing2".equalsIgnoreCase(this.state) && this.identity == 1))) {
            return EstablishedConsensusAdapter.getClosingByOtherType();
        }

        // Reached for a null state, for any unlisted state string, and for wait or closing states
        // whose identity is neither 1 nor 2.
        return EstablishedConsensusAdapter.getDefaultType();
    }
}
