package binding;

/** Hears how far an import has come and how many records it stored in the end. */
public interface LoadListener {
    void onProgress(int rows);

    void onLoaded(int count);
}
