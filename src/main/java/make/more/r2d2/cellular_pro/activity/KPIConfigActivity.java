/*
 * Lets the user edit KPI threshold rows per network type, one parameter at a time. Defaults load
 * from a JSON asset in onCreate, the title picks the network type, and the spinner picks the
 * parameter, whose rows SpinnerSelectListener loads into the shared items list through rowsOf.
 * ConfigAdapter shows items as rows whose input and value fields write back through two
 * TextWatchers, indexed by the focusedRow that the touch listeners set. tv_save checks that every
 * row is numeric and stores the list as JSON in the activity's private preferences under
 * "type/param", and hasChanges drives the discard prompt.
 */
package make.more.r2d2.cellular_pro.activity;

import annotations.ClickHandler;
import annotations.ViewInject;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.R;
import make.more.r2d2.cellular_pro.bean.kpi.ConfigItems;

/**
 * Screen for editing KPI config items in a list.
 */
public class KPIConfigActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject
    public ListView listView;

    @ViewInject
    public TextView tv_title;
    @ViewInject
    public Spinner spinner_params_options;
    /**
     * Index into networkTypes of the shown type, so it is 0, the first type, until the title
     * dialog picks another.
     */
    public int selectedTab ;
    public String paramName;
    public int columnWidth[] = new int[7];
    public int leftAligns[] = new int[6];
    @ViewInject
    public EditText edit_hidden_view;
    /**
     * Set by any edit, add or reset, and cleared by save and by loading a parameter;
     * finishActivity asks before closing only while it is true.
     */
    public boolean hasChanges = false;
    public boolean isSaving  = false;
    public ConfigAdapter adapter;
    /**
     * Row last scrolled to or focused, written by scrollToRow and by the adapter's focus and click
     * handlers.
     */
    public int currentRow = 0;
    /**
     * Rows of the chosen parameter, shared by the adapter, the spinner listener and save. It is
     * replaced in place with clear then addAll, so the adapter keeps reading the same list object.
     */
    public List<ConfigItems.Items> items=new ArrayList<>();

    // Registers the native implementations of this class
    static {
        NativeUtil.classes2Init0(1271);
    }

    /**
     * These static setters return the value they store, so a caller can use it in the same
     * expression, as SpinnerSelectListener does with the parameter name.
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
     * Forwards the row index unchanged to scrollToRow.
     */
    public static void updateRow(KPIConfigActivity activity, int row) {
        activity.scrollToRow(row);
    }

    public static ConfigAdapter getAdapter(KPIConfigActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the live list rather than a copy, so a caller that clears or fills it changes what
     * the adapter shows.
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

    /**
     * Records the row as current and asks the ListView to move its selection to that position.
     */
    private void scrollToRow(int row) {
        setCurrentRow(this, row);
        listView.setSelection(row);
    }

    /**
     * With no unsaved edits the screen closes at once. Otherwise a dialog closes it only on OK,
     * and Cancel leaves everything as it is.
     */
    public void finishActivity(View v) {
        if (!hasChanges) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.kpi_discard)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_config);
        // The asset is read on each creation, and an IOException is rethrown unchecked, so the
        // screen fails to open rather than run without defaults.
        try (Reader in = new InputStreamReader(getAssets().open("kpi_config.json"), StandardCharsets.UTF_8)) {
            defaults = new Gson().fromJson(in, ConfigItems.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The adapter is created before showParams because SpinnerSelectListener calls
        // notifyDataSetChanged on it once a parameter is selected.
        adapter = new ConfigAdapter();
        listView.setAdapter(adapter);
        tv_title.setOnClickListener(this);
        tv_title.setText(networkTypes[selectedTab]);
        showParams();
    }

    /** The shipped thresholds, read from assets/kpi_config.json. */
    public ConfigItems defaults;

    /** A fresh copy of one parameter's rows of the shown network type: the saved ones win unless only the defaults are asked for. */
    public List<ConfigItems.Items> rowsOf(String param, boolean defaultsOnly) {
        // Saved rows are keyed by type and parameter, for example "NR/" followed by the parameter
        // name. When none are saved, or when defaultsOnly is true, the default rows are serialised
        // to JSON instead.
        String type = networkTypes[selectedTab];
        String json = defaultsOnly ? null : getPreferences(MODE_PRIVATE).getString(type + "/" + param, null);
        if (json == null) {
            json = new Gson().toJson(defaults.types.get(type).get(param));
        }
        // Parsing the JSON back creates new Items objects, so editing the result never alters the
        // defaults or other loaded lists.
        return new Gson().fromJson(json, new TypeToken<List<ConfigItems.Items>>() { }.getType());
    }


    /**
     * Rebuilds the parameter choices for the shown type. paramLabels maps each spinner position to
     * a parameter name in the key order of the defaults map, and SpinnerSelectListener uses it to
     * turn a position back into a name.
     */
    private void showParams() {
        paramLabels.clear();
        List<String> names = new ArrayList<>(defaults.types.get(networkTypes[selectedTab]).keySet());
        for (int i = 0; i < names.size(); i++) {
            paramLabels.put(i, names.get(i));
        }
        spinner_params_options.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner_params_options.setOnItemSelectedListener(new SpinnerSelectListener(this));
    }


    @ClickHandler
    private void img_info() {
        new AlertDialog.Builder(this).setMessage(R.string.kpi_info).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Appends an empty row labelled with the current parameter, marks the list as changed and
     * scrolls to the new row; with three rows, the new row gets index 3. It refuses while no
     * parameter is chosen.
     */
    @ClickHandler
    private void tv_add() {
        if (!isParamChosen(paramName)) {
            Toast.makeText(this, R.string.kpi_choose_param, Toast.LENGTH_SHORT).show();
            return;
        }
        ConfigItems.Items row = new ConfigItems.Items();
        row.label = paramName;
        items.add(row);
        hasChanges = true;
        adapter.notifyDataSetChanged();
        scrollToRow(items.size() - 1);
    }

    /**
     * Accepts anything Float.parseFloat takes after trimming, such as " 1.5" or "-3e2". A null or
     * empty string throws inside the try, and the catch turns that into not a number.
     */
    private boolean isNumber(String paramValue) {
        try {
            Float.parseFloat(paramValue.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A parameter counts as chosen only while a name is set and the spinner position is not -1,
     * the value that onNothingSelected stores.
     */
    private boolean isParamChosen(String paramName) {
        return paramName != null && selectedPosition >= 0;
    }

    @ClickHandler
    private void tv_reset() {
        if (!isParamChosen(paramName)) {
            Toast.makeText(this, R.string.kpi_choose_param, Toast.LENGTH_SHORT).show();
            return;
        }
        items.clear();
        items.addAll(rowsOf(paramName, true));
        hasChanges = true;
        adapter.notifyDataSetChanged();
    }

    @ClickHandler
    private void tv_save() {
        // Taking focus onto the hidden field removes it from any row field, and the focus
        // listeners then detach that field's TextWatcher before the rows are checked.
        edit_hidden_view.requestFocus();
        // Stops at the first row whose input or value is not numeric and stores nothing. The row
        // is reported 1-based, so index 2 shows as row 3, and the list scrolls to it.
        for (int i = 0; i < items.size(); i++) {
            ConfigItems.Items row = items.get(i);
            if (!isNumber(row.input) || !isNumber(row.value)) {
                Toast.makeText(this, getString(R.string.kpi_bad_row, i + 1, row.label), Toast.LENGTH_SHORT).show();
                scrollToRow(i);
                return;
            }
        }
        // Without a chosen parameter nothing is written, but the flag is still cleared and the
        // saved message is still shown.
        if (isParamChosen(paramName)) {
            getPreferences(MODE_PRIVATE).edit()
                    .putString(networkTypes[selectedTab] + "/" + paramName, new Gson().toJson(items)).apply();
        }
        hasChanges = false;
        Toast.makeText(this, R.string.kpi_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this).setItems(networkTypes, (dialog, which) -> {
            selectedTab = which;
            tv_title.setText(networkTypes[which]);
            showParams();
        }).show();
    }

     /**
      * Names of the network types. They also serve as the keys of defaults.types and as the prefix
      * of preference keys, and selectedTab indexes this array.
      */
     public String[] networkTypes = {"LTE","NR", "GSM", "WCDMA", "CDMA"};

     public HashMap<Integer,String> typeNames = new HashMap<>();
     /**
      * Maps each spinner position to a parameter name, rebuilt by showParams whenever the type
      * changes.
      */
     public HashMap<Integer,String> paramLabels = new HashMap<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView.setAdapter(null);
        adapter = null;
    }

   /**
    * Spinner position of the chosen parameter, or -1 while none is chosen. Because it starts at
    * -1, add, reset and save refuse until the spinner reports a selection.
    */
   public int selectedPosition = -1 ;

    /**
     * Adapter over items. It is also the click and focus listener for value fields and the common
     * handler the input listeners forward to. focusedRow and focusedColumn are set by the touch
     * listeners and read by the watchers, so typed text goes to the row last touched.
     */
    public  class ConfigAdapter extends BaseAdapter
            implements View.OnClickListener,View.OnFocusChangeListener {

        public EditText inputEdit;
        public EditText valueEdit;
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
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setCurrentRow(KPIConfigActivity.this, focusedRow);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay fixed when rows are added or the list
            // is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners that do not depend on the position are attached once, when a row view is
            // inflated. The touch listeners below are replaced on every bind because a recycled
            // view may show a different position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_kpi_config, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView;
                holder.labelView = convertView.findViewById(R.id.labelView);
                holder.unitView = convertView.findViewById(R.id.unitView);
                holder.inputView = convertView.findViewById(R.id.inputView);
                holder.valueView = convertView.findViewById(R.id.valueView);
                holder.inputView.setOnFocusChangeListener(new InputFocusListener(this));
                holder.valueView.setOnFocusChangeListener(new ValueFocusListener(this));
                holder.inputView.setOnClickListener(new InputClickListener(this));
                holder.valueView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConfigItems.Items item = items.get(position);
            holder.labelView.setText(item.label);
            holder.unitView.setText(item.unit);
            holder.inputView.setText(item.input);
            holder.valueView.setText(item.value);
            holder.inputView.setOnTouchListener(new InputTouchListener(this, position));
            holder.valueView.setOnTouchListener(new ValueTouchListener(this, position));
            return convertView;
        }

        @Override
        public void onClick(View v) {
            setCurrentRow(KPIConfigActivity.this, focusedRow);
        }

        /**
         * Copies the value field's text into the row at focusedRow after each edit. The size check
         * skips a row index left over after the list shrank, and the equality check keeps text
         * equal to the stored value from counting as a change.
         */
        public TextWatcher valueWatcher = new TextWatcher() {
            static {
                NativeUtil.classes2Init0(753);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (focusedRow < items.size() && !s.toString().equals(items.get(focusedRow).value)) {
                    items.get(focusedRow).value = s.toString();
                    hasChanges = true;
                }
            }
        };

        /**
         * Does the same for the input column. If row 2 holds "-10" and the user types 5 at the
         * end, "-105" is stored in items.get(2).input and hasChanges is set.
         */
        public TextWatcher inputWatcher = new TextWatcher() {
            static {
                NativeUtil.classes2Init0(551);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (focusedRow < items.size() && !s.toString().equals(items.get(focusedRow).input)) {
                    items.get(focusedRow).input = s.toString();
                    hasChanges = true;
                }
            }
        };

        /**
         * Stored as the row view's tag, so a recycled view reuses its looked-up fields instead of
         * calling findViewById again.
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
