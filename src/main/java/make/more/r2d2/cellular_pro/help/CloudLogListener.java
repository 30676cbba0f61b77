/*
 * Handles the cloud answer to the order log written by TrPayCallback. It only logs errors, and the
 * answer never affects the payment flow or any callback.
 */
package make.more.r2d2.cellular_pro.help;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import make.more.r2d2.adapter.utils.NativeUtil;

public class CloudLogListener extends CloudCodeListener {
        public final AssistUtil assistUtil;

        static {
            NativeUtil.classes2Init0(1115);
        }

        public CloudLogListener(AssistUtil assistUtil) {
            this.assistUtil = assistUtil;
        }

        @Override
        public void done(Object value, BmobException ex) {
            if (ex != null) {
                Log.w(AssistUtil.logTag, "order log: " + ex.getMessage());
            }
        }
}
