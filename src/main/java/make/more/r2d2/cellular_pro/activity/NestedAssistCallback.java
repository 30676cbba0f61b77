/*
 * Sends the gateway result for a resubmitted order back to the AssistPayCallback that made it, so
 * the retry count kept there decides what happens next.
 */
package make.more.r2d2.cellular_pro.activity;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.help.AssistUtil;

public class NestedAssistCallback implements AssistUtil.BoolResultCallback {
        public final AssistPayCallback callback;

        static {
            NativeUtil.classes2Init0(968);
        }

        public NestedAssistCallback(AssistPayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(boolean success) {
            callback.onResult(success);
        }
    }
