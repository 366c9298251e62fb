// View binding of res/layout/name_input.xml, written by hand in its generated form.
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dw.watchtools.R;

/**
 * Holds the name input layout's root and its three required child views; an instance is made only
 * by bind, once all three are found.
 */
public final class NameInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final EditText editText;

    private NameInputBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, EditText editText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.editText = editText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so whoever adds the root supplies its layout
     * params.
     */
    public static NameInputBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.name_input, null, false));
    }

    /**
     * Looks the views up in a fixed order and stops at the first absent one; the root must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    public static NameInputBinding bind(View rootView) {
        // id always holds the view being looked up, so after a failed check it still names the
        // missing view.
        int id = R.id.cancelButton;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = R.id.editText;
                EditText editText = ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    return new NameInputBinding((LinearLayout) rootView, cancelButton, confirmButton, editText);
                }
            }
        }
        // Names the missing view by its resource name, of the form package:id/entry, rather than
        // by its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
