/*
 * Stand-in for androidx.viewbinding's ViewBinding (viewbinding, not served): a generated view binding class.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
