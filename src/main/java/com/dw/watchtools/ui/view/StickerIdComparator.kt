/*
 * Orders sticker views by ascending stickerId, returning 0 when two ids are equal.
 */
package com.dw.watchtools.ui.view

internal class StickerIdComparator : Comparator<StickerItemView> {
    override fun compare(o1: StickerItemView, o2: StickerItemView): Int {
        val id1 = o1.stickerId
        val id2 = o2.stickerId
        return if (id1 == id2) 0 else if (id1 < id2) -1 else 1
    }
}
