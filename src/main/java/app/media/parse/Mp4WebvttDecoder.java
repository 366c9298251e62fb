package app.media.parse;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * The ID3 reading half of a Media3 copy (Id3Peeker). Its Mp4Webvtt parsing half went: it called
 * WebvttCueParser members that Media3 keeps package-private.
 */
public final class Mp4WebvttDecoder {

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

    public Metadata readMetadata(ExtractorInput input, Id3Decoder.FramePredicate output) throws IOException {
        int boxContentSize = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.readFully(parsableBuffer.getData(), 0, 10, false);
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
                System.arraycopy(parsableBuffer.getData(), 0, id3Data, 0, 10);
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
        input.resetPeekPosition();
        input.skipFully(boxContentSize, false);

        return metadata;
    }
}
