package make.more.r2d2.cellular_pro.activity;

import binding.AutoClick;
import binding.AutoView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.base.CdmaBase;
import make.more.r2d2.cellular_pro.base.GsmBase;
import make.more.r2d2.cellular_pro.base.WcdmaBase;
import make.more.r2d2.cellular_pro.view.FlowRadioGroupCenter;

/**
 * Two reader sources exist: i takes a Uri and j takes a File, matching the fileUri and csvFile
 * fields.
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
     * Boxed, so entries can be null, which an int[] could not hold.
     */
    public Integer[] columnIndexes;
    public String[] keyNames;
    public Uri fileUri;
    public File csvFile;
    public int loadType;

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Lint's StaticFieldLeak warning is suppressed here, while CsvLoadActivity$CsvLoadTask keeps a
     * strong reference to this activity for its whole lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    @AutoClick
    public native void tv_load_data();

    @AutoClick
    public native void img_info();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void finishActivity(View view);

    @AutoClick
    public native void tv_load();
    
    @Override
    public native void onCheckedChanged(RadioGroup group, int checkedId);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    private native void h();

    private native void n();

    private native void g(RadioGroup container, int loadType, String key, boolean checked);

    public native InputStreamReader i(Uri uri) throws IOException;

    public native InputStreamReader j(File file) throws IOException;

    private native void o(InputStreamReader inputReader);

    private native void q(GsmBase gsm, String[] fields, int rowIndex);

    private native void r(WcdmaBase wcdma, String[] fields, int rowIndex);

    private native void p(CdmaBase cdma, String[] fields, int rowIndex);

    private native long m(String value);

    // Static bridges to the private native parsers.
    public static long readLong(CsvLoadActivity obj, String value) {
        // obj must not be null, or the call throws NullPointerException before any parsing starts.
        return obj.m(value);
    }

    private native int l(String value);

    public static int readInt(CsvLoadActivity obj, String value) {
        return obj.l(value);
    }
    
    private native float k(String value);

    public static float readFloat(CsvLoadActivity obj, String value) {
        return obj.k(value);
    }

    /**
     * Passes items and index through unchanged, and obj must be non-null.
     */
    public static void parseCdma(CsvLoadActivity obj, CdmaBase record, String[] items, int index) {
        obj.p(record, items, index);
    }

    public static void parseWcdma(CsvLoadActivity obj, WcdmaBase record, String[] items, int index) {
        obj.r(record, items, index);
    }

    public static void parseGsm(CsvLoadActivity obj, GsmBase record, String[] items, int index) {
        obj.q(record, items, index);
    }

    static {
        // Runs once at class initialization, so before any instance or static bridge of this class
        // is used.
        NativeUtil.classes2Init0(79);
    }
}
