/*
 * A static registry keyed by class. init() must run before getService, which otherwise finds
 * nothing; the two app ids are only stored in package fields.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;

import com.elrolor.ysdhlibrary.oauth.OAuthService;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the app's services. init() creates them; the QQ and WeChat app ids are kept for the
 * sign-in SDKs.
 */
public class YSSDK {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static String tencentAppId;

    static String weChatAppId;

    public static void init(Context context) {
        services.put(OAuthService.class, new OAuthService());
    }

    public static <T> T getService(Class<T> type) {
        // type.cast passes null through, so a service that was never registered gives null rather
        // than an exception.
        return type.cast(services.get(type));
    }

    public static void initTencent(String appId) {
        tencentAppId = appId;
    }

    public static void initWeChat(String appId) {
        weChatAppId = appId;
    }
}
