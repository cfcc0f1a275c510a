package com.quicksdk.notifier;

/** Stand-in for QuickSDK's PayNotifier, a sign-in and billing service's callback. */
public interface PayNotifier {
    void onSuccess(String cpOrderID, String orderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String orderID, String errMsg);
}
