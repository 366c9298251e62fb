package scaling

import app.media.RectMapping

/**
 * Maps base (watch-face) coordinates onto a view: a uniform fit of baseW x baseH into
 * viewW x viewH, centred, so view = base * s + d.
 */
class PreviewScaler(baseW: Int, baseH: Int, viewW: Int, viewH: Int) {
    val mapping: RectMapping

    init {
        // Example: base 454x454 in a 1080x1200 view gives s ≈ 2.379 and d (0, 60).
        val s = minOf(viewW.toFloat() / baseW, viewH.toFloat() / baseH)
        mapping = RectMapping(s, s, (viewW - baseW * s) / 2f, (viewH - baseH * s) / 2f)
    }

    fun map(x: Int, y: Int): Pair<Float, Float> =
        Pair(x * mapping.sx + mapping.dx, y * mapping.sy + mapping.dy)
}
