package com.dw.watchtools.ui.view

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dw.watchtools.R
import binding.NameInputBinding

class NameInputDialog(private val initialText: String?,val onConfirm: ((String) -> Unit)) : DialogFragment() {

    /**
     * The fragment manager recreates the dialog with this constructor after a configuration change
     * or a restore; the copy has no confirm action and closes, and Apply opens a new dialog.
     */
    constructor() : this(null, {}) {
        recreated = true
    }

    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (recreated) dismissAllowingStateLoss()
    }

    @JvmField
    var binding: NameInputBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.CenterMaterialDialogTheme)

        val v = NameInputBinding.inflate(layoutInflater).apply {
            this@NameInputDialog.binding = this
        }

        dialog.setContentView(v.root)
        // Outside taps do not close the dialog. Only the buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false)

        // 初始文字 + 光标
        val text = initialText ?: ""
        v.editText.setText(text)
        // This puts the cursor after the initial text.
        v.editText.setSelection(v.editText.text?.length ?: 0)

        // 输入限制：长度 + 非法字符
        v.editText.filters = arrayOf(
            InputFilter.LengthFilter(20),
            NameCharFilter()
        )

        // 取消
        v.cancelButton.setOnClickListener {
            // The AllowingStateLoss variant avoids an exception when the click lands after the
            // state has been saved.
            dismissAllowingStateLoss()
        }

        // 确认
        // A name that is empty after trimming keeps the dialog open with an error on the field.
        v.confirmButton.setOnClickListener(NameInputClickListener(this, 1))

        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so it does not outlive the view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the window exists. For example, a 1080 px wide screen gives a 972
        // px dialog.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
