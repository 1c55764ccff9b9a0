/*
 * Gson target for the stored user JSON; the field names match its keys type_ and company_id_.
 */
package com.elrolor.hdbaselibrary.userinfo.bean;

/**
 * The logged-in user as stored under "user_info". type_ 3 is a buyer.
 */
public class UserInfoBean {

    private int type_;

    private int company_id_;

    public int getType_() {
        return type_;
    }

    public int getCompany_id_() {
        return company_id_;
    }
}
