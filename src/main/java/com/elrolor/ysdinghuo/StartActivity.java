/*
 * Launch screen that gates the first run behind a consent dialog, initializes the SDKs and routes
 * the user after a short timer. onCreate calls initViews, which reads the stored "isFirstIn" flag:
 * the first run shows a dialog whose agree path calls start(preferences), and later runs call
 * start directly. start initializes analytics, the SDK, storage and push, and writes the flag as
 * false. It then schedules a timer: on the first run it goes to SplashActivity after 3000 ms;
 * otherwise, after 1000 ms, it reads user info and picks the manager web app, the native home, the
 * buyer web app or login. The timer subscription is kept in a field and cancelled in onDestroy.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.home.PrivacyWebActivity;
import com.elrolor.ysdinghuo.home.SplashActivity;
import com.elrolor.ysdinghuo.home.YinsiWebActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.LogManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.storage.StorageManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.layout_activity_start)
public class StartActivity extends AppCompatActivity {

    ImageView iv_bg, iv_logo;

    /**
     * Package-visible so the separate handler classes can read it; it starts true, and when false
     * both timer callbacks go straight to login without reading user info.
     */
    boolean autoLoginSuccess = true;

    /**
     * The pending timer, kept so onDestroy can cancel it before it fires.
     */
    private Subscription subscription;
    /**
     * Copy of the stored flag, read in initViews; start branches on this copy, so it must be set
     * before start runs.
     */
    private boolean isFirstIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews carries all the setup; bindEvents and initData have empty bodies here, so the
        // call order only matters if they gain code.
        setContentView(R.layout.layout_activity_start);
        bindEvents();
        initViews();
        initData();
    }

    public void bindEvents() {

    }

    public void initViews() {
        // Static flag on the application class, set true on every creation of this screen and
        // separate from both the private field and the stored preference.
        YSApplication.isFirstIn = true;
        iv_bg = findViewById(R.id.iv_bg);
        iv_logo = findViewById(R.id.iv_logo);

        findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);

        iv_logo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
        // Resets the stored device entries on every launch, before start runs any SDK setup.
        ShareDataManager.getInstance().save(StartActivity.this,"device","");
        ShareDataManager.getInstance().save(StartActivity.this,"deviceId","");
        ShareDataManager.getInstance().save(StartActivity.this,"scan_list11","com.elrolor.ysdinghuo");


        // Preferences file "myWelcome"; the default of true means a missing key (fresh install or
        // cleared data) counts as a first run.
        SharedPreferences preferences = getSharedPreferences("myWelcome", MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            // Dialog body holding the linked consent text and the checkbox that the agree button
            // requires.
            View content = LayoutInflater.from(this).inflate(R.layout.view_dialog_customer_price_analyze1, null);
            TextView tvContent = content.findViewById(R.id.tv_content);
            CheckBox checkboxRemember = content.findViewById(R.id.checkbox_remember);
            // The text holds exactly two 《》 titles; the span ranges below find them by first and
            // last bracket, so a third title inserted between them would get no link.
            String string = "请您仔细阅读并确认示例平台《服务协议》和《隐私政策》，我们将严格按照协议，为您提供更好的服务，如您同意，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。";
            SpannableStringBuilder spStr = new SpannableStringBuilder(string);
            // Each link covers the title including its 《》 brackets
            spStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.colorPrimary)), string.indexOf("《"), string.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first title opens PrivacyWebActivity; its range starts at the first 《 and ends
            // just past the first 》.
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PrivacyWebActivity.start(StartActivity.this, "https://www.order-app.example/doc/service.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without super drops ClickableSpan's default link color, so the
                    // primary color here comes only from the ForegroundColorSpan on the same
                    // range.
                    ds.setUnderlineText(false);
                    ds.bgColor = ContextCompat.getColor(StartActivity.this, R.color.white);
                }
            }, string.indexOf("《"), string.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // lastIndexOf selects the second title, which gets the same color and a link to
            // YinsiWebActivity.
            spStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.colorPrimary)), string.lastIndexOf("《"), string.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    YinsiWebActivity.start(StartActivity.this, "https://www.order-app.example/doc/service_privacy.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.bgColor = ContextCompat.getColor(StartActivity.this, R.color.white);
                }
            }, string.lastIndexOf("《"), string.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spStr);
            // Without LinkMovementMethod the TextView would not deliver taps to the
            // ClickableSpans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The dialog cannot be cancelled by back or by touching outside, so only the two
            // buttons leave it.
            BaseDialogManager.getInstance()
                    .getBuilder(this)
                    .setCancleable(false)
                    .haveTitle(true)
                    .setMessageView(content)
                    .setTitle("温馨提示")
                    .setTitleColor(ContextCompat.getColor(this, R.color.normal_name_value_name))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                    .setRightButtonText("同意")
                    .setLeftButtonText("不同意")
                    .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Agreement needs both the positive button and a checked box; a
                            // positive press with the box unchecked only shows a toast, so start
                            // is not called and the flag stays true for the next launch.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (checkboxRemember.isChecked()) {
                                    start(preferences);
                                } else {
                                    Toast.makeText(StartActivity.this, "您未同意隐私协议", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other button closes the launch screen without starting the
                                // SDKs or writing the flag.
                                StartActivity.this.finish();
                            }
                        }
                    }).create()
                    .showCanceledOnTouchOutside(false);
        } else {
            // Returning users skip the dialog and go straight to SDK setup and routing.
            start(preferences);
        }
    }

    /**
     * Sets a single environment tag, "test" when UrlConstants.isDev is true and "prod" otherwise,
     * with sequence 0; setPushTag later sends a larger set that includes the company id.
     */
    public void setProdOrTest() {
        Set<String> set = new HashSet<>();

        if (UrlConstants.isDev)
            set.add("test");
        else
            set.add("prod");
        JPushInterface.setTags(this, 0, set);
    }

    /**
     * Called from the consent dialog's agree path or directly from initViews; preferences must be
     * the "myWelcome" file so the flag written below is the one initViews reads.
     */
    final void start(SharedPreferences preferences) {
        // Analytics starts only when the active base URL is the formal one.
        if (UrlConstants.URL.equals(UrlConstants.URLFormal)) {
            StatService.start(this);
        }
        // The SDK is set up here, before the timer callbacks call YSSDK.getService.
        YSSDK.init(this);

        StorageManager.initFilePath(this, "YSDHProvider");
        LogManager.init(this);

        JPushInterface.setDebugMode(false);
        // Push must be initialized before setProdOrTest sends tags.
        JPushInterface.init(this);
        YSSDK.initTencent("YOUR_TENCENT_APP_ID");
        YSSDK.initWeChat(getString(R.string.wx_id));
        setProdOrTest();

        // apply writes asynchronously, but the branch below reads the field captured in initViews.
        // Example: on a fresh install the field is true, false is written, and the 3000 ms path
        // runs; on the next launch the read gives false and the 1000 ms routing path runs.
        SharedPreferences.Editor ed = preferences.edit(); //获取编辑器
        ed.putBoolean("isFirstIn", false);
        ed.apply();
        if (isFirstIn) {
            // The timer emits on the io scheduler, not the main thread; both the tick and the
            // error callback open SplashActivity, so a first run ends there either way.
            subscription = Observable.timer(3000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            startActivity(new Intent(StartActivity.this, SplashActivity.class));
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            startActivity(new Intent(StartActivity.this, SplashActivity.class));
                            finish();
                        }
                    });

        } else {
            // Later launches wait 1000 ms and then route according to login state and user type.
            subscription = Observable.timer(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long aLong) {
                                       LogUtils.w("StartActivity", "3秒自动跳转" + autoLoginSuccess);
                                       if (autoLoginSuccess) {
                                           // User info comes from the SDK's OAuthService; null
                                           // sends the user to login.
                                           UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                                           LogUtils.e("StartActivity", "userInfoBean" + new Gson().toJson(userInfoBean));
                                           if (userInfoBean != null) {
                                               // Push tags are updated with the company id before
                                               // leaving this screen.
                                               setPushTag(userInfoBean);
                                               // type 3 goes to the buyer web app
                                               if (userInfoBean.getType_() != 3) {
                                                   // isManagerH5 chooses the manager web app over the
                                                   // native HomePageActivity.
                                                   if (UrlConstants.isManagerH5) {
                                                       // BASE_WEBAPP_URL is static, so this value stays set
                                                       // after this activity finishes; here it is
                                                       // WebURLManage followed by "home".
                                                       UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage+ "home";
                                                       WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                                       finish();
                                                   } else {
                                                       UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;

                                                       Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                                       // The home screen gets the stored "user_info" string
                                                       // as its "data" extra.
                                                       intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                                       startActivity(intent);
                                                       finish();
                                                   }
                                               } else {
                                                   LogUtils.e("StartActivity", "BASE_WEBAPP_URL " + UrlConstants.WebURLBuyer);
                                                   UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                                   WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                                   finish();
                                               }
                                           } else {
                                               goLogin();
                                           }
                                       } else {
                                           goLogin();
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   // The error path repeats the same routing as the tick, without
                                   // logging the user info as JSON.
                                   @Override
                                   public void call(Throwable throwable) {
                                       LogUtils.w("StartActivity", "3秒自动跳转" + autoLoginSuccess);
                                       if (autoLoginSuccess) {
                                           UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                                           if (userInfoBean != null) {
                                               setPushTag(userInfoBean);
                                               if (userInfoBean.getType_() != 3) {
                                                   if (UrlConstants.isManagerH5) {
                                                       UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage+ "home";
                                                       WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                                       finish();
                                                   } else {
                                                       UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;

                                                       Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                                       intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                                       startActivity(intent);
                                                       finish();
                                                   }
                                               } else {
                                                   UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                                   WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                                   finish();
                                               }
                                           } else {
                                               goLogin();
                                           }
                                       } else {
                                           goLogin();
                                       }
                                   }
                               }

                    );

        }
    }


    public void initData() {


    }


    /**
     * Finishing removes the launch screen from the back stack, so Back from login does not return
     * here.
     */
    final void goLogin() {
        startActivity(new Intent(this, LoginWebActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending timer stops its callbacks from starting screens after this
        // activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sends the environment tag plus the company id as a string. For example, a company id of 42
     * on prod gives {"prod", "42"}. A null bean sets no tags.
     */
    public void setPushTag(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            Set<String> set = new HashSet<>();

            if (UrlConstants.isDev)
                set.add("test");
            else
                set.add("prod");
            set.add(userInfoBean.getCompany_id_() + "");
            JPushInterface.setTags(this, 0, set);
        }
    }
}
