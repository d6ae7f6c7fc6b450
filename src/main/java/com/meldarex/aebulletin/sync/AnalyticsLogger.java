/*
 * Each method logs one Firebase Analytics event through the application context, with at most one
 * string parameter naming the bulletin, FAQ, section or tab involved; logNotificationsOpened sends
 * an empty bundle. The context returned by App.getAppContext must be the App instance, or the cast
 * fails.
 */
package com.meldarex.aebulletin.sync;

import android.os.Bundle;

import com.meldarex.aebulletin.Base.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.apache.commons.lang3.StringUtils;

public class AnalyticsLogger {
    /**
     * Called from AppUtils.openBulletin after a successful download, with the English file name.
     */
    public static void logBulletinOpen(String fileName) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        bundle.putString("bulletin", fileName);
        FirebaseAnalytics.getInstance(app).logEvent("ae_bulletin_open", bundle);
    }

    public static void logFaqOpen(String faq) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        // FAQ text is cut to its first 100 characters. StringUtils.substring returns shorter
        // strings unchanged and null as null, so no length check is needed.
        bundle.putString("faq", StringUtils.substring(faq, 0, 100));
        FirebaseAnalytics.getInstance(app).logEvent("ae_faq_open", bundle);
    }

    public static void logNotificationsOpened() {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(app).logEvent("ae_notifications_opened", bundle);
    }

    public static void logSearchBulletin(String fileName) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        bundle.putString("bulletin", fileName);
        FirebaseAnalytics.getInstance(app).logEvent("ae_searched_bulletin", bundle);
    }

    public static void logSearchFaq(String faq) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        // Same 100-character cut as logFaqOpen.
        bundle.putString("faq", StringUtils.substring(faq, 0, 100));
        FirebaseAnalytics.getInstance(app).logEvent("ae_searched_faq", bundle);
    }

    public static void logSectionSelected(String sectionTitle) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        bundle.putString("section", sectionTitle);
        FirebaseAnalytics.getInstance(app).logEvent("ae_selected_section", bundle);
    }

    public static void logTabSelected(String tabTitle) {
        App app = (App)App.getAppContext();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tabTitle);
        FirebaseAnalytics.getInstance(app).logEvent("ae_selected_tab", bundle);
    }
}
