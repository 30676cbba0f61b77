package make.more.r2d2.cellular_pro.activity;

import binding.LoadListener;

import android.os.AsyncTask;

import java.io.Reader;

import make.more.r2d2.adapter.utils.NativeUtil;

/**
 * doInBackground runs on a worker thread, while onProgressUpdate and onPostExecute run on the main
 * thread.
 */
public class CsvLoadActivity$CsvLoadTask extends AsyncTask<Reader, Integer, Integer> {
    static {
        NativeUtil.classes2Init0(293);
    }

    public CsvLoadActivity$CsvLoadTask(CsvLoadActivity activity, LoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public native Integer doInBackground(Reader... readers);

    @Override
    public native void onProgressUpdate(Integer... values);

    @Override
    public native void onPostExecute(Integer result);

    /**
     * Strong reference, so the activity may already be finished when onPostExecute runs.
     */
    public final CsvLoadActivity activity;
    public final LoadListener listener;
}
