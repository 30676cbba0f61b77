/*
 * Opens one screen under Robolectric and prints what it shows. The screen property names the
 * activity class, and each extra.NAME property becomes an intent extra. After the screen is set up
 * and the main looper has run, the views are walked depth first, and each visible text view with
 * text or a hint is printed with its id name. The latest toast is printed last.
 */
package make.more.r2d2.cellular_pro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens one screen under Robolectric, as the host would from an intent, and prints the
 * texts it shows. {@code mvn -q test -Dtest=Start -Dscreen=KPIConfigActivity}; intent extras come
 * from {@code -Dextra.NAME=VALUE} (whole numbers as int).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The simple name is appended to the activity package. An unknown name throws
        // ClassNotFoundException, and a class that is not an Activity makes asSubclass throw
        // ClassCastException.
        Class<? extends Activity> screen = Class.forName("make.more.r2d2.cellular_pro.activity."
                + System.getProperty("screen", "KPIConfigActivity")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String name : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(name);
            // -Dextra.amount=1800 becomes the int extra amount, and -Dextra.productName=VIP
            // becomes a String. A whole number outside int range still matches, so parseInt throws
            // NumberFormatException for it.
            if (name.startsWith("extra.") && value.matches("-?\\d+")) {
                intent.putExtra(name.substring(6), Integer.parseInt(value));
            } else if (name.startsWith("extra.")) {
                intent.putExtra(name.substring(6), value);
            }
        }
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup()) {
            // Runs work the screen posted while starting, so texts set there are printed.
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(controller.get().getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible.
        if (view instanceof TextView && view.isShown() && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            // App resource ids carry a package byte above 0xffffff, while ids made at run time
            // stay below it. Only resource ids get a name; the others print as [].
            String id = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
            // A hint is printed in parentheses when the view has no text.
            System.out.println("[" + id + "] " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
