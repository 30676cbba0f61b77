/*
 * Wires a screen's views to its fields and click handlers by name, through reflection.
 * setContentView inflates the layout first and then calls bind. For each marked field, bind looks
 * up the id resource named like the field and stores the view found there. For each marked method,
 * it sets a click listener that calls the method. A member counts as marked when it carries the
 * annotation from either the binding or the annotations package.
 */
package make.more.r2d2.cellular_pro.activity;

import android.app.Activity;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The screens' base: after setContentView it binds each annotated field to the view whose id is
 * the field's name, and each annotated method to clicks on the view whose id is its name.
 */
public class BaseActivity extends Activity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow inflation, because findViewById finds nothing before the layout is
        // set.
        bind(this);
    }

    public static void bind(Activity activity) {
        // getDeclaredFields covers only the concrete screen class, so marked fields of a
        // superclass are not bound.
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (marked(field, binding.AutoView.class, annotations.ViewInject.class)) {
                try {
                    field.setAccessible(true);
                    // A name with no id resource gives 0 from idOf. A view of the wrong type for
                    // the field makes set throw IllegalArgumentException, which is not caught
                    // here.
                    field.set(activity, activity.findViewById(idOf(activity, field.getName())));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Method method : activity.getClass().getDeclaredMethods()) {
            if (marked(method, binding.AutoClick.class, annotations.ClickHandler.class)) {
                method.setAccessible(true);
                // The listener is set on the found view directly, so a marked method needs a view
                // with its name in the current layout.
                activity.findViewById(idOf(activity, method.getName())).setOnClickListener(v -> {
                    try {
                        // Marked methods must take no parameters. An exception thrown inside the
                        // method arrives as InvocationTargetException and is rethrown as
                        // IllegalStateException.
                        method.invoke(activity);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    @SafeVarargs
    private static boolean marked(AnnotatedElement element, Class<? extends Annotation>... types) {
        for (Class<? extends Annotation> type : types) {
            if (element.isAnnotationPresent(type)) {
                return true;
            }
        }
        return false;
    }

    private static int idOf(Activity activity, String name) {
        // Resolves a name such as tv_load to its R.id value in the app's own package.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
