package com.quicksdk.notifier;

/** Stand-in for QuickSDK's InitNotifier, a sign-in and billing service's callback. */
public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
