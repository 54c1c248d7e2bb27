/*
 * Response model that pairs one Receive record with a list of Accpets records. Every nested field
 * is a String, including amounts, dates and ctc_id, so callers must parse them before doing
 * arithmetic or comparisons. Both nested classes are non-static inner classes, so each instance
 * belongs to an enclosing response object.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

public class CoinExchangeAcceptResponse implements Serializable {
    /**
     * Header record of the response; it stays null until set.
     */
    private Receive info;

    /**
     * One entry per accept; the list stays null until set, and the setter stores the caller's list
     * itself rather than a copy.
     */
    private List<Accpets> accepts;

    public Receive getInfo() {
        return info;
    }

    public void setInfo(Receive info) {
        this.info = info;
    }

    public List<Accpets> getAccepts() {
        return accepts;
    }

    public void setAccepts(List<Accpets> accepts) {
        this.accepts = accepts;
    }

    /**
     * Because this is a non-static inner class, building one in code needs an enclosing instance,
     * as in response.new Receive().
     */
    public class Receive {
        private String order_no;
        private String uuid;
        private String memo;
        private String ex_num;
        private String from_stype;
        private String from_amount;
        private String to_stype;
        private String to_amount;
        private String cdate;
        /**
         * ctc_id is text here, while CoinExchangeAcceptModel and CoinExchangePayResponse hold it
         * as an int, so matching them needs a conversion such as Integer.parseInt, which throws on
         * non-numeric text.
         */
        private String ctc_id;
        private String user_id;

        public String getEx_num() {
            return ex_num;
        }

        public void setEx_num(String ex_num) {
            this.ex_num = ex_num;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }

        public String getTo_stype() {
            return to_stype;
        }

        public void setTo_stype(String to_stype) {
            this.to_stype = to_stype;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getFrom_amount() {
            return from_amount;
        }

        public void setFrom_amount(String from_amount) {
            this.from_amount = from_amount;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTo_amount() {
            return to_amount;
        }

        public void setTo_amount(String to_amount) {
            this.to_amount = to_amount;
        }

        public String getCtc_id() {
            return ctc_id;
        }

        public void setCtc_id(String ctc_id) {
            this.ctc_id = ctc_id;
        }

        public String getFrom_stype() {
            return from_stype;
        }

        public void setFrom_stype(String from_stype) {
            this.from_stype = from_stype;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }

    /**
     * Per-accept record that is also a non-static inner class; its uuid, ex_num and cdate are
     * Strings, just like the same-named fields in Receive.
     */
    public class Accpets {
        private String uuid;
        private String ca_id;
        private String ex_num;
        private String cdate;

        public String getEx_num() {
            return ex_num;
        }

        public void setEx_num(String ex_num) {
            this.ex_num = ex_num;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCa_id() {
            return ca_id;
        }

        public void setCa_id(String ca_id) {
            this.ca_id = ca_id;
        }

    }
}
