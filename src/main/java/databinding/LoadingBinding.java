// View binding of res/layout/loading.xml, written by hand; LoadingDialog looks its views up itself and hands them in.
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views as they are handed in. Nothing here looks them up or checks them for null.
 */
public final class LoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView loadingImage;

    public LoadingBinding(FrameLayout rootView, ImageView loadingImage) {
        this.rootView = rootView;
        this.loadingImage = loadingImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
