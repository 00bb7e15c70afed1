/*
 * Stand-in for androidx.hilt's ViewModelInject (hilt-lifecycle-viewmodel, not served): marks the constructor
 * a view model's checked-in *_AssistedFactory calls.
 */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
