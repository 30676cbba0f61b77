/*
 * Screen where a user buys VIP status through the WeChat or Alipay app. On creation it shows the
 * product and price from the intent, registers payDone with the shared AssistUtil and asks the
 * cloud whether this device is already VIP. A click checks that the chosen app is installed,
 * disables both pay buttons and starts the payment SDK. The buttons stay disabled until the SDK
 * reports no payment or payDone runs after gateway confirmation, and finishActivity reads that
 * disabled state as a payment in progress.
 */
package make.more.r2d2.cellular_pro.activity;

import binding.AutoClick;
import binding.AutoView;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.bj.paysdk.PaySdk;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.R;
import make.more.r2d2.cellular_pro.help.AssistUtil;

public class VipPayActivity extends BaseActivity {
    public String tag = "VipPayActivity";

    @AutoView
    public TextView tv_price;
    @AutoView
    public TextView tv_name;
    public int mode;
    public long startMillis = 0L;
    public String orderId;
    public int amount;
    public long orderTime;
    public String productName;

    public int retryCount = 0;

    static {
        NativeUtil.classes2Init0(1250);
    }

    public static int accessMode(VipPayActivity activity) {
        return activity.mode;
    }

    public static String accessProductName(VipPayActivity activity) {
        return activity.productName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        mode = getIntent().getIntExtra("mode", 0);
        amount = getIntent().getIntExtra("amount", 0);
        productName = getIntent().getStringExtra("productName");
        tv_name.setText(productName);
        // The extra is divided by 100 for display, so an amount of 990 passes 9.9 to the vip_price
        // format.
        tv_price.setText(getString(R.string.vip_price, amount / 100f));
        // This must be paired with removeCallback in finishActivity, because AssistUtil is a
        // shared singleton and would otherwise keep calling this activity.
        AssistUtil.getInstance().addCallback(payDone);
        // The lambda only acts on a true answer; a false answer or a failed query leaves the
        // screen open for paying.
        AssistUtil.getInstance().payWithActivity(this, isVip -> {
            if (isVip) {
                Toast.makeText(this, R.string.vip_already, Toast.LENGTH_LONG).show();
                finishActivity(null);
            }
        });
    }

    /** Told by AssistUtil when an order's confirmation has ended. */
    public final AssistUtil.TaskCallback payDone = () -> {
        setPayLoading(false);
        // A null message means the last submitOrder run recorded no error, so the success text is
        // shown.
        String error = AssistUtil.accessErrorMessage(AssistUtil.getInstance());
        Toast.makeText(this, error == null ? getString(R.string.vip_active) : getString(R.string.vip_failed, error),
                Toast.LENGTH_LONG).show();
    };
    @AutoClick
    private void layout_wechat_pay() {
        if (!isWechatInstalled(this)) {
            Toast.makeText(this, R.string.vip_wechat_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        pay("wxpay");
    }
    @AutoClick
    private void layout_ali_pay() {
        if (!isAliPayInstalled(this)) {
            Toast.makeText(this, R.string.vip_ali_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        pay("alipay");
    }

    private void pay(String payType) {
        setPayLoading(true);
        // The order id is VIP followed by this millisecond reading, so it changes with each click
        // made at a later millisecond.
        startMillis = orderTime = System.currentTimeMillis();
        orderId = "VIP" + orderTime;
        PaySdk.pay(this, orderId, mode, productName, amount, payType, new PayResultHandler(this, amount));
    }

    /**
     * Both pay buttons are toggled together, and finishActivity reads the Alipay button's state to
     * tell whether a payment is under way.
     */
    void setPayLoading(boolean isLoading) {
        findViewById(R.id.layout_wechat_pay).setEnabled(!isLoading);
        findViewById(R.id.layout_ali_pay).setEnabled(!isLoading);
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private native boolean isAppInstalled(Context context);

    private boolean isAliPayInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void finishActivity(View view) {
        // A disabled button means a payment has started and not ended, so the pending cloud order
        // is deleted before leaving.
        if (!findViewById(R.id.layout_ali_pay).isEnabled()) {
            AssistUtil.getInstance().cancelPayment();
        }
        AssistUtil.getInstance().removeCallback(payDone);
        finish();
    }

}
