/*
 * Clickable span over the privacy-policy phrase. A tap runs the owning dialog's linkAction if one
 * was given, and the phrase is drawn with the default link styling except for the underline.
 */
package privacy;

import app.video.ui.MainActivityAction;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final PrivacyDialog dialog;

    public PrivacyLinkSpan(PrivacyDialog privacyDialog) {
        this.dialog = privacyDialog;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        MainActivityAction linkAction = this.dialog.linkAction;
        // The action is read from the dialog at click time; a dialog without one ignores the tap.
        if (linkAction != null) {
            linkAction.invoke();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The base class applies the link colour and underline; the underline is then removed, and
        // the colour is kept.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
