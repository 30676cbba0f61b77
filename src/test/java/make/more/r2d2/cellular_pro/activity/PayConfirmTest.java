/*
 * Runs a WeChat payment that the pay SDK answers as paid, against a local HTTP server that answers
 * the order query, and checks the message shown after it. Before each test, the paid answer is set
 * and AssistUtil is pointed at the server. After each test, the unpaid defaults are restored and
 * the server is stopped.
 */
package make.more.r2d2.cellular_pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.bj.paysdk.GatewayServer;
import com.base.bj.paysdk.PaySdk;

import make.more.r2d2.cellular_pro.R;
import make.more.r2d2.cellular_pro.help.AssistUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A paid answer (set here, in the tests alone) handed on to the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class PayConfirmTest {
    private GatewayServer gateway;

    @Before
    public void paidAnswerAndGateway() throws Exception {
        PaySdk.result = PaySdk.PAID;
        gateway = new GatewayServer();
        AssistUtil.serverUrl = gateway.url();
        // Clears the shared AssistUtil so that each test starts without an earlier instance.
        AssistUtil.instance = null;
    }

    @After
    public void unpaidAgain() {
        PaySdk.result = PaySdk.UNPAID;
        GatewayServer.tradeState = "NOTPAY";
        gateway.stop();
    }

    private static String payAndWait() throws InterruptedException {
        VipPayActivity activity = VipPayActivityTest.openWithWeChat();
        activity.findViewById(R.id.layout_wechat_pay).performClick();
        // The pay button comes back enabled when the flow ends. The wait lasts up to about 10 s.
        Idle.until(() -> activity.findViewById(R.id.layout_wechat_pay).isEnabled());
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void aPaidOrderWhoseLicenceRecordIsRefusedIsRetriedOnceAndNotConfirmed() throws Exception {
        // With the trade paid, saving the licence record through saveVip is refused, and the
        // failure is shown.
        GatewayServer.tradeState = "SUCCESS";
        String shown = payAndWait();
        assertTrue(shown, shown.startsWith("The order was not confirmed: cloud function saveVip refused"));
        // The server numbers its answers T1, T2 and so on, so T2 means the order was queried
        // twice.
        assertEquals("T2", AssistUtil.getInstance().tradeNo);
        assertEquals("SUCCESS", AssistUtil.getInstance().tradeState);
    }

    @Test
    public void anOrderTheGatewayHoldsUnpaidIsNotConfirmed() throws Exception {
        // The server's default state is NOTPAY, with the tip not paid.
        assertEquals("The order was not confirmed: NOTPAY: not paid", payAndWait());
    }

    @Test
    public void anUnreachableGatewayIsTold() throws Exception {
        // With nothing listening, the order query fails with a ConnectException, and its name
        // appears in the message.
        gateway.stop();
        String shown = payAndWait();
        assertTrue(shown, shown.contains("ConnectException"));
    }
}
