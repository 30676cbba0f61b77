package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

/**
 * Stand-in for the cloud-code client of the server that keeps the licence records. That server
 * is not here, so every call is refused.
 */
public class CloudCode {
    public static void call(String function, CloudCodeListener listener, String... args) {
        listener.done(null, new BmobException("cloud function " + function + " refused: licence server not reachable"));
    }
}
