/*
 * Drives the CSV import screen. readFile writes the CSV into a temporary folder, opens the screen,
 * grants read permission, enters the path and clicks load. The tests then check which columns were
 * picked for the keys, which rows reached the cells database, and how the key and column radio
 * groups follow each other.
 */
package make.more.r2d2.cellular_pro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;

import make.more.r2d2.cellular_pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CsvLoadActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CsvLoadActivity readFile(String csv) throws Exception {
        // newFile throws when the name already exists in the folder, so readFile can run once per
        // test.
        File file = folder.newFile("cells.csv");
        Files.writeString(file.toPath(), csv);
        CsvLoadActivity activity = Robolectric.setupActivity(CsvLoadActivity.class);
        // Granted before the load click, which reads the file from the path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.edit_text.setText(file.getPath());
        activity.findViewById(R.id.tv_load).performClick();
        return activity;
    }

    @Test
    public void importsEachRowThatParsesIntoTheDatabase() throws Exception {
        // The header name,lac,CI,Lat,LNG gives the key columns 1 to 4, matched without regard to
        // case, and leaves column 0 unpicked. Row B's lac x does not parse, so it is skipped. Row
        // C's quoted 103 and spaced 2003 do parse, so two rows are stored.
        CsvLoadActivity activity = readFile("name,lac,CI,Lat,LNG\nA,101,2001,31.5,121.25\nB,x,2002,31.6,121.3\nC,\"103\", 2003 ,31.7,121.35\n");
        assertArrayEquals(new Integer[]{1, 2, 3, 4}, activity.columnIndexes);
        // One radio button for each of the five header columns.
        assertEquals(5, activity.layout_key_all.getChildCount());
        activity.tv_load_data.performClick();
        // The import finishes off the main thread. Idle.until waits up to 400 times 25 ms for its
        // toast.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2 cells imported.", ShadowToast.getTextOfLatestToast());
        // Ordered by lac, the last row is C (103) rather than A (101).
        SQLiteDatabase db = activity.openOrCreateDatabase("cells.db", 0, null);
        try (Cursor rows = db.rawQuery("SELECT lac, ci, lat FROM gsm_cell ORDER BY lac", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToLast();
            assertEquals(103, rows.getInt(0));
            assertEquals(2003L, rows.getLong(1));
            assertEquals(31.7f, rows.getFloat(2), 1e-4f);
        }
    }

    @Test
    public void aKeyWithoutAColumnIsRefusedUntilOneIsPicked() throws Exception {
        // No header is CI, so the second key has no column and the load is refused.
        CsvLoadActivity activity = readFile("LAC,CELL,LAT,LNG\n1,2,3,4\n");
        activity.tv_load_data.performClick();
        assertEquals("No column is chosen for CI.", ShadowToast.getTextOfLatestToast());
        // Both groups use indexes as button ids: the first key, LAC, shows its column 0 as
        // checked.
        assertEquals(0, activity.layout_key_all.getCheckedRadioButtonId());
        // Picking key 1 (CI), which has no column, clears the column group to -1.
        activity.layout_key_need.check(1);
        assertEquals(-1, activity.layout_key_all.getCheckedRadioButtonId());
        // Checking column 1 assigns the CELL column to CI.
        activity.layout_key_all.check(1);
        assertEquals(Integer.valueOf(1), activity.columnIndexes[1]);
        // Picking key 2 (LAT) shows its own column 2 again.
        activity.layout_key_need.check(2);
        assertEquals(2, activity.layout_key_all.getCheckedRadioButtonId());
    }
}
