package app.ui.base

/** The screens' base activity under the name they import: AndroidX's AppCompatActivity. */
typealias AppCompatBase = androidx.appcompat.app.AppCompatActivity
