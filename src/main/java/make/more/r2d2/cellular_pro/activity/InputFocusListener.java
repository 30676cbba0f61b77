/*
 * Ties the shared input TextWatcher to whichever row input field holds focus. Gaining focus
 * records the field on the adapter and attaches the watcher, and losing focus detaches it, so
 * typed text reaches only the row being edited.
 */
package make.more.r2d2.cellular_pro.activity;

import android.view.View;
import android.widget.EditText;

import make.more.r2d2.adapter.utils.NativeUtil;

public class InputFocusListener implements View.OnFocusChangeListener{
    public final KPIConfigActivity.ConfigAdapter adapter;

    static {
        NativeUtil.classes2Init0(552);
    }

    public InputFocusListener(KPIConfigActivity.ConfigAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edit = (EditText) v;
        if (hasFocus) {
            KPIConfigActivity.ConfigAdapter.setInputEdit(adapter, edit);
            edit.addTextChangedListener(adapter.inputWatcher);
        } else {
            edit.removeTextChangedListener(adapter.inputWatcher);
        }
        adapter.onFocusChange(v, hasFocus);
    }
}
