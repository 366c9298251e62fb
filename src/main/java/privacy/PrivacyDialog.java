/*
 * Full-screen dialog fragment that cannot be cancelled. It shows a title and message with Cancel
 * and Agree buttons, wired through DialogButtonListener kinds 0 and 1 to the actions passed in. If
 * the message contains the privacy_policy string, that phrase is coloured and made clickable
 * through PrivacyLinkSpan, which runs linkAction. The actions live only in fields, not in the
 * fragment's arguments, so a recreated instance has none and dismisses itself in onCreate.
 */
package privacy;

import app.video.ui.MainActivityAction;

import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dw.watchtools.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyDialog extends DialogFragment {
    public final MainActivityAction agreeAction;
    public final MainActivityAction cancelAction;
    public final MainActivityAction linkAction;
    public final String message;
    public final String title;

    /**
     * Any action may be null; a button with a null action does nothing when tapped.
     */
    public PrivacyDialog(String title, String message, MainActivityAction cancelAction, MainActivityAction agreeAction, MainActivityAction linkAction) {
        this.title = title;
        this.message = message;
        this.cancelAction = cancelAction;
        this.agreeAction = agreeAction;
        this.linkAction = linkAction;
    }

    /**
     * The fragment manager recreates the dialog with this constructor after a configuration change;
     * the copy holds no actions and closes, since MainActivity shows a new dialog.
     */
    public PrivacyDialog() {
        this(null, null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null cancelAction is taken as the sign of a recreated instance, so an instance built
        // directly with a null cancel action also closes at once.
        if (this.cancelAction == null) {
            // The state-loss variant avoids the IllegalStateException that dismiss() throws after
            // the fragment's state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // The window fills the screen with a transparent background, so only the inflated
            // layout is visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.privacy_dialog, viewGroup, false);
        // Both the fragment and its dialog are made non-cancelable, so back presses and outside
        // touches do not close it; only the buttons can.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        TextView titleView = view.findViewById(R.id.privacyTitle);
        TextView messageView = view.findViewById(R.id.privacyMessage);
        TextView cancelView = view.findViewById(R.id.privacyCancel);
        TextView agreeView = view.findViewById(R.id.privacyAgree);
        titleView.setText(this.title);
        messageView.setText(this.message);
        Intrinsics.checkNotNullExpressionValue(cancelView, "cancelView");
        Intrinsics.checkNotNullExpressionValue(agreeView, "agreeView");
        cancelView.setOnClickListener(new DialogButtonListener(0, this.cancelAction));
        agreeView.setOnClickListener(new DialogButtonListener(1, this.agreeAction));
        // The text is read back from the view after setText, so the span offsets match what is
        // displayed.
        String messageText = messageView.getText().toString();
        String policyPhrase = requireContext().getResources().getString(R.string.privacy_policy);
        Intrinsics.checkNotNullExpressionValue(policyPhrase, "getString(R.string.privacy_policy)");
        // Only the first occurrence is linked. For a message "Read the Privacy Policy" with the
        // phrase "Privacy Policy", start is 9 and end is 23. When the phrase is missing, start is
        // -1 and the computed end is ignored.
        int linkStart = messageText.indexOf(policyPhrase);
        int linkEnd = requireContext().getResources().getString(R.string.privacy_policy).length() + linkStart;
        // Makes the policy phrase inside the message clickable.
        if (linkStart >= 0) {
            SpannableString spannableString = new SpannableString(messageText);
            // Text typed at either edge is not colored or linked.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#108CFF")), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyLinkSpan(this), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableString);
            // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setLinkTextColor(Color.parseColor("#0077FF"));
        }
        return view;
    }
}
