/* Stand-in for androidx.viewbinding.ViewBinding (the library is not served here): the interface that the
 * hand-written view bindings in com.dw.watchtools.databinding implement. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
