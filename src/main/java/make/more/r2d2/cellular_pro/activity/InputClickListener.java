/*
 * Forwards clicks on a row's input field to the shared ConfigAdapter, whose onClick moves the
 * activity's current row to the adapter's focused row.
 */
package make.more.r2d2.cellular_pro.activity;

import android.view.View;

import make.more.r2d2.adapter.utils.NativeUtil;

public class InputClickListener implements View.OnClickListener{
    public final KPIConfigActivity.ConfigAdapter adapter;

    static {
        NativeUtil.classes2Init0(549);
    }

    public InputClickListener(KPIConfigActivity.ConfigAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onClick(v);
    }
}
