package make.more.r2d2.cellular_pro.help;

import A0B0.bq;
import A0B0.oq;
import A0B0.zp;

import make.more.r2d2.adapter.utils.NativeUtil;

/**
 * Holds one request's order number, trade number, type and amount, all final, together with the
 * boolean callback that receives its outcome.
 */
public class TrPayCallback implements bq<AssistUtil.TrResult> {
        public final AssistUtil assistUtil;
        public final AssistUtil.BoolResultCallback callback;
        public final String orderNo;
        public final String tradeNo;
        public final int type;
        public final int amount;

        static {
            NativeUtil.classes2Init0(1106);
        }

        /**
         * Arguments are stored unchanged, so orderNo and tradeNo must be passed in this order.
         */
        public TrPayCallback(AssistUtil assistUtil, AssistUtil.BoolResultCallback callback, String orderNo, String tradeNo, int type, int amount) {
            this.assistUtil = assistUtil;
            this.callback = callback;
            this.orderNo = orderNo;
            this.tradeNo = tradeNo;
            this.type = type;
            this.amount = amount;
        }

        @Override
        public native void b(zp<AssistUtil.TrResult> call, oq<AssistUtil.TrResult> response);

        @Override
        public native void a(zp<AssistUtil.TrResult> call, Throwable t);
    }
