package app.media.parse;

import androidx.media3.extractor.SeekMap;

/**
 * The source of SeekPointMap's group mode: the seek maps whose earliest seek points it picks from.
 */
public final class SeekMapGroup {
    /**
     * The array is kept as passed, not copied, so later changes to it show through.
     */
    public final SeekMap[] seekMaps;

    public SeekMapGroup(SeekMap[] seekMaps) {
        this.seekMaps = seekMaps;
    }
}
