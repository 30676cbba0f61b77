package make.more.r2d2.cellular_pro.activity;

import android.view.View;

import make.more.r2d2.adapter.utils.NativeUtil;

public class InputFocusListener implements View.OnFocusChangeListener{
    /**
     * Holds only the adapter and no row index, unlike the touch listeners.
     */
    public final KPIConfigActivity.ConfigAdapter adapter;

    static {
        NativeUtil.classes2Init0(552);
    }

    public InputFocusListener(KPIConfigActivity.ConfigAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public native void onFocusChange(View v, boolean hasFocus);
}
