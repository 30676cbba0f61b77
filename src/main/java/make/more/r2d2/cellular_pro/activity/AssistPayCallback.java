/*
 * Confirms a paid order with the payment gateway, resubmits it once if that fails, and then wakes
 * the registered completion callbacks on the main thread. PayResultHandler builds one of these per
 * paid order and calls requestPay. Each gateway answer reaches onResult, either directly or, for
 * the resubmission, through a NestedAssistCallback wrapper.
 */
package make.more.r2d2.cellular_pro.activity;

import android.os.Handler;
import android.os.Looper;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.help.AssistUtil;
import make.more.r2d2.cellular_pro.help.DelayedTask;

public class AssistPayCallback implements AssistUtil.BoolResultCallback {
        public final PayResultHandler handler;
        public final String orderNo;
        public final int type;
        public final Long amount;
        public final String payType;
        public final String extra;
        public int maxAttempts;
        public int attemptCount;

        static {
            NativeUtil.classes2Init0(132);
        }

        public AssistPayCallback(PayResultHandler handler, String orderNo, int type, Long amount, String payType, String extra) {
            this.handler = handler;
            this.orderNo = orderNo;
            this.type = type;
            this.amount = amount;
            this.payType = payType;
            this.extra = extra;
            maxAttempts = 3;
            attemptCount = 2;
        }

        @Override
        public void onResult(boolean success) {
            // With attemptCount 2 and maxAttempts 3, the first failure resubmits and raises the
            // count to 3; the next result, success or not, falls through to the post below.
            if (!success && attemptCount < maxAttempts) {
                attemptCount++;
                AssistUtil.getInstance().submitOrder(orderNo, type, amount.intValue(), payType, new NestedAssistCallback(this));
                return;
            }
            // Success and exhausted retries both end here, and the callbacks read the outcome
            // afterwards from AssistUtil's errorMessage.
            new Handler(Looper.getMainLooper()).post(new DelayedTask());
        }

        public void requestPay(String orderNo, int type, Long amount, String payType) {
            AssistUtil.getInstance().submitOrder(orderNo, type, amount.intValue(), payType, this);
        }
    }
