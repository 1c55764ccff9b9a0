/*
 * Ignores the url extra: getUrl returns UrlConstants.URL as read at creation, so changing URL
 * redirects the login.
 */
package com.elrolor.ysdinghuo.auth;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdinghuo.home.WebActivity;

/**
 * The login screen: the active server's web login.
 */
public class LoginWebActivity extends WebActivity {

    @Override
    protected String getUrl() {
        return UrlConstants.URL;
    }
}
