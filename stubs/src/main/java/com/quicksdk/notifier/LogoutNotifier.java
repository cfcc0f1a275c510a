package com.quicksdk.notifier;

/** Stand-in for QuickSDK's LogoutNotifier, a sign-in and billing service's callback. */
public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
