package app.preview

/** The video workspace's name for one editor preview. */
typealias MetricsState = preview.PreviewState
