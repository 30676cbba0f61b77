package make.more.r2d2.cellular_pro.activity;

import android.content.Context;

import com.base.bj.paysdk.listener.PayResultListener;

import make.more.r2d2.adapter.utils.NativeUtil;

/**
 * Receives the pay SDK's finish event on behalf of one VipPayActivity.
 */
public class PayResultHandler implements PayResultListener {
    public final VipPayActivity activity;
    public final float factor;

    static {
        NativeUtil.classes2Init0(278);
    }

    /**
     * The amount argument is stored as factor; both fields are final, so they stay fixed for the
     * handler's life.
     */
    public PayResultHandler(VipPayActivity vipPayActivity, float amount) {
        activity = vipPayActivity;
        factor = amount;
    }

    @Override
    public native void onPayFinish(Context context, String outTradeNo, int tradeType, String attach, int payResult, Long payAmount, String payType);
}
