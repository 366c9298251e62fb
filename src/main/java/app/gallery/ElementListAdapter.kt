/*
 * A RecyclerView list adapter shows ThemeVariant items and keeps at most one of them selected,
 * tracked by selectedId. Binding takes the icon from a fixed drawable list and the label from a
 * string array loaded on attach, both by position, and sets the row's selected look. A click goes
 * through selectItem, which updates selectedId, refreshes the old and new rows and calls
 * selectionCallback. selectId does the same without the callback. When a new list is committed,
 * onCurrentListChanged clears the selection for an empty list or picks a default item, and reports
 * that default to the callback only the first time.
 */
package app.gallery

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.ThemeVariant
import com.dw.watchtools.R
import timber.log.Timber

/**
 * 元素 / 指针 / 标记列表适配器。
 *
 * 支持：
 * - [selectionCallback]：选中回调。
 * - [preferenceFilter]：自动选中偏好谓词。
 * - [autoSelectEnabled]：是否允许自动选中。
 */
class ElementListAdapter(
    val selectionCallback: (ThemeVariant) -> Unit,
) : ListAdapter<ThemeVariant, RecyclerView.ViewHolder>(ItemDiffCallback(2) as DiffUtil.ItemCallback<ThemeVariant>) {

    /**
     * Compared with each item's id during binding, so an id that is not in the list leaves no row
     * highlighted.
     */
    var selectedId: String? = null
    /**
     * Set after the first automatic selection is reported, so later defaults picked by
     * onCurrentListChanged are applied without calling selectionCallback.
     */
    private var autoSelected = false
    @JvmField val autoSelectEnabled: Boolean = true
    private val preferenceFilter: ((ThemeVariant) -> Boolean)? = null

    // 默认配置
    private val iconResIds: IntArray = intArrayOf(
        R.drawable.element_spirit_effect_1,
        R.drawable.element_spirit_effect_2,
        R.drawable.element_spirit_effect_3,
        R.drawable.element_spirit_effect_5,
    )
    private val labels: Array<String>
        get() = _labels

    // Empty until onAttachedToRecyclerView runs; binding before that leaves every label
    // lookup null.
    private var _labels: Array<String> = emptyArray()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        _labels = recyclerView.context.resources.getStringArray(R.array.element_list_labels)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallery_item, parent, false)
        return SelectableViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SelectableViewHolder
        val item = getItem(position)
        // Labels and icons are matched by adapter position, not by item id, so the resource arrays
        // must be in the same order as the submitted list.
        val previewLabel = labels.getOrNull(position)

        Timber.v(
            "onBindViewHolder: $position $previewLabel ${item.id} $selectedId  ${item.id == selectedId}"
        )
        // Positions past the four entries in iconResIds give null and skip the icon update.
        val iconRes = iconResIds.getOrNull(position)
        if (iconRes != null && iconRes != 0) {
            h.thumbnail.setImageResource(iconRes)
            (h.thumbnail.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = 0
                topMargin = 0
                gravity = Gravity.CENTER
                h.thumbnail.layoutParams = this
            }
        }
        h.updateSelection(item.id == selectedId)

        val labelText = previewLabel!!
        val isSelected = item.id == selectedId
        h.label?.text = labelText
        // Uses the same selected test as updateSelection, so the label background and the holder's
        // selection state agree.
        h.label?.background = if (isSelected) {
            h.selectedBackground.value
        } else {
            h.unselectedBackground.value
        }
        // The listener captures this bind's item, so every full rebind replaces it with the item
        // now at that position.
        h.itemView.setOnClickListener { selectItem(item) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val h = holder as SelectableViewHolder
        // A "sel" payload refreshes only the selection state. Any other payload list, including
        // the empty one that a plain notifyItemChanged delivers, falls back to a full bind.
        if (payloads.contains("sel")) {
            val item = getItem(position)
            h.updateSelection(item.id == selectedId)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCurrentListChanged(previousList: List<ThemeVariant>, currentList: List<ThemeVariant>) {
        val targetItem = when {
            currentList.isEmpty() -> {
                selectId(null)
                null
            }
            // For example, if "b" is selected and the new list is [a, c], nothing matches, so "c"
            // (the last item) becomes selected unless preferenceFilter matches an earlier item.
            selectedId == null || currentList.none { it.id == selectedId } -> {
                val target =
                    if (preferenceFilter == null) currentList.last()
                    else currentList.find { preferenceFilter(it) }
                        ?: currentList.last()
                selectId(target.id)
                target
            }
            else -> null
        }
        // Only an item chosen automatically in this call can be reported; keeping the current
        // selection or clearing it never calls the callback.
        if (!autoSelectEnabled || targetItem == null) return
        if (!autoSelected) {
            autoSelected = true
            selectionCallback(targetItem)
        }
    }

    private fun selectItem(item: ThemeVariant) {
        if (selectedId == item.id) return
        val previousId = selectedId
        selectedId = item.id
        val currentList = this.currentList
        // If the previous id is no longer in the list, indexOfFirst returns -1 and that refresh is
        // skipped.
        val oldIndex = currentList.indexOfFirst { it.id == previousId }
        val newIndex = currentList.indexOfFirst { it.id == selectedId }
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
        selectionCallback(item)
    }

    /**
     * Changes the selection from code without calling selectionCallback, so callers can set it
     * without a callback loop.
     */
    fun selectId(id: String?) {
        if (selectedId == id) return
        val previousId = selectedId
        val currentList = this.currentList
        val oldIndex = currentList.indexOfFirst { it.id == previousId }
        val newIndex = currentList.indexOfFirst { it.id == id }
        selectedId = id
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }
}
