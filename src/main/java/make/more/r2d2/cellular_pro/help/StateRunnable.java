/*
 * Shows the confirming or unconfirmed toast for a gateway trade state once it runs on the main
 * thread.
 */
package make.more.r2d2.cellular_pro.help;

import make.more.r2d2.adapter.utils.NativeUtil;

public class StateRunnable implements Runnable {
        public final AssistUtil assistUtil;
        public final String state;

        static {
            NativeUtil.classes2Init0(1110);
        }

        public StateRunnable(AssistUtil assistUtil, String state) {
            this.assistUtil = assistUtil;
            this.state = state;
        }

        @Override
        public void run() {
            // Only the exact text SUCCESS counts, and a null state gives false without throwing.
            AssistUtil.accessApplyProcessingState(assistUtil, "SUCCESS".equals(state));
        }
    }
