package com.base.bj.paysdk.listener;

import android.content.Context;

/** Stand-in for the pay SDK's result listener (a billing service; see PaySdk). */
public interface PayResultListener {
    void onPayFinish(Context context, String outTradeNo, int tradeType, String attach, int payResult, Long payAmount, String payType);
}
