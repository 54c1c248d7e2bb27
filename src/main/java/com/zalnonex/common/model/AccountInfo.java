/*
 * A plain serializable bean: each getter returns whatever its setter last stored, with no checks,
 * so null strings pass through unchanged.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** A master or sub account: its user, handle, e-mail and status (1 bound, 2 being unbound). */
public class AccountInfo implements Serializable {
    private String uid;
    private String handle;
    private String email;
    /**
     * An account never given a status holds 0, which is neither of the two values described above.
     */
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
