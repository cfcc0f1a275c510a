package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's Sdk, a sign-in and billing service: init and exit answer their
 * notifiers at once.
 */
public class Sdk {
    private static final Sdk sInstance = new Sdk();
    private Activity initActivity;

    public static Sdk getInstance() {
        return sInstance;
    }

    /**
     * Always succeeds here, ignoring the product code and key that QuickSDK checks.
     */
    public void init(Activity activity, String productCode, String productKey) {
        initActivity = activity;
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public Activity getInitActivity() {
        return initActivity;
    }

    public void onCreate(Activity activity) {
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
