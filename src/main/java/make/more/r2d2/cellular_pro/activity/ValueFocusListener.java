/*
 * Ties valueWatcher to whichever row value field holds focus. On focus it stores the field as the
 * adapter's valueEdit and attaches the watcher, and on blur it detaches it. It then lets the
 * adapter update the current row.
 */
package make.more.r2d2.cellular_pro.activity;

import android.view.View;
import android.widget.EditText;

import make.more.r2d2.adapter.utils.NativeUtil;

public class ValueFocusListener implements View.OnFocusChangeListener{
    public final KPIConfigActivity.ConfigAdapter adapter;

    static {
        NativeUtil.classes2Init0(556);
    }

    public ValueFocusListener(KPIConfigActivity.ConfigAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edit = (EditText) v;
        if (hasFocus) {
            KPIConfigActivity.ConfigAdapter.setValueEdit(adapter, edit);
            edit.addTextChangedListener(adapter.valueWatcher);
        } else {
            edit.removeTextChangedListener(adapter.valueWatcher);
        }
        adapter.onFocusChange(v, hasFocus);
    }
}
