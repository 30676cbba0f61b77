/*
 * Calls onComplete on each TaskCallback registered with the shared AssistUtil.
 */
package make.more.r2d2.cellular_pro.help;

import make.more.r2d2.adapter.utils.NativeUtil;

public class DelayedTask implements Runnable {
    static {
        NativeUtil.classes2Init0(1113);
    }

    @Override
    public void run() {
        // Looping over an array copy lets a callback remove itself during the loop.
        for (Object callback : AssistUtil.accessCallbacks(AssistUtil.getInstance()).toArray()) {
            ((AssistUtil.TaskCallback) callback).onComplete();
        }
    }
    }
