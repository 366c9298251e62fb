package geometry

/** StickerBoardView's name for the preview scaler. */
typealias RectDimensionMapper = scaling.PreviewScaler
