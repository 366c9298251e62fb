package mapping

/** StickerBoardViewBak's name for the preview scaler. */
typealias RectAdapter = scaling.PreviewScaler
