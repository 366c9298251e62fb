package app.media.parse;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.CodecSpecificDataUtil;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.container.NalUnitUtil.H265SpsData;

/**
 * Represents HEVC codec initialization data.
 */
public final class HevcConfig {

    /**
     * The initialization data.
     */
    public final List<byte[]> nalUnits;
    /**
     * The length in bytes of NAL unit length fields in the bitstream.
     */
    public final int nalUnitLengthFieldLength;
    /**
     * The width of the decoded frame data.
     */
    public final int width;
    /**
     * The height of the decoded frame data.
     */
    public final int height;
    /**
     * The bit depth of the luma plane.
     */
    public final int bitDepthLuma;
    /**
     * The bit depth of the chroma plane.
     */
    public final int bitDepthChroma;
    /**
     * The bitstream chroma format.
     */
    public final int chromaFormat;
    /**
     * The pixel width to height ratio.
     */
    public final float pixelWidthHeightRatio;
    /**
     * The codecs string, or null if no SPS was found.
     */
    public final String codecs;

    /**
     * @param initializationData See {@link #nalUnits}.
     * @param nalUnitLengthFieldLength See {@link #nalUnitLengthFieldLength}.
     * @param width See {@link #width}.
     * @param height See {@link #height}.
     * @param bitDepthLuma See {@link #bitDepthLuma}.
     * @param bitDepthChroma See {@link #bitDepthChroma}.
     * @param chromaFormat See {@link #chromaFormat}.
     * @param pixelWidthHeightRatio See {@link #pixelWidthHeightRatio}.
     * @param codecs See {@link #codecs}.
     */
    public HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, int bitDepthLuma, int bitDepthChroma,
            int chromaFormat, float pixelWidthHeightRatio, String codecs) {
        this.nalUnits = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.bitDepthLuma = bitDepthLuma;
        this.bitDepthChroma = bitDepthChroma;
        this.chromaFormat = chromaFormat;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Parses HEVC configuration data from {@code ParsableByteArray} and returns it as a
     * {@code HevcConfig} instance.
     *
     * @param data Whole HEVC configuration record, including combined NALUs. It must start with
     *     configurationVersion as defined by HEVCDecoderConfigurationRecord.
     * @return Parsed data, as a {@code HevcConfig} instance.
     * @throws ParserException If error occurs parsing data.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // The first 21 bytes of the HEVCDecoderConfigurationRecord come before the byte
            // holding the length size.
            data.skipBytes(21);
            // Only the low two bits carry the length size minus one. For example, 0xFF gives 3,
            // which means 4-byte length fields.
            int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;

            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            // Two passes over the arrays. The first only sizes the buffer, then the position is
            // rewound and the second pass copies.
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1); // completeness (1), nal_unit_type (7)
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Every NAL unit gets a 4-byte start code. For example, units of 24 and 60
                    // bytes need 28 + 64 = 92 bytes.
                    csdLength += 4 + nalUnitLength; // Start code and NALU.
                    data.skipBytes(nalUnitLength);
                }
            }
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            // These values stay -1, the ratio stays 1 and codecs stays null when no array of type
            // 33 has a unit.
            int width = -1;
            int height = -1;
            int bitDepthLuma = -1;
            int bitDepthChroma = -1;
            int chromaFormat = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            for (int i = 0; i < numberOfArrays; i++) {
                // The low six bits are the NAL unit type. The first pass skipped this byte without
                // reading it.
                int nalUnitType = data.readUnsignedByte() & 0x3F;
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    // Only the first SPS of its array is read. It is parsed from the copy, so it
                    // must be copied before this point.
                    if (nalUnitType == 33 && j == 0) { // SPS
                        H265SpsData spsData = NalUnitUtil.parseH265SpsNalUnit(buffer, bufferPosition, bufferPosition + nalUnitLength);
                        width = spsData.width;
                        height = spsData.height;
                        // The SPS stores bit depths minus 8. For example, a stored 2 gives 10.
                        bitDepthLuma = spsData.bitDepthLumaMinus8 + 8;
                        bitDepthChroma = spsData.bitDepthChromaMinus8 + 8;
                        chromaFormat = spsData.chromaFormatIdc;
                        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                        codecs = CodecSpecificDataUtil.buildHevcCodecString(spsData.generalProfileSpace, spsData.generalTierFlag, spsData.generalProfileIdc,
                                spsData.generalProfileCompatibilityFlags, spsData.constraintBytes, spsData.generalLevelIdc);
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // A record with no NAL units gives an empty list, not a zero-length buffer.
            List<byte[]> initializationData = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1, width, height, bitDepthLuma, bitDepthChroma, chromaFormat,
                    pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors from reads or copies past the end of a truncated record are reported as
            // a malformed container.
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }

}
