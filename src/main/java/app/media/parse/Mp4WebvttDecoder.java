/*
 * Reads two kinds of data through one shared ParsableByteArray. readMetadata consumes consecutive
 * ID3 tags from an extractor input and decodes only the first, while decode splits an MP4 WebVTT
 * sample into boxes and turns each vttc box into a Cue. The constructor's mode sets the buffer:
 * mode 1 makes an empty one, and any other mode makes one as long as an ID3 header. decode swaps
 * in the caller's array through reset, so either mode serves it; readMetadata writes each header
 * into the buffer's own array and so needs the header-sized buffer.
 */
package app.media.parse;

import androidx.media3.common.C;
import androidx.media3.common.Metadata;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;
import androidx.media3.extractor.text.webvtt.WebvttCueParser;

import com.google.common.base.Charsets;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A Media3 copy: the ID3 reading of Id3Peeker and the box reading of Mp4WebvttParser.
 */
public final class Mp4WebvttDecoder {

    /**
     * Shared by both readers; after decode it still points at the caller's array.
     */
    public final ParsableByteArray parsableBuffer;

    public Mp4WebvttDecoder(int mode) {
        switch (mode) {
            case 1:
                parsableBuffer = new ParsableByteArray();
                return;
            default:
                parsableBuffer = new ParsableByteArray(Id3Decoder.ID3_HEADER_LENGTH);
                return;
        }
    }

    /**
     * Returns null when the input does not start with an ID3 tag or ends before a full header.
     */
    public Metadata readMetadata(ExtractorInput input, Id3Decoder.FramePredicate framePredicate) throws IOException {
        int boxContentSize = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.readFully(parsableBuffer.getData(), 0, Id3Decoder.ID3_HEADER_LENGTH, false);
            } catch (EOFException e) {
                // Stop at the end of the input.
                break;
            }
            parsableBuffer.setPosition(0);
            // The first three header bytes must equal the ID3 tag marker, or the loop ends.
            int id3Tag = parsableBuffer.readUnsignedInt24();
            if (id3Tag != Id3Decoder.ID3_TAG) {
                break;
            }

            parsableBuffer.skipBytes(3); // Skip version and flags.
            // The synchsafe size uses 7 bits of each of 4 bytes and excludes the header, hence the
            // addition below. Example: frameSize 1000 gives id3TagSize 1010.
            int frameSize = parsableBuffer.readSynchSafeInt();
            int id3TagSize = Id3Decoder.ID3_HEADER_LENGTH + frameSize;

            // Only handle the first metadata if duplicates are present.
            if (metadata == null) {
                // Grow the buffer as data arrives, so its size follows the bytes actually present.
                byte[] id3Data = new byte[Math.min(id3TagSize, 4096)];
                System.arraycopy(parsableBuffer.getData(), 0, id3Data, 0, Id3Decoder.ID3_HEADER_LENGTH);
                int bytesRead = Id3Decoder.ID3_HEADER_LENGTH;
                while (bytesRead < id3TagSize) {
                    if (bytesRead == id3Data.length) {
                        // Doubling is capped at the tag size and done in long so it cannot
                        // overflow int. Example: for a 10000-byte tag the array grows 4096, 8192,
                        // 10000, and each pass reads until the array is full.
                        id3Data = Arrays.copyOf(id3Data, (int) Math.min(id3TagSize, 2L * id3Data.length));
                    }
                    int bytesToRead = id3Data.length - bytesRead;
                    input.readFully(id3Data, bytesRead, bytesToRead, false);
                    bytesRead += bytesToRead;
                }
                metadata = new Id3Decoder(framePredicate).decode(id3Data, id3TagSize);
            } else {
                // Silently skip the duplicates.
                input.skipFully(frameSize, false);
            }
            // Counts decoded and skipped tags alike, headers included.
            boxContentSize += id3TagSize;
        }
        input.resetPeekPosition();
        input.skipFully(boxContentSize, false);

        return metadata;
    }

    /**
     * Reads the bytes from start to start + length as a run of boxes, each with a 4-byte size that
     * includes its 8-byte header and a 4-byte type. Example: a vttc box of size 21 holding one
     * payl child of size 13 leaves 13 bytes after its header; the child header takes 8, its 5-byte
     * payload "hello" takes the rest, and one cue with text "hello" results.
     */
    public void decode(byte[] data, int start, int length, SubtitleParser.OutputOptions output,
            Consumer<CuesWithTiming> outputCallback) {

        parsableBuffer.reset(data, start + length);
        parsableBuffer.setPosition(start);
        List<Cue> cues = new ArrayList<>();
        while (parsableBuffer.bytesLeft() > 0) {
            // Fewer than 8 bytes left for a box header throws IllegalArgumentException with this
            // message.
            Common.checkArgument("Incomplete Mp4Webvtt Top Level box header found.",
                    parsableBuffer.bytesLeft() >= 8);
            int boxSize = parsableBuffer.readInt();
            int boxType = parsableBuffer.readInt();
            if (boxType == 1987343459) { // "vttc"
                CharSequence currentCueText = null;
                Cue.Builder currentCueInfo = null;
                // Subtract boxHeader.
                int remainingCueBoxBytes = boxSize - 8;
                // Loop and parse cue info until we run out of cue info to parse.
                while (remainingCueBoxBytes > 0) {
                    Common.checkArgument("Incomplete vtt cue box header found.",
                            remainingCueBoxBytes >= 8);
                    int boxChildSize = parsableBuffer.readInt();
                    int boxChildType = parsableBuffer.readInt();
                    remainingCueBoxBytes -= 8;
                    // Every child's payload is decoded as UTF-8 and skipped, whatever its type, so
                    // unknown children inside vttc are passed over.
                    int remainingChildBoxBytes = boxChildSize - 8;
                    String boxPayload = new String(parsableBuffer.getData(), parsableBuffer.getPosition(),
                            remainingChildBoxBytes, Charsets.UTF_8);
                    parsableBuffer.skipBytes(remainingChildBoxBytes);
                    remainingCueBoxBytes -= remainingChildBoxBytes;
                    if (boxChildType == 1937011815) { // "sttg"
                        // Settings are parsed with empty text; if several sttg children appear,
                        // the last one wins.
                        WebvttCueInfo cueInfo = parseCue(boxPayload, "");
                        currentCueInfo = cueInfo.cue.buildUpon();
                    }
                    else if (boxChildType == 1885436268) { // "payl"
                        // Cue text is trimmed before parsing; a later payl replaces an earlier
                        // one.
                        currentCueText = parseCue("", boxPayload.trim()).cue.text;
                    }
                }
                // A vttc box without payl still yields a cue, with empty text.
                if (currentCueText == null) {
                    currentCueText = "";
                }
                Cue currentCue;
                if (currentCueInfo != null) {
                    currentCueInfo.setText(currentCueText);
                    currentCue = currentCueInfo.build();
                } else {
                    // With no sttg child the cue gets only the text and the parser's default
                    // settings.
                    currentCue = WebvttCueParser.newCueForText(currentCueText);
                }
                cues.add(currentCue);
            } else {
                // Skip boxes other than vttc.
                parsableBuffer.skipBytes(boxSize - 8);
            }
        }
        // Called once per decode with every cue found, even when the list is empty; start and
        // duration are unset, so the cues carry no timing of their own.
        outputCallback.accept(new CuesWithTiming(cues, C.TIME_UNSET, C.TIME_UNSET));
    }

    /**
     * A cue of no length with the given settings and text, read by Media3's public cue parser: its
     * settings and text readers are package-private.
     */
    private static WebvttCueInfo parseCue(String settings, String text) {
        // Builds a one-cue WebVTT block with a zero-length timing line. Example: settings
        // "align:start" and text "hi" give "00:00.000 --> 00:00.000 align:start\nhi\n".
        return WebvttCueParser.parseCue(new ParsableByteArray(("00:00.000 --> 00:00.000 " + settings + "\n" + text + "\n").getBytes(Charsets.UTF_8)),
                Collections.emptyList());
    }

    /** Media3's argument check, taking the message first as the box reader passes it. */
    private static final class Common {
        static void checkArgument(String message, boolean expression) {
            // Throws IllegalArgumentException carrying the message when the expression is false.
            Assertions.checkArgument(expression, message);
        }
    }
}
