package watchface.model

/** A bundled video is an asset source. */
typealias AssetVideoSource = Asset
