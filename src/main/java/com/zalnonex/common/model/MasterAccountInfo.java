/*
 * Serializable holder that pairs one master AccountInfo and a uid with a list of slave AccountInfo
 * entries, read and written through plain getters and setters.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

public class MasterAccountInfo implements Serializable {

    private AccountInfo master;
    private String uid;
    private List<AccountInfo> slave;


    public AccountInfo getMaster() {
        return master;
    }

    public void setMaster(AccountInfo master) {
        this.master = master;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object; it stays
     * null until setSlave is called.
     */
    public List<AccountInfo> getSlave() {
        return slave;
    }

    public void setSlave(List<AccountInfo> slave) {
        this.slave = slave;
    }
}
