/*
 * Receives the payment SDK's finish event for a VIP order started by VipPayActivity. A paid result
 * passes the order to AssistPayCallback for gateway confirmation. Any other result re-enables the
 * activity's pay buttons and shows a not-paid toast.
 */
package make.more.r2d2.cellular_pro.activity;

import android.content.Context;
import android.widget.Toast;

import com.base.bj.paysdk.listener.PayResultListener;
import com.base.bj.paysdk.PaySdk;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.R;

public class PayResultHandler implements PayResultListener {
    public final VipPayActivity activity;
    public final float amount;

    static {
        NativeUtil.classes2Init0(278);
    }

    /**
     * Both fields are final, so they stay fixed for the handler's life.
     */
    public PayResultHandler(VipPayActivity vipPayActivity, float amount) {
        activity = vipPayActivity;
        this.amount = amount;
    }

    @Override
    public void onPayFinish(Context context, String outTradeNo, int tradeType, String attach, int payResult, Long payAmount, String payType) {
        // On this branch the buttons stay disabled; payDone in VipPayActivity re-enables them when
        // confirmation ends.
        if (payResult == PaySdk.PAID) {
            new AssistPayCallback(this, outTradeNo, tradeType, payAmount, payType, attach)
                    .requestPay(outTradeNo, tradeType, payAmount, payType);
            return;
        }
        activity.setPayLoading(false);
        Toast.makeText(context, R.string.vip_not_paid, Toast.LENGTH_SHORT).show();
    }
}
