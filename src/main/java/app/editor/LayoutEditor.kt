package app.editor

/** The video workspace's name for the preview repository. */
typealias LayoutEditor = app.watchface.data.WatchFaceRepository
