package com.quicksdk.notifier;

/** Stand-in for QuickSDK's ExitNotifier, a sign-in and billing service's callback. */
public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
