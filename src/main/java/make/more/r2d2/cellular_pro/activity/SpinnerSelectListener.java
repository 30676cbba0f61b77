package make.more.r2d2.cellular_pro.activity;

import android.view.View;
import android.widget.AdapterView;

import make.more.r2d2.adapter.utils.NativeUtil;

/**
 * Spinner selection callbacks for one activity. The reference is final and cannot be repointed.
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final KPIConfigActivity activity;

    static {
        NativeUtil.classes2Init0(368);
    }

    public SpinnerSelectListener(KPIConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
