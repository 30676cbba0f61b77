/*
 * Stores a local timestamp once a cloud field update succeeds, and logs the error otherwise. The
 * value passed in must be a millisecond count in text form.
 */
package make.more.r2d2.cellular_pro.help;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import java.util.Date;

import make.more.r2d2.adapter.utils.NativeUtil;

public class CloudUpdateListener extends CloudCodeListener {
        public final AssistUtil assistUtil;
        public final String key;
        public final String value;

        static {
            NativeUtil.classes2Init0(1109);
        }

        public CloudUpdateListener(AssistUtil assistUtil, String key, String value) {
            this.assistUtil = assistUtil;
            this.key = key;
            this.value = value;
        }

        @Override
        public void done(Object value, BmobException ex) {
            if (ex == null) {
                // this.value is the field, not the value parameter of done; for example, "12345"
                // is saved under key as a date 12345 ms after the epoch.
                AssistUtil.accessStoreTimestamp(assistUtil, key, new Date(Long.parseLong(this.value)));
            } else {
                Log.w(AssistUtil.logTag, "update " + key + ": " + ex.getMessage());
            }
        }
}
