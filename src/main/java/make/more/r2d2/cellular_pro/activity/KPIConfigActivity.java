package make.more.r2d2.cellular_pro.activity;

import annotations.ClickHandler;
import annotations.ViewInject;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.bean.kpi.ConfigItems;

/**
 * Screen for editing KPI config items in a list. Most behaviour sits in native methods, so the
 * Java side mainly holds state those methods read and write.
 */
public class KPIConfigActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject
    public ListView listView;

    @ViewInject
    public TextView tv_title;
    @ViewInject
    public Spinner spinner_params_options;
    public int selectedTab ;
    public String paramName;
    /**
     * Fixed sizes of seven and six entries. An index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public int columnWidth[] = new int[7];
    public int leftAligns[] = new int[6];
    @ViewInject
    public EditText edit_hidden_view;
    /**
     * Both flags start false for every new instance of the screen.
     */
    public boolean hasChanges = false;
    public boolean isSaving  = false;
    public ConfigAdapter adapter;
    public int currentRow = 0;
    public List<ConfigItems.Items> items=new ArrayList<>();

    // Registers the native implementations of this class
    static {
        // Runs once when the class loads, so the natives are bound before onCreate or any click
        // handler can run.
        NativeUtil.classes2Init0(1271);
    }

    /**
     * These static helpers take the instance explicitly. The setters return the value they store,
     * as a plain assignment expression would.
     */
    public static String setParamName(KPIConfigActivity activity, String paramName) {
        activity.paramName = paramName;
        return paramName;
    }

    public static int setCurrentRow(KPIConfigActivity activity, int currentRow) {
        activity.currentRow = currentRow;
        return currentRow;
    }

    /**
     * Forwards the row index unchanged to native v.
     */
    public static void updateRow(KPIConfigActivity activity, int row) {
        activity.v(row);
    }

    public static ConfigAdapter getAdapter(KPIConfigActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this activity's items.
     */
    public static List getItems(KPIConfigActivity activity) {
        return activity.items;
    }

    public static int getSelectedPosition(KPIConfigActivity activity) {
        return activity.selectedPosition;
    }

    public static int setSelectedPosition(KPIConfigActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    private native void v(int row);

    public native void finishActivity(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);


    private native void w();


    @ClickHandler
    private native void img_info();

    @ClickHandler
    private native void tv_add();

    private native boolean t(String paramValue);

    private native boolean u(String paramName);

    @ClickHandler
    private native void tv_reset();

    @ClickHandler
    private native void tv_save();

    @Override
    public native void onClick(View v);

     /**
      * Five entries, and the order fixes the index of each network type.
      */
     public String[] networkTypes = {"LTE","NR", "GSM", "WCDMA", "CDMA"};

     /**
      * Both maps are keyed by Integer and start empty.
      */
     public HashMap<Integer,String> typeNames = new HashMap<>();
     public HashMap<Integer,String> paramLabels = new HashMap<>();

    @Override
    public native void onDestroy();

   /**
    * Starts at -1, below every valid list position, which begin at 0.
    */
   public int selectedPosition = -1 ;

    /**
     * A non-static inner class, so every adapter holds a reference to its activity and keeps it
     * reachable while the adapter is referenced.
     */
    public  class ConfigAdapter extends BaseAdapter
            implements View.OnClickListener,View.OnFocusChangeListener {

        public EditText inputEdit;
        public EditText valueEdit;
        /**
         * Both start at 0, the first row and column.
         */
        public int focusedRow = 0;
        public int focusedColumn = 0;

        static {
            NativeUtil.classes2Init0(369);
        }

        public static EditText getInputEdit(ConfigAdapter adapter) {
            return adapter.inputEdit;
        }

        public static EditText setInputEdit(ConfigAdapter adapter, EditText inputEdit) {
            adapter.inputEdit = inputEdit;
            return inputEdit;
        }

        public static int getFocusedRow(ConfigAdapter adapter) {
            return adapter.focusedRow;
        }

        public static int setFocusedRow(ConfigAdapter adapter, int focusedRow) {
            adapter.focusedRow = focusedRow;
            return focusedRow;
        }

        public static EditText getValueEdit(ConfigAdapter adapter) {
            return adapter.valueEdit;
        }

        public static EditText setValueEdit(ConfigAdapter adapter, EditText valueEdit) {
            adapter.valueEdit = valueEdit;
            return valueEdit;
        }

        public static int getFocusedColumn(ConfigAdapter adapter) {
            return adapter.focusedColumn;
        }

        public static int setFocusedColumn(ConfigAdapter adapter, int focusedColumn) {
            adapter.focusedColumn = focusedColumn;
            return focusedColumn;
        }

        @Override
        public native void onFocusChange(View v, boolean hasFocus);

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);

        @Override
        public native void onClick(View v);

        /**
         * One watcher per adapter, so every field it is attached to shares this one instance.
         */
        public TextWatcher valueWatcher = new TextWatcher() {
            static {
                NativeUtil.classes2Init0(753);
            }

            @Override
            public native void beforeTextChanged(CharSequence s, int start, int count, int after);

            @Override
            public native void onTextChanged(CharSequence s, int start, int before, int count);

            @Override
            public native void afterTextChanged(Editable s);
        };

        public TextWatcher inputWatcher = new TextWatcher() {
            static {
                NativeUtil.classes2Init0(551);
            }

            @Override
            public native void beforeTextChanged(CharSequence s, int start, int count, int after);

            @Override
            public native void onTextChanged(CharSequence s, int start, int before, int count);

            @Override
            public native void afterTextChanged(Editable s);
        };

        /**
         * An inner class of the adapter, so each holder is tied to one adapter instance. isDirty
         * starts false.
         */
        public final class ViewHolder {
            // Holds the views of one list row
            public TextView labelView;
            public TextView unitView;
            public LinearLayout rootLayout;
            public EditText inputView;
            public EditText valueView;
            public boolean isDirty;
        }
    }

}
