/*
 * Shows a NameInputDialog from a FragmentActivity and checks its character filter, its refusal of
 * a blank name, the trimming and dismissal on a good one, and that a copy recreated with its
 * activity removes itself.
 */
package com.dw.watchtools.ui.view

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NameInputDialogTest {
    @After
    fun uproot() = timber.log.Timber.uprootAll()

    @Test
    fun filtersCharactersRefusesABlankNameAndHandsOnAGoodOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val names = mutableListOf<String>()
        val dialog = NameInputDialog("表盘", { names += it })
        dialog.show(activity.supportFragmentManager, "name")
        // show commits the fragment asynchronously, so the looper must run before the binding
        // exists.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.binding!!
        assertEquals("表盘", binding.editText.text.toString())

        binding.editText.setText("a<b>/c:(1)")
        // Angle brackets, the slash and the colon are stripped as the text is set, while letters,
        // digits and parentheses stay.
        assertEquals("abc(1)", binding.editText.text.toString())

        binding.editText.setText("   ")
        binding.confirmButton.performClick()
        assertEquals("名称不能为空", binding.editText.error)
        // A blank name sets the field error, never reaches the callback and leaves the dialog
        // open.
        assertTrue(names.isEmpty() && dialog.dialog!!.isShowing)

        binding.editText.setText(" My face ")
        binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Surrounding spaces are trimmed before the name is handed on.
        assertEquals(listOf("My face"), names)
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    @Test
    fun aDialogRecreatedWithItsScreenClosesItself() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        NameInputDialog("表盘", {}).show(controller.get().supportFragmentManager, "name")
        shadowOf(Looper.getMainLooper()).idle()
        // Once the activity is recreated and the looper idles, the restored dialog must be gone
        // from the fragment manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("name"))
    }
}
