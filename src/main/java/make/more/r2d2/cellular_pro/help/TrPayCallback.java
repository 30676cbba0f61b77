/*
 * Handles the gateway answer to an order submitted by AssistUtil.submitOrder. A usable answer is
 * copied into AssistUtil, announced with a toast and logged to the cloud. A SUCCESS state then
 * saves the VIP record through CloudSaveListener, which reports to the callback. Any other state,
 * or a failure, records errorMessage and reports false at once, which lets AssistPayCallback
 * decide whether to resubmit.
 */
package make.more.r2d2.cellular_pro.help;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cn.bmob.v3.CloudCode;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import make.more.r2d2.adapter.utils.NativeUtil;

public class TrPayCallback implements Callback<AssistUtil.TrResult> {
        public final AssistUtil assistUtil;
        public final AssistUtil.BoolResultCallback callback;
        public final String orderNo;
        public final String tradeNo;
        public final int type;
        public final int amount;

        static {
            NativeUtil.classes2Init0(1106);
        }

        public TrPayCallback(AssistUtil assistUtil, AssistUtil.BoolResultCallback callback, String orderNo, String tradeNo, int type, int amount) {
            this.assistUtil = assistUtil;
            this.callback = callback;
            this.orderNo = orderNo;
            this.tradeNo = tradeNo;
            this.type = type;
            this.amount = amount;
        }

        @Override
        public void onResponse(Call<AssistUtil.TrResult> call, Response<AssistUtil.TrResult> response) {
            AssistUtil.TrResult result = response.body();
            // A missing body or missing data counts as a failure, and the HTTP status goes into
            // the message.
            if (result == null || result.data == null) {
                onFailure(call, new IOException("gateway answered HTTP " + response.code()));
                return;
            }
            assistUtil.tradeNo = result.data.tradeNo;
            assistUtil.outTradeNo = result.data.outTradeNo;
            assistUtil.trOrderNo = result.data.trOrderNo;
            assistUtil.tradeState = result.data.trade_state;
            // The toast is posted to the main looper because it touches the UI.
            new Handler(Looper.getMainLooper()).post(new StateRunnable(assistUtil, assistUtil.tradeState));
            CloudCode.call("logOrder", new CloudLogListener(assistUtil), orderNo, result.toString());
            if ("SUCCESS".equals(assistUtil.tradeState)) {
                CloudCode.call("saveVip", new CloudSaveListener(assistUtil, AssistUtil.deviceId, callback), AssistUtil.deviceId, orderNo);
            } else {
                // The text is the state, a colon and the tip, so state X with tip Y gives "X: Y".
                assistUtil.errorMessage = assistUtil.tradeState + ": " + result.data.trade_state_tip;
                callback.onResult(false);
            }
        }

        @Override
        public void onFailure(Call<AssistUtil.TrResult> call, Throwable t) {
            // toString gives the exception's class name followed by its message.
            assistUtil.errorMessage = t.toString();
            callback.onResult(false);
        }
    }
