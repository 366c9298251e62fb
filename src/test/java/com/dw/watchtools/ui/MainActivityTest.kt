/*
 * Robolectric tests of MainActivity's start gate. The global setting show_privacy_policy_function
 * and the stored acceptance decide whether the privacy dialog shows or the media permissions are
 * requested at once. Each start writes the setting before building the activity from the launcher
 * intent. Preferences persist between starts within one test, so a test can accept the policy and
 * start again.
 */
package com.dw.watchtools.ui

import android.Manifest
import android.content.Context
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import com.dw.privacypolicy.ui.PrivatePolicyActivity
import com.dw.watchtools.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import privacy.PrivacyDialog
import java.time.Duration

/** Jobs 3 to 6: the launch gate, the privacy dialog, the policy screen and the home buttons, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read anew on each access; the privacy_policy_accepted flag is kept in this file.
     */
    private val prefs get() = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    private fun start(showPolicy: Int): MainActivity {
        Settings.Global.putInt(app.contentResolver, "show_privacy_policy_function", showPolicy)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    /**
     * Null when no fragment with that tag is attached.
     */
    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag("PrivacyPolicyDialog") as PrivacyDialog?

    private fun MainActivity.requested() = shadowOf(this).lastRequestedPermission?.requestedPermissions?.toList()

    /**
     * Order matters: requested() must equal this list exactly.
     */
    private val mediaPermissions = listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @Test
    fun launchGateShowsThePrivacyDialogOnlyWhileNotAcceptedAndSwitchedOn() {
        // With the setting on and the policy not yet accepted, the dialog shows and nothing is
        // requested until the user answers.
        val first = start(1)
        assertTrue(first.dialog()!!.dialog!!.isShowing)
        assertNull(first.requested())

        // With the setting off, the permissions are asked for at once, even without acceptance.
        assertEquals(mediaPermissions, start(0).requested())
        prefs.edit().putBoolean("privacy_policy_accepted", true).commit()
        val accepted = start(1)
        assertNull(accepted.dialog())
        assertEquals(mediaPermissions, accepted.requested())
    }

    @Test
    fun noPermissionIsRequestedWhenAllAreGranted() {
        shadowOf(app).grantPermissions(*mediaPermissions.toTypedArray())
        assertNull(start(0).requested())
    }

    @Test
    fun privacyLinkOpensThePolicyAndAgreeStoresTheAcceptance() {
        val activity = start(1)
        val view = activity.dialog()!!.requireView()
        val message = view.findViewById<TextView>(R.id.privacyMessage)
        val text = message.text as Spanned
        // single() requires exactly one clickable span, which must cover the privacy_policy string
        // while the message holds more text around it.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(activity.getString(R.string.privacy_policy), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        assertTrue(text.length > activity.getString(R.string.privacy_policy).length)
        link.onClick(message)
        assertEquals(PrivatePolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        view.findViewById<TextView>(R.id.privacyAgree).performClick()
        // Idling the main looper runs the work the click posted, such as removing the dialog
        // fragment, before the checks.
        shadowOf(activity.mainLooper).idle()
        assertTrue(prefs.getBoolean("privacy_policy_accepted", false))
        assertNull(activity.dialog())
        assertEquals(mediaPermissions, activity.requested())
    }

    @Test
    fun privacyCancelClosesTheAppAndARecreatedDialogIsShownOnce() {
        // No launch intent here; the setting is written in also, before setup() creates the
        // activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).also {
            Settings.Global.putInt(app.contentResolver, "show_privacy_policy_function", 1)
        }.setup()
        // recreate() restores the dialog fragment from saved state, so the test requires that the
        // new activity adds no second dialog beside it.
        controller.recreate()
        shadowOf(controller.get().mainLooper).idle()
        val activity = controller.get()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>()
        assertEquals(1, dialogs.size)

        dialogs.single().requireView().findViewById<TextView>(R.id.privacyCancel).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(prefs.getBoolean("privacy_policy_accepted", false))
    }

    @Test
    fun policyScreenShowsTheLogoOfTheServerItRunsAgainst() {
        val activity = start(1)
        // Calls the dialog's linkAction directly instead of clicking the span, and takes the
        // intent it starts.
        activity.dialog()!!.linkAction.invoke()
        val intent = shadowOf(activity).nextStartedActivity
        // Builds a new policy activity on each call, so the second call reads the overridden
        // system property; it reports the resource id the logo background was made from.
        fun logo() = shadowOf(Robolectric.buildActivity(PrivatePolicyActivity::class.java, intent).setup().get()
            .findViewById<ImageView>(R.id.iv_logo).background).createdFromResId
        assertEquals(R.mipmap.privacy_logo_dev, logo())
        ShadowSystemProperties.override("persist.sys.dw.server", "true")
        assertEquals(R.mipmap.privacy_logo, logo())
    }

    @Test
    fun homeButtonsOpenTheVideoAndTheStickerWorkspaces() {
        val activity = start(0)
        // Advances the main looper's clock by one second, running anything posted with a delay up
        // to that, before the buttons are clicked.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        activity.findViewById<TextView>(R.id.videoCut).performClick()
        assertEquals(WatchFaceVideoWorkspaceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<TextView>(R.id.waterMark).performClick()
        assertEquals(WatchFaceWorkspaceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
