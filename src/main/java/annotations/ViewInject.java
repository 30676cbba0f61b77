package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binds this field to the view whose id is the field's name. See BaseActivity.bind. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
}
