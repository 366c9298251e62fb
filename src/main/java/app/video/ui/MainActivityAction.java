/*
 * Carries out one response to the privacy-policy prompt on the main activity, picked by kind. Kind
 * 0 dismisses the dialog and finishes the activity. Kind 1 dismisses it, records acceptance in
 * preferences and calls onPrivacyAccepted. Any other kind opens the full policy page without
 * closing the dialog.
 */
package app.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dw.privacypolicy.ui.PrivatePolicyActivity;
import com.dw.watchtools.ui.MainActivity;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityAction implements Function0 {
    public final int kind;
    public final MainActivity owner;

    public MainActivityAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.owner = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.owner;
        int kind = this.kind;
        if (kind == 0) {
            DialogFragment dialog = mainActivity.privacyDialog;
            // The dialog may already be gone, so a null reference is skipped rather than
            // dismissed.
            if (dialog != null) {
                dialog.dismiss();
            }
            mainActivity.finish();
            return unit;
        } else if (kind == 1) {
            DialogFragment dialog2 = mainActivity.privacyDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("privacy_policy_accepted", true);
            // apply writes the flag to disk asynchronously but updates the in-memory preferences
            // at once, so a later read of "privacy_policy_accepted" in the same process already
            // sees true.
            edit.apply();
            mainActivity.onPrivacyAccepted();
            return unit;
        } else {
            mainActivity.startActivity(new Intent(mainActivity, PrivatePolicyActivity.class));
            return unit;
        }
    }
}
