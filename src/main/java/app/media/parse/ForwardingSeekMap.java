/*
 * Forwards every SeekMap query to the map passed to the constructor; subclasses may replace the
 * seek points or duration, but isSeekable is final and always forwarded.
 */
package app.media.parse;

import androidx.media3.extractor.SeekMap;

public abstract class ForwardingSeekMap implements SeekMap {

    public final SeekMap seekMap;

    public ForwardingSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public final boolean isSeekable() {
        return seekMap.isSeekable();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return seekMap.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return seekMap.getDurationUs();
    }
}
