/*
 * Routes the user away from StartActivity when an RxJava stream reports an error. The error itself
 * is ignored, and the same choice is made as in the activity's own timer callbacks. It reads the
 * activity's package-visible autoLoginSuccess flag and fetches user info from the SDK's
 * OAuthService. It then sets push tags through setPushTag and opens the manager web app, the
 * native home screen or the buyer web app, or calls goLogin; every branch ends by finishing the
 * activity.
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

class AutoJumpOnError implements Action1<Throwable> {

    /**
     * Held for the life of this handler; every navigation starts from this activity and then
     * finishes it.
     */
    final StartActivity activity;

    AutoJumpOnError(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        LogUtils.w("StartActivity", "3秒自动跳转" + activity.autoLoginSuccess);
        if (activity.autoLoginSuccess) {
            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
            LogUtils.e("StartActivity", "userInfoBean" + new Gson().toJson(userInfoBean));
            if (userInfoBean != null) {
                activity.setPushTag(userInfoBean);
                // Types other than 3 go to the manager side; type 3 falls through to the buyer web
                // app below.
                if (userInfoBean.getType_() != 3) {
                    if (UrlConstants.isManagerH5) {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage+ "home";
                        WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                        activity.finish();
                    } else {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;

                        Intent intent = new Intent(activity, HomePageActivity.class);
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
