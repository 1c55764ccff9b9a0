/*
 * Parses the stored user JSON anew on every call.
 */
package com.elrolor.ysdhlibrary.oauth;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.google.gson.Gson;

/**
 * The login state: the user stored under "user_info".
 */
public class OAuthService {

    /**
     * The stored user, or null when none is stored.
     */
    public UserInfoBean getUserInfo() {
        // getPara gives an empty string when nothing is stored, and Gson returns null for empty
        // input.
        return new Gson().fromJson(ShareDataManager.getInstance().getPara("user_info"), UserInfoBean.class);
    }
}
