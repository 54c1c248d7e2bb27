/*
 * Plain serializable holder of login response values, all kept as strings in public fields whose
 * names match JSON-style keys such as open_id.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class ManagerAuthLoginModel implements Serializable {

    public String nickname;
    public String avatar;
    public String uid;
    public String open_id;
    public String app_id;
    public String session_id;
    public String expired;
    public String update_mode;
    public String update_url;
}
