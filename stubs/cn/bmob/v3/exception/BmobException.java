package cn.bmob.v3.exception;

/** Stand-in for the cloud-code client's error (see cn.bmob.v3.CloudCode). */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
