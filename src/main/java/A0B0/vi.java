package A0B0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Calls this method when the view whose id is the method's name is clicked. See BaseActivity.bind. */
@Retention(RetentionPolicy.RUNTIME)
public @interface vi {
}
