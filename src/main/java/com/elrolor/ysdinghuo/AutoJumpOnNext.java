/*
 * Handles the tick of an RxJava Long stream by routing away from StartActivity; the emitted value
 * is not used. When autoLoginSuccess is set and OAuthService returns user info, it sets push tags,
 * stores a base web URL in the static UrlConstants.BASE_WEBAPP_URL and opens the matching screen.
 * A false flag or null user info sends the user to login instead.
 */
package com.elrolor.ysdinghuo;

import android.content.Intent;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import rx.functions.Action1;

class AutoJumpOnNext implements Action1<Long>{

    final StartActivity activity;

    AutoJumpOnNext(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        LogUtils.w("StartActivity", "3秒自动跳转" + activity.autoLoginSuccess);
        if (activity.autoLoginSuccess) {
            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
            if (userInfoBean != null) {
                LogUtils.e("StartActivity", "userInfoBean" + new Gson().toJson(userInfoBean));
                activity.setPushTag(userInfoBean);
                // type 3 goes to the buyer web app
                if (userInfoBean.getType_() != 3) {
                    // isManagerH5 picks the web manager home (WebURLManage plus "home") over the
                    // native HomePageActivity.
                    if (UrlConstants.isManagerH5) {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage+ "home";
                        WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                        activity.finish();
                    } else {
                        // BASE_WEBAPP_URL is static, so the value written here stays set for any
                        // later reader after this activity finishes.
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;

                        Intent intent = new Intent(activity, HomePageActivity.class);
                        // The home screen gets the stored "user_info" string as its "data" extra.
                        intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                    WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                    activity.finish();
                }
            } else {
                activity.goLogin();
            }
        } else {
            activity.goLogin();
        }
    }
}
