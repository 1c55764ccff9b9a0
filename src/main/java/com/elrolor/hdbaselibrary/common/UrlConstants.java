/*
 * Static, mutable settings read across the app; whatever changes URL, isDev or isManagerH5 must
 * restore them, as StartActivityTest does after each test.
 */
package com.elrolor.hdbaselibrary.common;

/**
 * Server addresses. URL is the active server, the formal one unless changed; BASE_WEBAPP_URL is
 * the web app base written before a web screen opens.
 */
public class UrlConstants {

    public static boolean isDev = false;

    /**
     * When true, launch opens the manager home as a web page instead of the native screen.
     */
    public static boolean isManagerH5 = false;

    public static final String URLFormal = "https://www.order-app.example/";

    public static String URL = URLFormal;

    public static final String WebURLManage = "https://www.order-app.example/manage/";

    public static final String WebURLBuyer = "https://www.order-app.example/buyer/";

    public static String BASE_WEBAPP_URL = WebURLManage;
}
