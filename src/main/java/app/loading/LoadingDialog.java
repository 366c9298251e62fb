/*
 * Shows a non-cancelable, full-screen loading dialog whose image plays a looping frame animation
 * built from drawables found by name at runtime. show() starts the animation after the window
 * appears, and dismiss() stops it before closing, so it runs only while the dialog is shown.
 */
package app.loading;

import com.dw.watchtools.R;

import databinding.LoadingBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class LoadingDialog extends Dialog {
    public final LoadingBinding binding;
    public final AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null, false);
        // viewId records which required view is being checked, so the exception names loadingImage
        // when that view is absent and tvLoading when only the text view is absent.
        int viewId = R.id.loadingImage;
        ImageView loadingAnim = (ImageView) ViewBindings.findChildViewById(view, R.id.loadingImage);
        if (loadingAnim != null) {
            viewId = R.id.tvLoading;
            if (ViewBindings.findChildViewById(view, R.id.tvLoading) != null) {
                // A root other than FrameLayout fails this cast with ClassCastException.
                FrameLayout root = (FrameLayout) view;
                this.binding = new LoadingBinding(root, loadingAnim);
                AnimationDrawable animationDrawable = new AnimationDrawable();
                // Not one-shot, so the frames loop until dismiss() stops them.
                animationDrawable.setOneShot(false);
                this.animation = animationDrawable;
                setContentView(root);
                // The back key cannot cancel the dialog, so code must call dismiss().
                setCancelable(false);
                Window window = getWindow();
                if (window != null) {
                    // The dim flag is cleared and then added again, and the dim amount is set to 0,
                    // so the dim flag is on but nothing is visibly darkened.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.0f);
                }

                // Frames loading_00..loading_44; missing drawables are skipped.
                for (int i = 0; i < 45; ++i) {
                    // Locale.US keeps the digits ASCII on any device locale; i = 7 gives
                    // loading_07.
                    String resName = String.format(Locale.US, "loading_%02d", new Object[]{i});
                    int resId = this.getContext().getResources().getIdentifier(resName, "drawable", this.getContext().getPackageName());
                    if (resId != 0) {
                        Drawable drawable = ContextCompat.getDrawable(this.getContext(), resId);
                        if (drawable != null) {
                            // Frames 0 to 14 last 34 ms and the rest last 33 ms, so with all 45
                            // present one loop takes 15×34 + 30×33 = 1500 ms.
                            this.animation.addFrame(drawable, i < 15 ? 34 : 33);
                        }
                    }
                }

                this.binding.loadingImage.setImageDrawable(this.animation);
                return;
            }
        }

        // Reached only when a required child view is missing; the message carries that ID's full
        // resource name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void dismiss() {
        // The animation is stopped before closing so the frames stop cycling once the dialog is
        // hidden; the next show() starts them again.
        if (this.animation.isRunning()) {
            this.animation.stop();
        }

        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        Window window = this.getWindow();
        if (window != null) {
            // Sizes the window to the display's full pixel width and height.
            window.setLayout(metrics.widthPixels, metrics.heightPixels);
        }

    }

    @Override
    public final void show() {
        super.show();
        // A second show() on a visible dialog leaves the running animation alone.
        if (!this.animation.isRunning()) {
            this.animation.start();
        }

    }
}
