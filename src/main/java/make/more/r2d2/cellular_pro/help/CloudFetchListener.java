/*
 * Reacts to the device record fetch started by attachActivity by sending a lastSeen update stamped
 * with the current time in milliseconds; a failed fetch is logged and no update is sent.
 */
package make.more.r2d2.cellular_pro.help;

import android.util.Log;

import cn.bmob.v3.CloudCode;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import make.more.r2d2.adapter.utils.NativeUtil;

public class CloudFetchListener extends CloudCodeListener {
    public final AssistUtil assistUtil;

    static {
        NativeUtil.classes2Init0(1105);
    }

    public CloudFetchListener(AssistUtil assistUtil) {
        this.assistUtil = assistUtil;
    }

    @Override
    public void done(Object value, BmobException ex) {
        if (ex != null) {
            Log.w(AssistUtil.logTag, "fetch device record: " + ex.getMessage());
            return;
        }
        // The same string goes to the cloud and to CloudUpdateListener, which parses it back to
        // store the matching local timestamp.
        String now = String.valueOf(System.currentTimeMillis());
        CloudCode.call("updateDevice", new CloudUpdateListener(assistUtil, "lastSeen", now), AssistUtil.deviceId, "lastSeen", now);
    }
}
