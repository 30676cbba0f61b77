/*
 * Exercises the KPI threshold editor. type edits one cell of a list row, and click presses a
 * button and then runs the main looper. The tests cover saving and showing the values again, reset
 * to the defaults, refusal of a field that is no number, and the question asked on closing with
 * unsaved changes. A second setupActivity in the same test shows what the first one saved.
 */
package make.more.r2d2.cellular_pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;

import make.more.r2d2.cellular_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KPIConfigActivityTest {
    private static void type(KPIConfigActivity activity, int row, int field, String text) {
        // Measuring and laying out the list makes it create its row views; before that, getChildAt
        // returns null.
        activity.listView.measure(0, 0);
        activity.listView.layout(0, 0, 480, 2000);
        EditText edit = activity.listView.getChildAt(row).findViewById(field);
        // A touch down and focus come before setText, in the order a user's edit brings them.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.requestFocus();
        edit.setText(text);
    }

    private static void click(KPIConfigActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted work such as toasts and list updates before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aTypedThresholdAndAnAddedRowAreSavedAndShownAgain() {
        KPIConfigActivity activity = Robolectric.setupActivity(KPIConfigActivity.class);
        // The editor opens on the RSRP parameter.
        assertEquals("RSRP", activity.paramName);
        // Row 1's upper bound becomes -92.
        type(activity, 1, R.id.valueView, "-92");
        // The three default rows become four.
        click(activity, R.id.tv_add);
        click(activity, R.id.tv_save);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());

        KPIConfigActivity again = Robolectric.setupActivity(KPIConfigActivity.class);
        assertEquals(4, again.items.size());
        assertEquals("-92", again.items.get(1).value);
        // The added row takes the parameter name as its label.
        assertEquals("RSRP", again.items.get(3).label);
    }

    @Test
    public void resetBringsBackTheDefaults() {
        KPIConfigActivity activity = Robolectric.setupActivity(KPIConfigActivity.class);
        // Typing changes the row's item at once, before any save.
        type(activity, 0, R.id.inputView, "-80");
        assertEquals("-80", activity.items.get(0).input);
        click(activity, R.id.tv_reset);
        // Reset restores the default lower bound and the three default rows.
        assertEquals("-90", activity.items.get(0).input);
        assertEquals(3, activity.items.size());
    }

    @Test
    public void aFieldThatIsNoNumberIsNotSaved() {
        KPIConfigActivity activity = Robolectric.setupActivity(KPIConfigActivity.class);
        // Row index 2 is named Row 3 (Poor) in the message: counted from one and followed by its
        // label.
        type(activity, 2, R.id.inputView, "low");
        click(activity, R.id.tv_save);
        assertEquals("Row 3 (Poor) needs a number in both fields.", ShadowToast.getTextOfLatestToast());
        // The refused row stays current, and the changes stay pending.
        assertEquals(2, activity.currentRow);
        assertTrue(activity.hasChanges);
        // A fresh screen still shows the default -140, so nothing was saved.
        assertEquals(-140f, Float.parseFloat(Robolectric.setupActivity(KPIConfigActivity.class).items.get(2).input), 0f);
    }

    @Test
    public void closingWithUnsavedChangesAsksFirst() {
        KPIConfigActivity activity = Robolectric.setupActivity(KPIConfigActivity.class);
        click(activity, R.id.tv_add);
        // With an added row unsaved, closing shows a dialog instead of finishing.
        activity.finishActivity(null);
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog is what finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
