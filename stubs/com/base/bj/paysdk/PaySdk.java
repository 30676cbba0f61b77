package com.base.bj.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.base.bj.paysdk.listener.PayResultListener;

/**
 * Stand-in for the pay SDK (a billing service, not rebuilt): every payment it starts ends unpaid.
 * Only a test sets {@link #result} to {@link #PAID}.
 */
public class PaySdk {
    public static final int PAID = 1;
    public static final int UNPAID = 2;
    public static int result = UNPAID;

    public static void pay(Activity activity, String outTradeNo, int tradeType, String attach, long amount,
            String payType, PayResultListener listener) {
        int answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayFinish(activity, outTradeNo, tradeType, attach, answer, amount, payType));
    }
}
