/*
 * Records the row and column that a touch on an input field belongs to, with column 0 marking the
 * input field. The listener runs before the field's own touch handling, so the adapter's watcher
 * and focus handling use that row.
 */
package make.more.r2d2.cellular_pro.activity;

import android.view.MotionEvent;
import android.view.View;

import make.more.r2d2.adapter.utils.NativeUtil;

public class InputTouchListener implements View.OnTouchListener{
    public final KPIConfigActivity.ConfigAdapter adapter;
    public final int row;

    static {
        NativeUtil.classes2Init0(554);
    }

    public InputTouchListener(KPIConfigActivity.ConfigAdapter adapter, int row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KPIConfigActivity.ConfigAdapter.setFocusedRow(adapter, row);
        KPIConfigActivity.ConfigAdapter.setFocusedColumn(adapter, 0);
        // Returning false leaves the touch unconsumed, so the EditText still handles it, taking
        // focus and placing the cursor as usual.
        return false;
    }
}
