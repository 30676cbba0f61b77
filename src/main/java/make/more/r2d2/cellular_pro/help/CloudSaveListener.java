/*
 * Finishes a confirmed order after the cloud saveVip call. On success it records the save time
 * locally, on failure it records the error text, and then it reports the outcome to the waiting
 * callback.
 */
package make.more.r2d2.cellular_pro.help;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import java.util.Date;

import make.more.r2d2.adapter.utils.NativeUtil;

public class CloudSaveListener extends CloudCodeListener {
    public final AssistUtil assistUtil;
    public final String key;
    public final AssistUtil.BoolResultCallback callback;

    static {
        NativeUtil.classes2Init0(1117);
    }

    public CloudSaveListener(AssistUtil assistUtil, String key, AssistUtil.BoolResultCallback callback) {
        this.assistUtil = assistUtil;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void done(Object value, BmobException ex) {
        if (ex == null) {
            AssistUtil.accessStoreTimestamp(assistUtil, key, new Date());
        } else {
            // String.valueOf turns a null message into "null", so errorMessage is not left null on
            // failure and payDone still reports an error.
            assistUtil.errorMessage = String.valueOf(ex.getMessage());
        }
        callback.onResult(ex == null);
    }
}
