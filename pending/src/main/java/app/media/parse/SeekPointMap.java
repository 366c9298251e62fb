package app.media.parse;

import G0.SeekMapGroup;
import n0.Common;
import n0.Util;

public class SeekPointMap implements SeekMap {
    // Mode 0: chunk index, mode 1: fixed seek points, otherwise: group of seek maps.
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
                ChunkIndex chunks = (ChunkIndex) source;
                Common.checkNotNull(chunks.seekTable);
                long[] timestamps = (long[]) chunks.seekTable.timestamps;
                int chunkIndex = Util.binarySearchFloor(timestamps, Util.constrainValue((chunks.timescale * timeUs) / 1000000, 0, chunks.chunkCount - 1),
                        false);
                long firstTimeUs = chunkIndex == -1 ? 0 : timestamps[chunkIndex];
                long[] offsets = (long[]) chunks.seekTable.offsets;
                long firstOffset = chunkIndex == -1 ? 0 : offsets[chunkIndex];
                SeekPoint firstSeekPoint =
                        new SeekPoint((firstTimeUs * 1000000) / chunks.timescale, durationUs + firstOffset);
                return firstSeekPoint.timeUs == timeUs || chunkIndex == timestamps.length - 1 ? new SeekPoints(firstSeekPoint, firstSeekPoint)
                        : new SeekPoints(firstSeekPoint, new SeekPoint((timestamps[chunkIndex + 1] * 1000000) / chunks.timescale,
                                durationUs + offsets[chunkIndex + 1]));
            }
            case 1: {
                return (SeekPoints) source;
            }
            default: {
                SeekMapGroup group = (SeekMapGroup) source;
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
                return ((ChunkIndex) source).getDurationUs();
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
        SeekPoint startSeekPoint = startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition);
        this.source = new SeekPoints(startSeekPoint, startSeekPoint);
    }

}
