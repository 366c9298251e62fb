package app.resources

// The background loaders' names for the preview font config and its items.
typealias FaceSourceConfig = PreviewFontConfig
typealias FaceBackgroundSourceConfig = PreviewFontItem
