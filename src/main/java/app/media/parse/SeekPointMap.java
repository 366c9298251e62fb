/*
 * Answers SeekMap queries in one of three ways chosen by mode: from a FLAC seek table, from one
 * fixed pair of seek points, or from a group of seek maps. source holds the object for that mode
 * and is cast on each call, so mode and source type must agree or a ClassCastException follows.
 * The two shorter constructors always build mode 1 with a single start point.
 */
package app.media.parse;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public class SeekPointMap implements SeekMap {
    // Mode 0: FLAC stream metadata with its seek table, mode 1: fixed seek points, otherwise: group
    // of seek maps.
    public final Object source;
    // Duration in modes 1 and 2; in mode 0 the offset added to every chunk position.
    public final long durationUs;
    public int mode;

    public SeekPointMap(int mode, long durationUs, Object source) {
        this.mode = mode;
        this.source = source;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        switch(mode) {
            case 0: {
                return true;
            }
            case 1: {
                // Mode 1 reports not seekable, and getSeekPoints returns the same stored pair for
                // any time.
                return false;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        switch(mode) {
            case 0: {
                FlacStreamMetadata chunks = (FlacStreamMetadata) source;
                Assertions.checkStateNotNull(chunks.seekTable);
                long[] sampleNumbers = chunks.seekTable.pointSampleNumbers;
                // The time is turned into a sample number, clamped to [0, totalSamples - 1], and
                // the last seek point at or before it is taken, or -1 when all points lie after
                // it. Example: sample rate 44100, timeUs 1500000 and points 0, 44100, 88200 give
                // sample 66150 and index 1, so the pair is 1000000 and 2000000 microseconds.
                int chunkIndex = Util.binarySearchFloor(sampleNumbers, Util.constrainValue((chunks.sampleRate * timeUs) / C.MICROS_PER_SECOND, 0, chunks.totalSamples - 1),
                        true, false);
                long firstSampleNumber = chunkIndex == -1 ? 0 : sampleNumbers[chunkIndex];
                long[] offsets = chunks.seekTable.pointOffsets;
                long firstOffset = chunkIndex == -1 ? 0 : offsets[chunkIndex];
                SeekPoint firstSeekPoint =
                        new SeekPoint((firstSampleNumber * C.MICROS_PER_SECOND) / chunks.sampleRate, durationUs + firstOffset);
                // An exact hit, or the last table entry, returns the same point twice, because no
                // later point exists or one is needed.
                return firstSeekPoint.timeUs == timeUs || chunkIndex == sampleNumbers.length - 1 ? new SeekPoints(firstSeekPoint, firstSeekPoint)
                        : new SeekPoints(firstSeekPoint, new SeekPoint((sampleNumbers[chunkIndex + 1] * C.MICROS_PER_SECOND) / chunks.sampleRate,
                                durationUs + offsets[chunkIndex + 1]));
            }
            case 1: {
                return (SeekPoints) source;
            }
            default: {
                SeekMapGroup group = (SeekMapGroup) source;
                // Asks every map in the group and keeps the answer whose first point has the
                // lowest byte position; ties keep the earlier map. The group must hold at least
                // one map.
                SeekPoints chosenSeekPoints = group.seekMaps[0].getSeekPoints(timeUs);
                for (int i = 1; i < group.seekMaps.length; ++i) {
                    SeekPoints seekPoints = group.seekMaps[i].getSeekPoints(timeUs);
                    if (seekPoints.first.position < chosenSeekPoints.first.position) {
                        chosenSeekPoints = seekPoints;
                    }
                }
                return chosenSeekPoints;
            }
        }
    }

    @Override
    public final long getDurationUs() {
        switch(mode) {
            case 0: {
                return ((FlacStreamMetadata) source).getDurationUs();
            }
            case 1: {
                return durationUs;
            }
            default: {
                return durationUs;
            }
        }
    }

    public SeekPointMap(long durationUs) {
        this(durationUs, 0);
    }

    public SeekPointMap(long durationUs, long startPosition) {
        this.mode = 1;
        this.durationUs = durationUs;
        // A zero start position reuses SeekPoint.START; otherwise time 0 maps to the given byte
        // position.
        SeekPoint startSeekPoint = startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition);
        this.source = new SeekPoints(startSeekPoint, startSeekPoint);
    }

}
