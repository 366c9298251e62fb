/*
 * Reads the encoder delay and padding from an iTunSMPB value, found either in an ID3 comment frame
 * or in an internal frame of the com.apple.iTunes domain. parseMetadata walks the entries in order
 * and hands each matching text to parseSmpbComment, stopping at the first one that yields a value.
 * The result lives in the two public fields, which stay at -1 until a parse succeeds.
 */
package app.media.parse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.Metadata;
import androidx.media3.common.Metadata.Entry;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

public final class GaplessInfoParser {

    /**
     * Anchored at the start only: a space, eight ignored hex digits, then delay and padding as
     * eight hex digits each, with any text allowed after them. Example: " 00000000 00000840
     * 000001C0" gives delay 2112 and padding 448.
     */
    public static final Pattern ITUNES_SMPB_PATTERN = Pattern.compile(
            "^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseSmpbComment(String comment) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(comment);
        if (matcher.find()) {
            try {
                int parsedEncoderDelay = Integer.parseInt(matcher.group(1), 16);
                int parsedEncoderPadding = Integer.parseInt(matcher.group(2), 16);
                // A pair that is zero in both values counts as no information: the fields keep
                // their old values and false lets parseMetadata keep searching.
                if (parsedEncoderDelay > 0 || parsedEncoderPadding > 0) {
                    encoderDelay = parsedEncoderDelay;
                    encoderPadding = parsedEncoderPadding;
                    return true;
                }
            } catch (NumberFormatException e) {
                // Values that do not fit into an int are ignored.
            }
        }
        return false;
    }

    /**
     * A metadata object with no entries, or with no usable iTunSMPB entry, leaves both fields
     * unchanged.
     */
    public final void parseMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Entry entry = metadata.get(i);
            if (entry instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) entry;
                if ("iTunSMPB".equals(commentFrame.description)) {
                    if (parseSmpbComment(commentFrame.text)) {
                        return;
                    }
                }
            } else if (entry instanceof InternalFrame) {
                InternalFrame internalFrame = (InternalFrame) entry;
                if ("com.apple.iTunes".equals(internalFrame.domain)
                        && "iTunSMPB".equals(internalFrame.description)) {
                    if (parseSmpbComment(internalFrame.text)) {
                        return;
                    }
                }
            }
        }
    }
}
