package make.more.r2d2.cellular_pro.activity;

import A0B0.ti;
import A0B0.vi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import make.more.r2d2.adapter.utils.NativeUtil;

/**
 * Fields are public and paired with static accessors, so the pay callbacks in this package can
 * read the activity's state directly.
 */
public class VipPayActivity extends BaseActivity {
    public String tag = "VipPayActivity";

    @ti
    public TextView tv_price;
    @ti
    public TextView tv_name;
    public int mode;
    public long startMillis = 0L;
    public String orderId;
    public int amount;
    public long orderTime;
    public String productName;

    /**
     * Starts at zero for every new activity instance.
     */
    public int retryCount = 0;

    static {
        NativeUtil.classes2Init0(1250);
    }

    /**
     * Reads through the passed instance; a null activity throws NullPointerException.
     */
    public static int accessMode(VipPayActivity activity) {
        return activity.mode;
    }

    public static String accessProductName(VipPayActivity activity) {
        return activity.productName;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);
    @vi
    private native void layout_wechat_pay();
    @vi
    private native void layout_ali_pay();

    private native void setPayLoading(boolean isLoading);

    public static native boolean isWechatInstalled(Context context);

    private native boolean isAppInstalled(Context context);

    private native boolean isAliPayInstalled(Context context);

    public native void finishActivity(View view);

}
