/*
 * Shared singleton that links the payment screens to a cloud backend and a payment gateway.
 * attachActivity must run first: it records the host activity, opens preferences, reads the
 * Android ID as deviceId and refreshes the device record in the cloud. After that, payWithActivity
 * queries VIP status, and submitOrder posts an order to the gateway; TrPayCallback turns the
 * answer into a cloud save. cancelPayment deletes a pending order. Results come back through
 * BoolResultCallback objects, DelayedTask calls the TaskCallback listeners when confirmation ends,
 * and errorMessage carries failure text between these steps.
 */
package make.more.r2d2.cellular_pro.help;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.http.FieldMap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import cn.bmob.v3.CloudCode;
import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.R;
import retrofit2.converter.gson.GsonConverterFactory;

public class AssistUtil {
    /**
     * attachActivity sets this from the Android ID, and it is sent with gateway orders and the
     * device-related cloud calls; until then it stays empty.
     */
    public static String deviceId = "";
    public static boolean debugEnabled = true;
    public static String logTag = "AssistUtil";
    public static String signKey;
    public static String appId;
    public static String appKey;
    public static String payKey;
    public static String secret;
    public static String partnerId;
    public static String token;
    /**
     * Base URL for the gateway Retrofit client; it must be set before the first submitOrder, which
     * builds the client from it.
     */
    public static String serverUrl;
    /**
     * Holds the lazily created shared instance that getInstance returns.
     */
    public static AssistUtil instance;
    public static boolean networkReady;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELED = 4;
    public static final int STATE_TIMEOUT = 5;
    public static final int STATE_UNKNOWN = 6;

    public static final int RESULT_OK = 0;
    public static final int RESULT_PENDING = 1;
    public static final int RESULT_FAILED = 2;

    /**
     * attachActivity assigns this; persistDeviceTag and storeTimestamp write through it, so they
     * need that call to have run.
     */
    public static SharedPreferences prefs;
    public static int retryLimit = 15;
    public static boolean initialized;
    public static String channel = "";
    public static Boolean debugFlag;

    /**
     * submitOrder builds this once on first use and reuses it for later orders, so a later change
     * to serverUrl does not reach it unless the client is replaced through accessSetTrService.
     */
    public Retrofit trService;
    /**
     * tradeNo, outTradeNo, trOrderNo and tradeState hold the last gateway answer, and
     * TrPayCallback writes them.
     */
    public String tradeNo;
    /**
     * submitOrder sets this and CloudDeleteListener clears it; cancelPayment deletes the cloud
     * order only while it is non-null.
     */
    public String orderNo;
    /**
     * Null means no failure since the last submitOrder; TrPayCallback and CloudSaveListener fill
     * it, and VipPayActivity's payDone reads it.
     */
    public String errorMessage;
    public String outTradeNo;
    public String trOrderNo;
    public String tradeState;
    public String payType;

    public Activity hostActivity;
    /**
     * Listeners that DelayedTask tells when an order's confirmation ends; the activity adds and
     * removes its own entry.
     */
    public ArrayList<TaskCallback> callbacks = new ArrayList<>();

    static {
        NativeUtil.classes2Init0(308);
        debugFlag = Boolean.FALSE;
    }

    /**
     * These static access methods let other classes in the package read or change private members
     * and call private methods; they forward to the instance passed in, except accessPrefs, which
     * reads the static preferences.
     */
    public static Retrofit accessTrService(AssistUtil util) {
        return util.trService;
    }

    /**
     * Returns the service it stored, so a caller can assign and use it in one expression.
     */
    public static Retrofit accessSetTrService(AssistUtil util, Retrofit service) {
        util.trService = service;
        return service;
    }

    public static SharedPreferences accessPrefs() {
        return prefs;
    }

    public static String accessErrorMessage(AssistUtil util) {
        return util.errorMessage;
    }

    public static String accessComputeDeviceId(AssistUtil util) {
        return util.computeDeviceId();
    }

    public static String accessOrderNo(AssistUtil util) {
        return util.orderNo;
    }

    public static void accessDoPayRequest(AssistUtil util, String appKey, String extra, String vipType, int amount,
            int type, String payType, boolean real, boolean flag) {
        util.doPayRequest(appKey, extra, vipType, amount, type, payType, real, flag);
    }

    public static String accessTradeNo(AssistUtil util) {
        return util.tradeNo;
    }

    public static String accessSetTradeNo(AssistUtil util, String tradeNo) {
        util.tradeNo = tradeNo;
        return tradeNo;
    }

    public static String accessTrOrderNo(AssistUtil util) {
        return util.trOrderNo;
    }

    public static void accessApplyProcessingState(AssistUtil util, boolean processing) {
        util.applyProcessingState(processing);
    }

    /**
     * Returns the live list, not a copy; DelayedTask loops over an array snapshot of it.
     */
    public static ArrayList accessCallbacks(AssistUtil util) {
        return util.callbacks;
    }

    public static String accessTradeState(AssistUtil util) {
        return util.tradeState;
    }

    public static String accessOutTradeNo(AssistUtil util) {
        return util.outTradeNo;
    }

    public static void accessStoreTimestamp(AssistUtil util, String lastSyncKey, Date date) {
        util.storeTimestamp(lastSyncKey, date);
    }

    public static void accessPersistDeviceTag(AssistUtil util, String androidId) {
        util.persistDeviceTag(androidId);
    }

    public static native void setLogEnabled(boolean enabled);

    /**
     * Stored under the deviceId key in the preferences file named by logTag.
     */
    private void persistDeviceTag(String androidId) {
        prefs.edit().putString("deviceId", androidId).apply();
    }

    /**
     * Reads the Android ID through hostActivity, so attachActivity must have set that field first.
     */
    private String computeDeviceId() {
        return Settings.Secure.getString(hostActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private native boolean hasPermissions();

    public static native boolean isTestMode();

    public static native boolean isDirty();

    public static native boolean isWhitelisted();

    public static native boolean isVpnActive();

    public static native boolean isEmulator();

    public static native int getRetryCount();

    public static native boolean isLocalMode();

    public static native boolean isOfflineMode();

    public static native int getTimeoutSeconds();

    public static native boolean isSandboxOnly();

    public static native boolean isUpgradeRequired();

    public static native int getMaxRetries();

    public static native boolean isTimeSynced();

    public static native long getServerTime();

    public static native String encodeParam(String input);

    public static native String formatTimestamp(long timestamp);

    public static native boolean isRootedDevice(Context context);

    public static native String hashValue(String input);

    public static native boolean isNetworkAvailable();

    public native boolean isPaySdkReady();

    public static native boolean isRetryable();

    public static native String getUserToken();

    public static native String getChannelName();

    public static native void resetAll();

    public static native boolean isPending();

    public static native boolean isPaymentEnabled();

    public static native void setDebugMode(boolean enable);
    public static native boolean isDebugBuild();

    public static native String getPackageName();
    public static native String getAppSignature(Context context);
    public static native boolean verifySignature(String data, String sign);

    public static native boolean isPlayStoreInstalled();

    public static native boolean isCancelled();

    public static native boolean isExpired();

    public static native boolean isBlocked();

    /**
     * attachActivity runs first so that deviceId holds the Android ID before the queryVip call
     * sends it.
     */
    public void payWithActivity(Activity activity, BoolResultCallback boolResultCallback) {
        attachActivity(activity);
        CloudCode.call("queryVip", new CloudQueryListener(this, deviceId, boolResultCallback), deviceId);
    }

    public static native int getVersionCode();

    @Keep
    public static native int getResultCode();

    public static native String getRegion();

    public static native boolean isTrialExpired();

    public static native boolean isPayAvailable();

    public static native boolean isSubscribed();

    public static native String getCurrency();

    public static native int toCents(int amount);

    public static native int roundAmount(int amount);

    public static native int scaleAmount(int amount);

    public static native boolean isSecure();

    public static native boolean isRedirected();

    public native void resetSession();

    public static native boolean isOnline();

    public static native String getOsVersion();

    public static native String getAppVersionName();

    public static native void releaseResources();

    public native void resetTimer();

    public native void refreshToken();

    public native boolean isSessionValid();

    public static native void clearCache();

    /**
     * Created on the first call and shared after that; no lock is taken.
     */
    public static AssistUtil getInstance() {
        if (instance == null) {
            instance = new AssistUtil();
        }
        return instance;
    }

    public native boolean isPayPending();

    public native boolean isPayCancelled();

    public native boolean isPayFailed();

    public native boolean isPayRetryable();

    public native boolean isPayCompleted();

    public native boolean isPayExpired();

    public native boolean isPayRefunded();

    public native boolean isPayVerified();

    public native boolean isPaySecure();

    public native boolean isPayBlocked();

    public native boolean isPayEnabled();

    public interface BoolResultCallback {
        void onResult(boolean result);
    }

    /**
     * Gson maps the gateway JSON onto TrResult and ResultData by field name.
     */
    public Retrofit createTrService() {
        return new Retrofit.Builder().baseUrl(serverUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Declares the gateway endpoint as a form POST to order/trpayGetWay, relative to serverUrl.
     */
    @Keep
    public interface TrService {
        @FormUrlEncoded
        @POST("order/trpayGetWay")
        Call<TrResult> trpayGetWay(@FieldMap
                                 LinkedHashMap<String, String> params);
    }

    public interface TaskCallback {
        void onComplete();
    }

    public native void configureSdk(String appId, String appKey, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag);

    public static native void startPayment(int type, int amount, String orderNo, String payType, boolean flag, BoolResultCallback callback);

    @Keep
    public class TrResult {
        public String code;
        public String tipMsg;
        public ResultData data;

        static {
            NativeUtil.classes2Init0(229);
        }

        @Override
        public String toString() {
            return "TrResult{code=" + code + ", tipMsg=" + tipMsg + ", data=" + data + "}";
        }
    }

    @Keep
    public class ResultData {
        public String trOrderNo;
        public String tradeNo;
        public String outTradeNo;
        public String trade_state;
        public String payType;
        public String trade_state_tip;

        static {
            NativeUtil.classes2Init0(939);
        }

        @Override
        public String toString() {
            return "ResultData{trOrderNo=" + trOrderNo + ", tradeNo=" + tradeNo + ", outTradeNo=" + outTradeNo
                    + ", trade_state=" + trade_state + ", payType=" + payType + ", trade_state_tip=" + trade_state_tip + "}";
        }
    }

    /**
     * Duplicates are kept, so adding the same callback twice makes DelayedTask call it twice, and
     * removeCallback removes only one entry.
     */
    public void addCallback(TaskCallback callback) {
        callbacks.add(callback);
    }

    public native void setPayCallback(BoolResultCallback callback);

    /**
     * Order matters: hostActivity must be set before computeDeviceId reads it, and prefs must be
     * opened before persistDeviceTag. The fetchDevice answer starts CloudFetchListener's lastSeen
     * update.
     */
    public void attachActivity(Activity activity) {
        hostActivity = activity;
        prefs = activity.getSharedPreferences(logTag, Context.MODE_PRIVATE);
        deviceId = computeDeviceId();
        persistDeviceTag(deviceId);
        CloudCode.call("fetchDevice", new CloudFetchListener(this), deviceId);
    }

    public native void dispatchResult();

    public native void notifyCallbacks();

    public native void clearState();

    public native void setResultCode(int code);

    public static native boolean isInitialized();

    public static native boolean isStarted();

    public static native boolean isReady();

    public static native boolean isSupported();

    public static native boolean isRegistered();

    public static native boolean isAuthorized();

    public static native boolean isEnabled();

    public static native boolean isForeground();

    /**
     * Saves the date as epoch milliseconds under the given key.
     */
    private void storeTimestamp(String lastSyncKey, Date date) {
        prefs.edit().putLong(lastSyncKey, date.getTime()).apply();
    }

    public static native Boolean lookupFlag(String code);

    public static native void reloadConfig();

    /**
     * Does nothing before an activity is attached; otherwise true shows the confirming text and
     * false the unconfirmed text.
     */
    private void applyProcessingState(boolean processing) {
        if (hostActivity != null) {
            Toast.makeText(hostActivity, processing ? R.string.vip_confirming : R.string.vip_unconfirmed, Toast.LENGTH_SHORT).show();
        }
    }

    public static native boolean isCompleted();

    public native boolean isInProgress();

    public native void setTimeout(int timeout);
    public native void setPollInterval(int pollInterval);
    public native void setMaxRetries(int maxRetries);
    public static native boolean setSandboxMode(boolean enabled);

    /**
     * Removing a callback that is not in the list changes nothing.
     */
    public void removeCallback(TaskCallback callback) {
        callbacks.remove(callback);
    }

    public static native boolean isVerified();

    public static native boolean isLoggedIn();

    public static native boolean isAccountBound();

    public static native String getServiceConfig();

    public static native boolean isServiceUnavailable();

    public static native int mapStatusCode(int statusCode);

    public static native boolean validLicense();

    public static native String getLastError();

    @Keep
    public static native int getStatusCode();

    public static native int mapErrorCode(int errorCode);

    public static native void setTraceEnabled(boolean enabled);

    private native void doPayRequest(String appKey, String extra, String vipType, int amount, int type, String payType, boolean real, boolean flag);

    /**
     * Overwrites orderNo and payType and clears errorMessage, so payDone later reports only this
     * order's outcome.
     */
    public void submitOrder(String orderNo, int type, int amount, String payType, BoolResultCallback callback) {
        this.orderNo = orderNo;
        this.payType = payType;
        errorMessage = null;
        if (trService == null) {
            trService = createTrService();
        }
        // Form fields go out in this insertion order, and numbers are sent as decimal text, so an
        // amount of 990 becomes "990".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("outTradeNo", orderNo);
        params.put("tradeType", String.valueOf(type));
        params.put("amount", String.valueOf(amount));
        params.put("payType", payType);
        params.put("deviceId", deviceId);
        // The call runs asynchronously; the this.tradeNo passed here is the value left by the
        // previous gateway answer, or null before any answer.
        trService.create(TrService.class).trpayGetWay(params)
                .enqueue(new TrPayCallback(this, callback, orderNo, this.tradeNo, type, amount));
    }

    public native void startPaymentFlow(int type, int amount, String tradeNo, String orderNo, boolean flag, BoolResultCallback callback);

    /**
     * Has no effect once no order is pending; CloudDeleteListener clears orderNo only if it still
     * names the deleted order.
     */
    public void cancelPayment() {
        if (orderNo != null) {
            CloudCode.call("deleteOrder", new CloudDeleteListener(this, orderNo), orderNo);
        }
    }
}
