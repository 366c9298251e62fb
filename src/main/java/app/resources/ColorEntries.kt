package app.resources

import app.ui.model.ColorItem

/** A font colour as the view models list it: the colour list's entry with its colour parsed. */
fun ColorEntry(id: String, argb: Int, name: String) = ColorItem(id, argb, name)
