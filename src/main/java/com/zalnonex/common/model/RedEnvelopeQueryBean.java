package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

/** A red envelope's details (/wallet/v2/redbag/info): the envelope, its shares, the best share's user and the user's own share. */
public class RedEnvelopeQueryBean implements Serializable {
    private RedBagMsgInfo info;
    private List<ObtainRedEnvelopeChildBean> accepts;
    private String best;
    private ObtainRedEnvelopeChildBean myAccept;

    public RedBagMsgInfo getInfo() {
        return info;
    }

    public List<ObtainRedEnvelopeChildBean> getAccepts() {
        return accepts;
    }

    public String getBest() {
        return best;
    }

    public ObtainRedEnvelopeChildBean getMyAccept() {
        return myAccept;
    }
}
