/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * keeps the order and role it is handed, and always answers unpaid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private OrderInfo orderInfo;
    private GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
    }

    public OrderInfo getOrderInfo() { return orderInfo; }
    public GameRoleInfo getRoleInfo() { return roleInfo; }
}
