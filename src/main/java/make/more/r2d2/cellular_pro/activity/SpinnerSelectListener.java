/*
 * Loads the rows of the parameter picked in the spinner into the activity's shared items list and
 * redraws the list. A selection records the position and the parameter name, replaces items with
 * saved or default rows from rowsOf and clears hasChanges, which drops unsaved edits without a
 * prompt. An empty selection resets the position to -1 and the name to null, so add, reset and
 * save refuse.
 */
package make.more.r2d2.cellular_pro.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import make.more.r2d2.adapter.utils.NativeUtil;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final KPIConfigActivity activity;

    static {
        NativeUtil.classes2Init0(368);
    }

    public SpinnerSelectListener(KPIConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        KPIConfigActivity.setSelectedPosition(activity, position);
        String name = KPIConfigActivity.setParamName(activity, activity.paramLabels.get(position));
        List items = KPIConfigActivity.getItems(activity);
        items.clear();
        items.addAll(activity.rowsOf(name, false));
        activity.hasChanges = false;
        KPIConfigActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        KPIConfigActivity.setSelectedPosition(activity, -1);
        KPIConfigActivity.setParamName(activity, null);
        KPIConfigActivity.getItems(activity).clear();
        KPIConfigActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
