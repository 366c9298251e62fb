package databinding

/** The name dialog's view binding under the package that the dialog imports. */
typealias NameInputBinding = binding.NameInputBinding
