package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for the cloud-code client's answer listener (see cn.bmob.v3.CloudCode). */
public abstract class CloudCodeListener {
    public abstract void done(Object value, BmobException ex);
}
