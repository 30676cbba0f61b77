/*
 * Tests the pay screen as openWithWeChat opens it; PayConfirmTest reuses that method too. It
 * installs the WeChat package, sets an Android id and sends an intent for 1800 in mode 1 with a
 * product name. Before each test, AssistUtil's shared instance is cleared.
 */
package make.more.r2d2.cellular_pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import make.more.r2d2.cellular_pro.R;
import make.more.r2d2.cellular_pro.help.AssistUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    static VipPayActivity openWithWeChat() {
        PackageInfo weChat = new PackageInfo();
        // Only WeChat is installed, so Alipay counts as missing in
        // aMissingWalletIsToldAndNothingStarts.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayActivity.class)
                .putExtra("mode", 1).putExtra("amount", 1800).putExtra("productName", "VIP one year");
        return Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
    }

    @Before
    public void freshAssistUtil() {
        AssistUtil.instance = null;
    }

    @Test
    public void anUnpaidAnswerIsToldAndThePayButtonsComeBack() {
        VipPayActivity activity = openWithWeChat();
        assertEquals("¥18.00", activity.tv_price.getText().toString());
        activity.findViewById(R.id.layout_wechat_pay).performClick();
        // Clicking one way to pay disables the other at once, before any answer comes.
        assertFalse(activity.findViewById(R.id.layout_ali_pay).isEnabled());
        // The SDK's answer is posted to the main looper, so it arrives only when the looper runs.
        // By default that answer is unpaid.
        shadowOf(getMainLooper()).idle();
        assertEquals("The payment was not completed.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.layout_ali_pay).isEnabled());
    }

    @Test
    public void aMissingWalletIsToldAndNothingStarts() {
        VipPayActivity activity = openWithWeChat();
        // The missing app is reported at once, and the other pay button stays enabled.
        activity.findViewById(R.id.layout_ali_pay).performClick();
        assertEquals("Alipay is not installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.layout_wechat_pay).isEnabled());
    }
}
