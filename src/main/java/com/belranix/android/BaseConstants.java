package com.belranix.android;

import android.os.Build;

import com.belranix.android.utils.Servers;

/**
 * App-wide switches and the server addresses. The server base URL is a setting: the system
 * property "belranix.server.url", else the environment variable BELRANIX_SERVER_URL, else
 * http://localhost:8080 (this machine). The secure host has its own setting
 * ("belranix.server.secure_url" / BELRANIX_SERVER_SECURE_URL) and falls back to the same base.
 */
public class BaseConstants {
    public static final String SERVER_URL_PROPERTY = "belranix.server.url";
    public static final String SERVER_URL_ENV = "BELRANIX_SERVER_URL";
    public static final String SECURE_SERVER_URL_PROPERTY = "belranix.server.secure_url";
    public static final String SECURE_SERVER_URL_ENV = "BELRANIX_SERVER_SECURE_URL";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080";

    /** True when the app runs under Robolectric (its build fingerprint). */
    public static final boolean robolectric = "robolectric".equals(Build.FINGERPRINT);

    /** Third-party tracking SDKs (install trackers, analytics SDKs) are left out when set. */
    public static boolean TRACKING_DISABLED = Boolean.parseBoolean(setting("belranix.tracking.disabled", "BELRANIX_TRACKING_DISABLED", "false"));

    /** The application code sent with every call; set by init. */
    public static String apiKey = "";
    public static String userAgentPrefix = "Flurv/";

    public static String httpServerUrl;
    public static String secureServerUrl;
    /** The SOAP service endpoint, on the plain and on the pinned transport. */
    public static String apiUrl;
    public static String servicesUrl;

    private static Servers server;
    private static boolean debug = false;

    static {
        configureServer();
    }

    /**
     * Reads the server setting again and fills the addresses; the server is PRODUCTION unless a
     * setting names another base URL.
     */
    public static void configureServer() {
        String configured = setting(SERVER_URL_PROPERTY, SERVER_URL_ENV, null);
        server = configured == null ? Servers.PRODUCTION : Servers.CUSTOM;
        httpServerUrl = trimSlash(configured == null ? DEFAULT_SERVER_URL : configured);
        secureServerUrl = trimSlash(setting(SECURE_SERVER_URL_PROPERTY, SECURE_SERVER_URL_ENV, httpServerUrl));
        apiUrl = httpServerUrl + "/services/service.asmx";
        servicesUrl = secureServerUrl + "/services/service.asmx";
    }

    public static void init(String applicationCode) {
        apiKey = applicationCode;
        configureServer();
    }

    public static Servers getServer() {
        return server;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebugEnabled() {
        return debug || com.belranix.android.connector.Constants.DEBUG_LOG;
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
