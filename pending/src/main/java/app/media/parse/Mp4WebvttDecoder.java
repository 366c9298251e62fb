package app.media.parse;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import R0.Id3Decoder;
import a1.Subtitle;
import a1.SubtitleDecoder;
import a1.SubtitleOutput;
import i1.WebvttCueInfoBuilder;
import i1.WebvttParserUtil;
import k0.Metadata;
import m0.Cue;
import m0.CueBuilder;
import n0.Common;
import n0.ParsableByteArray;
import n0.UserConfig;
import p0.SourceAccessException;
import p0.SourceException;
import p0.SourceOpenException;
import p0.SourceReadException;
import p0.SourceResolveException;
import p0.SourceTransferException;
import r2.Charsets;

public final class Mp4WebvttDecoder implements SubtitleDecoder {

    public final ParsableByteArray parsableBuffer;

    public Mp4WebvttDecoder(int mode) {
        switch (mode) {
            case 1:
                parsableBuffer = new ParsableByteArray();
                return;
            default:
                parsableBuffer = new ParsableByteArray(10);
                return;
        }
    }

    public Metadata readMetadata(ExtractorInput input, ExtractorOutput output)
            throws EOFException, InterruptedIOException, SourceReadException, SourceOpenException, SourceAccessException,
            SourceResolveException, SourceTransferException, SourceException {
        int boxContentSize = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.readFully(parsableBuffer.data, 0, 10, false);
            } catch (EOFException e) {
                // Stop at the end of the input.
                break;
            }
            parsableBuffer.setPosition(0);
            int boxType = parsableBuffer.readUnsignedInt24();
            if (boxType != 4801587) { // "ID3"
                break;
            }

            parsableBuffer.skipBytes(3); // Skip version and flags.
            int frameSize = parsableBuffer.readSynchSafeInt();
            int id3TagSize = 10 + frameSize;

            // Only handle the first metadata if duplicates are present.
            if (metadata == null) {
                // Grow the buffer as data arrives, so its size follows the bytes actually present.
                byte[] id3Data = new byte[Math.min(id3TagSize, 4096)];
                System.arraycopy(parsableBuffer.data, 0, id3Data, 0, 10);
                int bytesRead = 10;
                while (bytesRead < id3TagSize) {
                    if (bytesRead == id3Data.length) {
                        id3Data = Arrays.copyOf(id3Data, (int) Math.min(id3TagSize, 2L * id3Data.length));
                    }
                    int bytesToRead = id3Data.length - bytesRead;
                    input.readFully(id3Data, bytesRead, bytesToRead, false);
                    bytesRead += bytesToRead;
                }
                metadata = new Id3Decoder(output).decode(id3Data, id3TagSize);
            } else {
                // Silently skip the duplicates.
                input.skipFully(frameSize, false);
            }
            boxContentSize += id3TagSize;
        }
        input.peekPosition = 0;
        input.skipFully(boxContentSize, false);

        return metadata;
    }

    @Override
    public void decode(byte[] data, int start, int length, SubtitleOutput output,
            UserConfig outputCallback) {

        parsableBuffer.reset(data, start + length);
        parsableBuffer.setPosition(start);
        List<Cue> cues = new ArrayList<>();
        while (parsableBuffer.bytesLeft() > 0) {
            Common.checkArgument("Incomplete Mp4Webvtt Top Level box header found.",
                    parsableBuffer.bytesLeft() >= 8);
            int boxSize = parsableBuffer.readInt();
            int boxType = parsableBuffer.readInt();
            if (boxType == 1987343459) { // "vttc"
                CharSequence currentCueText = null;
                CueBuilder currentCueInfo = null;
                // Subtract boxHeader.
                int remainingCueBoxBytes = boxSize - 8;
                // Loop and parse cue info until we run out of cue info to parse.
                while (remainingCueBoxBytes > 0) {
                    Common.checkArgument("Incomplete vtt cue box header found.",
                            remainingCueBoxBytes >= 8);
                    int boxChildSize = parsableBuffer.readInt();
                    int boxChildType = parsableBuffer.readInt();
                    remainingCueBoxBytes -= 8;
                    int remainingChildBoxBytes = boxChildSize - 8;
                    String boxPayload = new String(parsableBuffer.data, parsableBuffer.position,
                            remainingChildBoxBytes, Charsets.UTF_8);
                    parsableBuffer.skipBytes(remainingChildBoxBytes);
                    remainingCueBoxBytes -= remainingChildBoxBytes;
                    if (boxChildType == 1937011815) { // "sttg"
                        WebvttCueInfoBuilder cueInfoBuilder = new WebvttCueInfoBuilder();
                        WebvttParserUtil.parseCueSettingsList(boxPayload, cueInfoBuilder);
                        currentCueInfo = cueInfoBuilder.toCueBuilder();
                    }
                    else if (boxChildType == 1885436268) { // "payl"
                        currentCueText = WebvttParserUtil.parseCueText(null, Collections.emptyList(), boxPayload.trim());
                    }
                }
                if (currentCueText == null) {
                    currentCueText = "";
                }
                Cue currentCue;
                if (currentCueInfo != null) {
                    currentCueInfo.text = currentCueText;
                    currentCue = currentCueInfo.build();
                } else {
                    WebvttCueInfoBuilder cueInfoBuilder = new WebvttCueInfoBuilder();
                    cueInfoBuilder.text = currentCueText;
                    currentCue = cueInfoBuilder.toCueBuilder().build();
                }
                cues.add(currentCue);
            } else {
                // Skip boxes other than vttc.
                parsableBuffer.skipBytes(boxSize - 8);
            }
        }
        outputCallback.accept(new Subtitle(cues, -9223372036854775807L, -9223372036854775807L));
    }
}
