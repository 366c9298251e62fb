/*
 * Title bar view that inflates its own layout and, once at construction, applies optional XML
 * attributes for title text, colour, size, back button, time label and background. Attributes that
 * are not set leave the inflated layout's defaults in place. The back button finishes the hosting
 * Activity until setOnBackClick replaces that listener.
 */
package com.dw.watchtools.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dw.watchtools.R
import databinding.ViewTitleBarBinding

class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the bar's children sit directly inside this
     * FrameLayout.
     */
    private val binding = ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 1. 解析数据
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView)
        try {
            // --- 标题 ---
            val titleText = typedArray.getString(R.styleable.TitleBarView_tbv_title)
            // A missing or empty title keeps the layout's own text.
            if (!titleText.isNullOrEmpty()) {
                binding.tvTitle.text = titleText
            }

            // --- 文字颜色 ---
            if (typedArray.hasValue(R.styleable.TitleBarView_tbv_titleColor)) {
                binding.tvTitle.setTextColor(typedArray.getColor(R.styleable.TitleBarView_tbv_titleColor, binding.tvTitle.currentTextColor))
            }

            // --- 文字大小：把 px 转 sp ---
            if (typedArray.hasValue(R.styleable.TitleBarView_tbv_titleSize)) {
                val px = typedArray.getDimension(R.styleable.TitleBarView_tbv_titleSize, binding.tvTitle.textSize)
                // getDimension returns pixels but the textSize setter takes sp, so the value is
                // divided back to avoid scaling twice; 32px at scaledDensity 2 becomes 16sp.
                val sp = px / resources.displayMetrics.scaledDensity
                binding.tvTitle.textSize = sp
            }

            // --- 是否显示返回键 ---
            val btnBackVisible = typedArray.getBoolean(R.styleable.TitleBarView_tbv_showBack, true)
            binding.btnBack.visibility = if (btnBackVisible) View.VISIBLE else View.GONE

            // 返回键图标
            if (typedArray.hasValue(R.styleable.TitleBarView_tbv_backIcon)) {
                binding.btnBack.setImageResource(
                    typedArray.getResourceId(R.styleable.TitleBarView_tbv_backIcon, R.drawable.baseline_arrow_back_ios_24)
                )
            }

            // 返回键颜色
            if (typedArray.hasValue(R.styleable.TitleBarView_tbv_backTint)) {
                val colorStateList = android.content.res.ColorStateList.valueOf(
                    typedArray.getColor(R.styleable.TitleBarView_tbv_backTint, 0x108CFF)
                )
                binding.btnBack.imageTintList = colorStateList
            }

            // --- 是否显示时间 ---
            val timeVisible = typedArray.getBoolean(R.styleable.TitleBarView_tbv_showTime, true)
            binding.tvTime.visibility = if (timeVisible) View.VISIBLE else View.GONE

            // --- 背景 ---
            if (typedArray.hasValue(R.styleable.TitleBarView_tbv_background)) {
                binding.root.background = typedArray.getDrawable(R.styleable.TitleBarView_tbv_background)
            }

        } finally {
            // Recycled in finally so the TypedArray is returned even if an attribute read throws.
            typedArray.recycle()
        }

        // 2. 事件处理
        binding.btnBack.setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    /**
     * Replaces the default finish-on-back listener; passing null removes it.
     */
    fun setOnBackClick(listener: OnClickListener?) {
        binding.btnBack.setOnClickListener(listener)
    }

    fun setTitle(text: CharSequence) {
        binding.tvTitle.text = text
    }

    fun setTimeVisible(visible: Boolean) {
        // GONE lets the time label give up its layout space.
        binding.tvTime.visibility = if (visible) VISIBLE else GONE
    }
}
