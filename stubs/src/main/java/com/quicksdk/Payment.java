package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK's Payment, a billing service: every order is unpaid unless a test's own
 * call set the player as paying.
 */
public class Payment {
    private static final Payment sInstance = new Payment();
    private boolean paid;
    private int orders;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return sInstance;
    }

    /** A test's call: whether the player completes the payments that follow. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    /**
     * Answers its notifier at once, before returning, where QuickSDK opens its payment screen and
     * answers later.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.getCpOrderID(), "QK" + (++orders), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "", "unpaid");
        }
    }
}
