package com.dw.watchtools.databinding

/** The video edit screen's binding under the name that screen imports. */
typealias FileChooserHelper = ActivityVideoEditBinding
