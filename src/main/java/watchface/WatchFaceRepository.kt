package watchface

/** The sticker workspace's name for the preview repository. */
typealias WatchFaceRepository = app.watchface.data.WatchFaceRepository
