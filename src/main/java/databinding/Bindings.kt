package databinding

/** The view bindings under the package that the title bar and the name dialog import. */
typealias ViewTitleBarBinding = com.dw.watchtools.databinding.ViewTitleBarBinding
typealias NameInputBinding = com.dw.watchtools.databinding.NameInputBinding
