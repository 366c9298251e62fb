package util

import android.content.Context
import com.dw.watchtools.R

/** The title of a sticker tab: the user's own stickers get a localized title, bundled ones their folder name. */
fun categoryTitle(context: Context, key: String): String =
    if (key == "custom") context.getString(R.string.sticker_category_custom) else key
