/*
 * Specifies StartActivity's launch routing under Robolectric. A first launch shows a consent
 * dialog; once consent is stored, each launch waits 1000 ms and then opens login, the buyer web
 * app, the manager H5 home or the native home, chosen from the stored user. RxJava's io scheduler
 * is replaced by a TestScheduler, so waits end only when a test advances it through after().
 * Results are read back from the myWelcome, jpush and mobstat preference files, and the
 * UrlConstants statics are restored after each test.
 */
package com.elrolor.ysdinghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.home.PrivacyWebActivity;
import com.elrolor.ysdinghuo.home.SplashActivity;
import com.elrolor.ysdinghuo.home.WebActivity;
import com.elrolor.ysdinghuo.home.YinsiWebActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity1;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * type_ 3 takes the buyer route; company id 42 later appears as a push tag.
     */
    static final String BUYER = "{\"type_\":3,\"company_id_\":42}";
    /**
     * Any type other than 3 takes the manager route.
     */
    static final String MANAGER = "{\"type_\":1,\"company_id_\":42}";

    /**
     * Its clock moves only in after(), so no launch wait passes on its own.
     */
    final TestScheduler scheduler = new TestScheduler();
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void driveTheTimer() {
        // Installed before any launch, so Schedulers.io() hands the activity's timer the test
        // clock.
        RxJavaHooks.setOnIOScheduler(s -> scheduler);
    }

    @After
    public void resetSettings() {
        RxJavaHooks.reset();
        // Statics survive between tests, so each one a test may change is put back.
        UrlConstants.URL = UrlConstants.URLFormal;
        UrlConstants.isDev = false;
        UrlConstants.isManagerH5 = false;
    }

    StartActivity firstLaunch() {
        // setup() runs create, start, postCreate, resume and visible, so the consent dialog or the
        // timer exists on return.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    StartActivity laterLaunch(String user) {
        // Records consent; commit writes synchronously, so the launch below reads it.
        prefs("myWelcome").edit().putBoolean("isFirstIn", false).commit();
        if (user != null) {
            // save also gives ShareDataManager its preferences handle; without it getPara returns
            // an empty string and the launch sees no user.
            ShareDataManager.getInstance().save(app, "user_info", user);
        }
        return firstLaunch();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    Set<String> pushTags() {
        // null means no launch has set tags yet.
        return prefs("jpush").getStringSet("tags", null);
    }

    Intent after(Activity activity, long ms) {
        // Timers due by the new time fire synchronously here. The returned intent is consumed, so
        // after(a, 999) followed by after(a, 1) sees the start at 1000 ms only on the second call.
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Dialog dialog() {
        // The newest dialog from any activity; null if none was created in this test.
        return ShadowDialog.getLatestDialog();
    }

    static void tap(int button) {
        // Clicks the view with that id in the newest dialog; a missing id makes this throw.
        dialog().findViewById(button).performClick();
    }

    static CheckBox checkbox() {
        return dialog().findViewById(R.id.checkbox_remember);
    }

    /** Asserts the screen the intent opens and returns the url its web view loads. */
    static String opened(Class<? extends Activity> screen, Intent intent) {
        // After the target class is checked, the screen is really built with the same intent, so
        // the returned url is whatever its getUrl chose.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setContentView(webView) in the activity makes the web view the content frame's first
        // child.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric records the url passed to loadUrl without fetching it.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The one span of the type over exactly the link text. */
    static <T> T span(Spanned text, String link, Class<T> type) {
        // The first occurrence counts; a missing link gives -1 and the asserts below fail.
        int at = text.toString().indexOf(link);
        T[] spans = text.getSpans(at, at + link.length(), type);
        // Exactly one span, bounded by the link: a link at 20 with length 6 must span 20 to 26.
        assertEquals(1, spans.length);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + link.length(), text.getSpanEnd(spans[0]));
        return spans[0];
    }

    /**
     * The dialog is showing and not cancelable, the title and buttons sit at framework ids, both
     * links are coloured colorPrimary, and the box starts unticked.
     */
    @Test
    public void firstLaunchShowsTheConsentDialog() {
        firstLaunch();
        assertTrue(dialog().isShowing());
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals("温馨提示", ((TextView) dialog().findViewById(android.R.id.title)).getText());
        assertEquals("不同意", ((TextView) dialog().findViewById(android.R.id.button2)).getText());
        assertEquals("同意", ((TextView) dialog().findViewById(android.R.id.button1)).getText());
        Spanned text = (Spanned) ((TextView) dialog().findViewById(R.id.tv_content)).getText();
        assertTrue(text.toString().startsWith("请您仔细阅读并确认示例平台"));
        int primary = app.getColor(R.color.colorPrimary);
        assertEquals(primary, span(text, "《服务协议》", ForegroundColorSpan.class).getForegroundColor());
        assertEquals(primary, span(text, "《隐私政策》", ForegroundColorSpan.class).getForegroundColor());
        assertFalse(checkbox().isChecked());
    }

    /**
     * Each link is a ClickableSpan that draws without an underline on a white background and opens
     * its page in PrivacyWebActivity or YinsiWebActivity.
     */
    @Test
    public void consentLinksOpenTheirPages() {
        StartActivity activity = firstLaunch();
        TextView content = dialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan service = span(text, "《服务协议》", ClickableSpan.class);
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        service.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(app.getColor(R.color.white), paint.bgColor);
        service.onClick(content);
        assertEquals("https://www.order-app.example/doc/service.html",
                opened(PrivacyWebActivity.class, shadowOf(activity).getNextStartedActivity()));
        span(text, "《隐私政策》", ClickableSpan.class).onClick(content);
        assertEquals("https://www.order-app.example/doc/service_privacy.html",
                opened(YinsiWebActivity.class, shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * With the box ticked, agreeing stores consent, starts statistics, tags prod and opens
     * SplashActivity after exactly 3000 ms, finishing the launch screen.
     */
    @Test
    public void agreeingWithTheBoxTickedStartsAndOpensSplashAfter3000ms() {
        StartActivity activity = firstLaunch();
        checkbox().setChecked(true);
        tap(android.R.id.button1);
        assertFalse(prefs("myWelcome").getBoolean("isFirstIn", true));
        assertTrue(prefs("mobstat").getBoolean("started", false));
        assertEquals(Set.of("prod"), pushTags());
        // 2999 ms starts nothing; one more, 3000 in total, opens the splash.
        assertNull(after(activity, 2999));
        assertEquals(SplashActivity.class.getName(), after(activity, 1).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Unticked, agreeing only shows a toast: the dialog stays, and no consent, tags or timer
     * appear.
     */
    @Test
    public void agreeingUntickedOnlyToasts() {
        StartActivity activity = firstLaunch();
        tap(android.R.id.button1);
        assertEquals("您未同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertFalse(prefs("myWelcome").contains("isFirstIn"));
        assertNull(pushTags());
        // Even a full 3000 ms later nothing starts, so no timer was scheduled.
        assertNull(after(activity, 3000));
        assertFalse(activity.isFinishing());
    }

    /**
     * Declining finishes without storing consent, so the next launch builds and shows a fresh
     * dialog.
     */
    @Test
    public void decliningFinishesAndTheDialogReturnsNextLaunch() {
        StartActivity activity = firstLaunch();
        Dialog declined = dialog();
        tap(android.R.id.button2);
        assertTrue(activity.isFinishing());
        assertFalse(prefs("myWelcome").contains("isFirstIn"));
        firstLaunch();
        assertNotSame(declined, dialog());
        assertTrue(dialog().isShowing());
    }

    /**
     * With consent stored and no user saved, no dialog appears and login opens at 1000 ms.
     */
    @Test
    public void laterLaunchWithoutUserOpensLoginAfter1000ms() {
        StartActivity activity = laterLaunch(null);
        assertNull(dialog());
        assertNull(after(activity, 999));
        assertEquals(UrlConstants.URL, opened(LoginWebActivity.class, after(activity, 1)));
        assertTrue(activity.isFinishing());
    }

    /**
     * The buyer route opens the buyer base in WebNoTitleActivity, writes it to BASE_WEBAPP_URL and
     * adds the company id next to the prod tag.
     */
    @Test
    public void buyerOpensTheBuyerWebAppWithPushTags() {
        StartActivity activity = laterLaunch(BUYER);
        assertEquals(UrlConstants.WebURLBuyer, opened(WebNoTitleActivity.class, after(activity, 1000)));
        assertEquals(UrlConstants.WebURLBuyer, UrlConstants.BASE_WEBAPP_URL);
        assertEquals(Set.of("prod", "42"), pushTags());
        assertTrue(activity.isFinishing());
    }

    /**
     * For non-buyers, isManagerH5 decides: true opens the manage base plus home in the web screen;
     * false opens HomePageActivity with the user JSON as data and sets BASE_WEBAPP_URL back to the
     * manage base.
     */
    @Test
    public void otherTypesOpenTheManagerH5HomeOrTheNativeHome() {
        UrlConstants.isManagerH5 = true;
        StartActivity h5 = laterLaunch(MANAGER);
        assertEquals(UrlConstants.WebURLManage + "home", opened(WebNoTitleActivity.class, after(h5, 1000)));
        assertEquals(UrlConstants.WebURLManage + "home", UrlConstants.BASE_WEBAPP_URL);

        UrlConstants.isManagerH5 = false;
        StartActivity nativeHome = laterLaunch(MANAGER);
        Intent home = after(nativeHome, 1000);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MANAGER, home.getStringExtra("data"));
        assertEquals(UrlConstants.WebURLManage, UrlConstants.BASE_WEBAPP_URL);
        assertTrue(nativeHome.isFinishing());
    }

    /**
     * autoLoginSuccess is changed after setup but before the timer fires, and the route then goes
     * to login whatever the user; the company tag is never added.
     */
    @Test
    public void failedAutoLoginOpensLoginWhateverTheUser() {
        StartActivity activity = laterLaunch(MANAGER);
        activity.autoLoginSuccess = false;
        assertEquals(LoginWebActivity.class.getName(), after(activity, 1000).getComponent().getClassName());
        assertEquals(Set.of("prod"), pushTags());
    }

    /**
     * isDev with a test server tags test instead of prod at launch and starts no statistics.
     */
    @Test
    public void testServerTagsTestAndStartsNoStatistics() {
        UrlConstants.isDev = true;
        UrlConstants.URL = "https://test.order-app.example/";
        StartActivity activity = laterLaunch(BUYER);
        assertEquals(Set.of("test"), pushTags());
        assertFalse(prefs("mobstat").contains("started"));
        // The company tag is added only when the timer routes to the user's screen.
        after(activity, 1000);
        assertEquals(Set.of("test", "42"), pushTags());
    }

    /**
     * Each route also runs when the timer errors instead of emitting.
     */
    @Test
    public void timerErrorRoutesTheSameWay() {
        // Every Observable subscribed from now on errors at once, so the error path runs during
        // setup without moving the clock.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) ->
                (Observable.OnSubscribe<Object>) subscriber -> subscriber.onError(new IllegalStateException("timer")));
        StartActivity none = laterLaunch(null);
        assertEquals(LoginWebActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        StartActivity home = laterLaunch(MANAGER);
        assertEquals(MANAGER, shadowOf(home).getNextStartedActivity().getStringExtra("data"));
        assertEquals(Set.of("prod", "42"), pushTags());

        prefs("myWelcome").edit().clear().commit();
        StartActivity first = firstLaunch();
        checkbox().setChecked(true);
        tap(android.R.id.button1);
        // Even the 3000 ms splash wait routes at once on error.
        assertEquals(SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    /**
     * Destroying the activity right after setup must drop the pending wait: 5000 ms later nothing
     * has started.
     */
    @Test
    public void leavingDuringTheWaitCancelsTheRedirect() {
        prefs("myWelcome").edit().putBoolean("isFirstIn", false).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().destroy().get();
        assertNull(after(activity, 5000));
    }

    /**
     * Every launch clears the device and deviceId entries, sets YSApplication.isFirstIn, stores
     * the package name under scan_list11 and shows the logo.
     */
    @Test
    public void everyLaunchResetsTheDeviceEntriesAndShowsTheLogo() {
        YSApplication.isFirstIn = false;
        // These saves also give getPara the preferences handle that the asserts below use.
        ShareDataManager.getInstance().save(app, "device", "old");
        ShareDataManager.getInstance().save(app, "deviceId", "old");
        StartActivity activity = laterLaunch(null);
        assertTrue(YSApplication.isFirstIn);
        assertEquals("", ShareDataManager.getInstance().getPara("device"));
        assertEquals("", ShareDataManager.getInstance().getPara("deviceId"));
        assertEquals("com.elrolor.ysdinghuo", ShareDataManager.getInstance().getPara("scan_list11"));
        ImageView logo = activity.findViewById(R.id.iv_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertTrue(logo.getDrawable() != null);
    }

    /**
     * Called directly, the timer's onNext and onError handlers route from the stored user just as
     * the fired timer does.
     */
    @Test
    public void autoJumpHandlersRouteLikeTheTimer() {
        StartActivity buyer = laterLaunch(BUYER);
        new AutoJumpOnNext(buyer).call(0L);
        assertEquals(UrlConstants.WebURLBuyer, opened(WebNoTitleActivity.class, shadowOf(buyer).getNextStartedActivity()));

        UrlConstants.isManagerH5 = true;
        StartActivity manager = laterLaunch(MANAGER);
        new AutoJumpOnError(manager).call(new IllegalStateException("timer"));
        assertEquals(UrlConstants.WebURLManage + "home", opened(WebNoTitleActivity.class, shadowOf(manager).getNextStartedActivity()));
        assertTrue(manager.isFinishing());
    }

    /**
     * The agree listener: unticked, it toasts and stores nothing; ticked, it stores consent and
     * schedules the splash at 3000 ms; negative finishes.
     */
    @Test
    public void agreeListenerNeedsTheTickedBox() {
        StartActivity activity = firstLaunch();
        // A box outside the dialog, showing that the listener reads only the box it was given.
        CheckBox box = new CheckBox(activity);
        DialogInterface.OnClickListener listener = new PrivacyAgreeListenerOne(activity, box, prefs("myWelcome"));
        listener.onClick(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("您未同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("myWelcome").contains("isFirstIn"));
        box.setChecked(true);
        listener.onClick(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs("myWelcome").getBoolean("isFirstIn", true));
        assertEquals(SplashActivity.class.getName(), after(activity, 3000).getComponent().getClassName());
        StartActivity declining = firstLaunch();
        new PrivacyAgreeListenerOne(declining, box, prefs("myWelcome")).onClick(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declining.isFinishing());
    }

    /**
     * PrivacyListenerWithStart stores consent on positive but leaves the dialog open, and finishes
     * on negative; DismissingListener on negative closes the dialog and finishes without storing
     * consent.
     */
    @Test
    public void listenersWithoutTheBoxStartOrFinish() {
        StartActivity activity = firstLaunch();
        new PrivacyListenerWithStart(activity, prefs("myWelcome")).onClick(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs("myWelcome").getBoolean("isFirstIn", true));
        assertTrue(dialog().isShowing());
        new PrivacyListenerWithStart(activity, prefs("myWelcome")).onClick(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        prefs("myWelcome").edit().clear().commit();
        StartActivity dismissing = firstLaunch();
        new DismissingListener(dismissing, prefs("myWelcome")).onClick(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertTrue(dismissing.isFinishing());
        assertFalse(prefs("myWelcome").contains("isFirstIn"));
    }

    /**
     * The user-agreement span opens WebNoTitleActivity1 and the partner span opens WebActivity;
     * the partner span draws like the consent links.
     */
    @Test
    public void spansOpenTheirPagesAndDrawWithoutUnderlineOnWhite() {
        StartActivity activity = laterLaunch(null);
        new UserAgreementSpan(activity).onClick(null);
        assertEquals("https://img.partner-b2b.example/user_Agreement.html",
                opened(WebNoTitleActivity1.class, shadowOf(activity).getNextStartedActivity()));
        ClickableSpan partner = new PartnerBSpanOne(activity);
        partner.onClick(null);
        assertEquals("http://www.order-app.example/doc/partner_b.html",
                opened(WebActivity.class, shadowOf(activity).getNextStartedActivity()));
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        partner.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(app.getColor(R.color.white), paint.bgColor);
    }
}
