/*
 * Sends Firebase Analytics events for app open, login, sign-up, sharing and device connection.
 * init must run first to store the shared FirebaseAnalytics instance, because until then every add
 * method builds its bundle but logs nothing. Each event carries the caller's content string as the
 * creative-name parameter and the fixed "android" value as the content type.
 */
package com.raltazo.iweight.utils.googleFit;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalyticsUtil {

    /**
     * Sent as the content-type parameter with every event.
     */
    private static String CONTENT_TYPE = "android";
    /**
     * Shared by all add methods and null until init runs, so events raised before init are dropped
     * silently.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Content goes into the bundle as given, without the null-to-empty replacement that the other
     * add methods perform.
     */
    public static void addAppOpenEvent(String content){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, CONTENT_TYPE);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
        }
    }

    public static void addLoginEvent(String content){
        // A null content becomes an empty string, so the creative-name parameter is always present
        // in the logged event.
        if (content == null) {
            content = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, CONTENT_TYPE);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        }
    }

    public static void addRegisterEvent(String content){
        if (content == null) {
            content = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, CONTENT_TYPE);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        }
    }

    public static void addShareEvent(String content){
        if (content == null) {
            content = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, CONTENT_TYPE);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        }
    }

    public static void addConnectDeviceEvent(String content){
        if (content == null) {
            content = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, CONTENT_TYPE);
        if (mFirebaseAnalytics != null) {
            // Uses a custom event name rather than a FirebaseAnalytics.Event constant.
            mFirebaseAnalytics.logEvent("connect_device", bundle);
        }
    }

}
