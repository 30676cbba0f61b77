/*
 * Handles the cloud answer to deleting a pending order: a failure is only logged, and a success
 * clears AssistUtil's orderNo.
 */
package make.more.r2d2.cellular_pro.help;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import make.more.r2d2.adapter.utils.NativeUtil;

public class CloudDeleteListener extends CloudCodeListener {
        public final AssistUtil assistUtil;
        public final String key;

        static {
            NativeUtil.classes2Init0(1107);
        }

        public CloudDeleteListener(AssistUtil assistUtil, String key) {
            this.assistUtil = assistUtil;
            this.key = key;
        }

        @Override
        public void done(Object value, BmobException ex) {
            if (ex != null) {
                Log.w(AssistUtil.logTag, "delete order " + key + ": " + ex.getMessage());
            } else if (key.equals(AssistUtil.accessOrderNo(assistUtil))) {
                assistUtil.orderNo = null;
            }
        }
}
