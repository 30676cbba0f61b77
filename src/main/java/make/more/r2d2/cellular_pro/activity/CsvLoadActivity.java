/*
 * Lets the user choose a CSV file, either by typed path or by the system picker. It reads the
 * header and maps header names to the keys the load type needs, then runs `CsvLoadTask` to import
 * the rows. `readHeader` fills `columnNames` and `columnIndexes` and builds the column radio
 * buttons. Two radio groups let the user view and change the mapping: one lists keys and one lists
 * columns. `tv_load_data` refuses to start until every key has a column. The task opens the file a
 * second time and parses each row through the static bridges at the end of this class.
 */
package make.more.r2d2.cellular_pro.activity;

import binding.AutoClick;
import binding.AutoView;
import binding.LoadListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.R;
import make.more.r2d2.cellular_pro.base.CdmaBase;
import make.more.r2d2.cellular_pro.base.GsmBase;
import make.more.r2d2.cellular_pro.base.WcdmaBase;
import make.more.r2d2.cellular_pro.view.FlowRadioGroupCenter;

/**
 * Two reader sources exist: openUri takes a Uri and openFile takes a File, matching the fileUri
 * and csvFile fields.
 */
public class CsvLoadActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    public static final int BUFFER_SIZE = 1024;
    public static final String EXTRA_LOAD_TYPE = "LOAD_TYPE";
    
    @AutoView
    public RadioGroup layout_key_need;
    @AutoView
    public FlowRadioGroupCenter layout_key_all;
    @AutoView
    public LinearLayout layout_input;
    @AutoView
    public EditText edit_text;
    @AutoView
    public TextView tv_lte_notice;
    @AutoView
    public TextView tv_load_data;

    public String[] columnNames;
    /**
     * `columnIndexes[k]` is the CSV column position for `keyNames[k]`, or null while unmapped; it
     * has the same length as `keyNames`.
     */
    public Integer[] columnIndexes;
    public String[] keyNames;
    /**
     * At most one of `fileUri` and `csvFile` is set by the pick handlers; `openReader` prefers
     * `fileUri`.
     */
    public Uri fileUri;
    public File csvFile;
    public int loadType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_load);
        BaseActivity.bind(this);
        // Without the extra, the type is 0, the GSM layout.
        loadType = getIntent().getIntExtra(EXTRA_LOAD_TYPE, 0);
        // Key order fixes the meaning of `columnIndexes` in the fill methods: index 0 is LAC or
        // SID, and the last two are always LAT and LNG.
        keyNames = loadType == 2 ? new String[]{"SID", "NID", "BID", "LAT", "LNG"} : new String[]{"LAC", "CI", "LAT", "LNG"};
        tv_lte_notice.setText(R.string.csv_lte_notice);
        showKeys();
    }

    @SuppressLint("StaticFieldLeak")
    @AutoClick
    public void tv_load_data() {
        // `columnNames` stays null until a header has been read.
        if (columnNames == null) {
            Toast.makeText(this, R.string.csv_no_file, Toast.LENGTH_SHORT).show();
            return;
        }
        for (int k = 0; k < keyNames.length; k++) {
            if (columnIndexes[k] == null) {
                Toast.makeText(this, getString(R.string.csv_no_column, keyNames[k]), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            // The task gets a fresh reader from `openReader`, because the one used for the header
            // was closed after its first line.
            new CsvLoadActivity$CsvLoadTask(this, new LoadListener() {
                @Override
                public void onProgress(int rows) {
                    tv_load_data.setText(getString(R.string.csv_loading, rows));
                }

                @Override
                public void onLoaded(int count) {
                    tv_load_data.setText(R.string.csv_load_data);
                    Toast.makeText(CsvLoadActivity.this, getString(R.string.csv_loaded, count), Toast.LENGTH_LONG).show();
                }
            }).execute(openReader());
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.csv_read_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    private InputStreamReader openReader() throws IOException {
        return fileUri != null ? openUri(fileUri) : openFile(csvFile);
    }

    private void readColumns() {
        // Try-with-resources closes the reader once the header is read.
        try (InputStreamReader reader = openReader()) {
            readHeader(reader);
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.csv_read_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    @AutoClick
    public void img_info() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.csv_info, TextUtils.join(",", keyNames)))
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data is ignored, keeping the previous selection.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // Clearing `csvFile` makes sure later reads follow the picked Uri.
            csvFile = null;
            readColumns();
        }
    }

    public void finishActivity(View view) {
        finish();
    }

    @AutoClick
    public void tv_load() {
        String path = edit_text.getText().toString().trim();
        // An empty path opens the system file picker instead of reading a path.
        if (path.isEmpty()) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
            return;
        }
        csvFile = new File(path);
        fileUri = null;
        // Without the storage permission, reading resumes in `onRequestPermissionsResult` once the
        // user grants it.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            readColumns();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_STORAGE = 2;
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A RadioGroup also reports the button it unchecks: only a checked button counts.
        RadioButton radio = group.findViewById(checkedId);
        // Before a header is read there is no mapping to show or change, so clicks do nothing.
        if (radio == null || !radio.isChecked() || columnIndexes == null) {
            return;
        }
        // Radio ids are array positions. In `layout_key_need` an id is a key index, and in
        // `layout_key_all` it is a column index. So choosing a key shows its mapped column, and
        // choosing a column assigns it to the selected key.
        if (group == layout_key_need) {
            Integer column = columnIndexes[checkedId];
            if (column != null) {
                // Checking the column fires this listener again for the column group, which stores
                // the same index back.
                layout_key_all.check(column);
            } else {
                layout_key_all.clearCheck();
            }
        } else if (layout_key_need.getCheckedRadioButtonId() >= 0) {
            // For example, with LAT (id 2) selected in the GSM layout, clicking column 5 sets
            // `columnIndexes[2] = 5`.
            columnIndexes[layout_key_need.getCheckedRadioButtonId()] = checkedId;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // `grantResults` can be empty when the request is interrupted, which counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readColumns();
        } else {
            Toast.makeText(this, R.string.csv_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first key starts checked, so a column click always has a key to assign to.
     */
    private void showKeys() {
        layout_key_need.removeAllViews();
        for (int k = 0; k < keyNames.length; k++) {
            addRadio(layout_key_need, k, keyNames[k], k == 0);
        }
        layout_key_need.setOnCheckedChangeListener(this);
    }

    private void showColumns() {
        // The listener is detached while the buttons are rebuilt, so removing and adding them
        // cannot write into `columnIndexes`.
        layout_key_all.setOnCheckedChangeListener(null);
        layout_key_all.removeAllViews();
        for (int c = 0; c < columnNames.length; c++) {
            addRadio(layout_key_all, c, columnNames[c], false);
        }
        layout_key_all.setOnCheckedChangeListener(this);
        // Shows the auto-detected column for the key that is already selected.
        onCheckedChanged(layout_key_need, layout_key_need.getCheckedRadioButtonId());
    }

    private void addRadio(RadioGroup container, int id, String text, boolean checked) {
        RadioButton radio = new RadioButton(this);
        // The id equals the array index, which `onCheckedChanged` relies on.
        radio.setId(id);
        radio.setText(text);
        radio.setChecked(checked);
        container.addView(radio);
    }

    public InputStreamReader openUri(Uri uri) throws IOException {
        // `openInputStream` can return null; turning that into `FileNotFoundException` leaves
        // callers handling only `IOException`.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public InputStreamReader openFile(File file) throws IOException {
        return new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
    }

    private void readHeader(InputStreamReader inputReader) {
        String header;
        try {
            header = new BufferedReader(inputReader).readLine();
        } catch (IOException e) {
            header = null;
        }
        // Removing U+FEFF lets a byte-order mark before the first name still match. An empty file
        // gives no columns, so every key stays unmapped.
        columnNames = header == null ? new String[0] : header.replace("\uFEFF", "").split(",");
        for (int c = 0; c < columnNames.length; c++) {
            columnNames[c] = columnNames[c].trim();
        }
        columnIndexes = new Integer[keyNames.length];
        for (int k = 0; k < keyNames.length; k++) {
            // Names match without regard to case, and the first match wins. For example, with
            // header "lac,CI,LAC", LAC maps to column 0.
            for (int c = 0; c < columnNames.length && columnIndexes[k] == null; c++) {
                if (keyNames[k].equalsIgnoreCase(columnNames[c])) {
                    columnIndexes[k] = c;
                }
            }
        }
        showColumns();
    }

    /**
     * For GSM, indexes 0..3 are LAC, CI, LAT and LNG. A missing field or non-numeric text throws a
     * `RuntimeException`, which the task catches to skip the row.
     */
    private void fillGsm(GsmBase gsm, String[] fields, int rowIndex) {
        gsm.lac = readInt(this, fields[columnIndexes[0]]);
        gsm.ci = readLong(this, fields[columnIndexes[1]]);
        gsm.lat = readFloat(this, fields[columnIndexes[2]]);
        gsm.lng = readFloat(this, fields[columnIndexes[3]]);
    }

    private void fillWcdma(WcdmaBase wcdma, String[] fields, int rowIndex) {
        // WCDMA rows use the same four columns as GSM.
        fillGsm(wcdma, fields, rowIndex);
    }

    private void fillCdma(CdmaBase cdma, String[] fields, int rowIndex) {
        // For CDMA, indexes 0..4 are SID, NID, BID, LAT and LNG.
        cdma.sid = readInt(this, fields[columnIndexes[0]]);
        cdma.nid = readInt(this, fields[columnIndexes[1]]);
        cdma.bid = readInt(this, fields[columnIndexes[2]]);
        cdma.lat = readFloat(this, fields[columnIndexes[3]]);
        cdma.lng = readFloat(this, fields[columnIndexes[4]]);
    }

    private long parseLong(String value) {
        return Long.parseLong(cell(value));
    }

    /** A cell's text without blanks and quotes around it. */
    private static String cell(String value) {
        // Trims first, then removes every double quote, including inner ones; for example, `
        // "4601" ` becomes `4601`.
        return value.trim().replace("\"", "");
    }

    // Static bridges to the private parsers.
    public static long readLong(CsvLoadActivity obj, String value) {
        return obj.parseLong(value);
    }

    private int parseInt(String value) {
        return Integer.parseInt(cell(value));
    }

    public static int readInt(CsvLoadActivity obj, String value) {
        return obj.parseInt(value);
    }
    
    private float parseFloat(String value) {
        return Float.parseFloat(cell(value));
    }

    public static float readFloat(CsvLoadActivity obj, String value) {
        return obj.parseFloat(value);
    }

    /**
     * The row number is passed through unchanged to the fill method.
     */
    public static void parseCdma(CsvLoadActivity obj, CdmaBase record, String[] items, int index) {
        obj.fillCdma(record, items, index);
    }

    public static void parseWcdma(CsvLoadActivity obj, WcdmaBase record, String[] items, int index) {
        obj.fillWcdma(record, items, index);
    }

    public static void parseGsm(CsvLoadActivity obj, GsmBase record, String[] items, int index) {
        obj.fillGsm(record, items, index);
    }

    static {
        NativeUtil.classes2Init0(79);
    }
}
