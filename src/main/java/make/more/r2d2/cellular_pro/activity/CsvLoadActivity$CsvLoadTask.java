/*
 * Imports a CSV file of cell records into a table of the app's private `cells.db` on a background
 * thread, then reports back to the screen through a `LoadListener`. The load type picks the table
 * and the column layout. Each data row is parsed by the activity's static parse bridges, using the
 * column mapping the activity built from the header. The row is then inserted. Clearing the table
 * and all inserts share one transaction.
 */
package make.more.r2d2.cellular_pro.activity;

import binding.LoadListener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import make.more.r2d2.adapter.utils.NativeUtil;
import make.more.r2d2.cellular_pro.base.CdmaBase;
import make.more.r2d2.cellular_pro.base.GsmBase;
import make.more.r2d2.cellular_pro.base.WcdmaBase;

public class CsvLoadActivity$CsvLoadTask extends AsyncTask<Reader, Integer, Integer> {
    static {
        NativeUtil.classes2Init0(293);
    }

    public CsvLoadActivity$CsvLoadTask(CsvLoadActivity activity, LoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Integer doInBackground(Reader... readers) {
        // `TABLES` is indexed by `loadType`: 0 is `gsm_cell`, 1 is `wcdma_cell` and 2 is
        // `cdma_cell`, so a value outside 0..2 throws `ArrayIndexOutOfBoundsException` here.
        String table = TABLES[activity.loadType];
        String columns = activity.loadType == 2 ? "sid, nid, bid, lat, lng" : "lac, ci, lat, lng";
        String marks = activity.loadType == 2 ? "?, ?, ?, ?, ?" : "?, ?, ?, ?";
        int count = 0;
        SQLiteDatabase db = activity.openOrCreateDatabase("cells.db", Context.MODE_PRIVATE, null);
        // The transaction opens before the old rows are deleted. If reading fails, it is never
        // marked successful, so `endTransaction` rolls back both the delete and the inserts and
        // the previous data stays.
        db.beginTransaction();
        try (BufferedReader in = new BufferedReader(readers[0])) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
            db.delete(table, null, null);
            // Skips the header line, which the activity has already read to map columns.
            in.readLine();
            String line;
            for (int row = 1; (line = in.readLine()) != null; row++) {
                // Limit -1 keeps trailing empty fields, so "1,2,," gives four fields instead of
                // two and a mapped index past an empty tail stays in range.
                String[] fields = line.split(",", -1);
                Object[] values;
                try {
                    if (activity.loadType == 2) {
                        CdmaBase cdma = new CdmaBase();
                        CsvLoadActivity.parseCdma(activity, cdma, fields, row);
                        values = cdma.values();
                    } else if (activity.loadType == 1) {
                        WcdmaBase wcdma = new WcdmaBase();
                        CsvLoadActivity.parseWcdma(activity, wcdma, fields, row);
                        values = wcdma.values();
                    } else {
                        GsmBase gsm = new GsmBase();
                        CsvLoadActivity.parseGsm(activity, gsm, fields, row);
                        values = gsm.values();
                    }
                } catch (RuntimeException e) {
                    continue;
                }
                db.execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
                // `count` counts inserted rows only; progress is posted at 100, 200, 300 and so
                // on.
                if (++count % 100 == 0) {
                    publishProgress(count);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // Reports 0 on a read failure, matching the rolled-back table.
            count = 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /** One table of cells per load type. */
    private static final String[] TABLES = {"gsm_cell", "wcdma_cell", "cdma_cell"};

    @Override
    public void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    public void onPostExecute(Integer result) {
        listener.onLoaded(result);
    }

    public final CsvLoadActivity activity;
    public final LoadListener listener;
}
