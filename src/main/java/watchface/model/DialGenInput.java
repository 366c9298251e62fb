/*
 * Holds the immutable inputs for generating a dial: base size, an optional position layout, a
 * font-block offset, an optional bottom element, a video-background flag, an id and names, and a
 * sticker list. Four display flags are set by the constructor rather than passed in, so every
 * instance shares the same values for them. equals, hashCode and toString all walk the fields in
 * declaration order, which keeps inputs that are equal on equal hashes. layout and bottomElement
 * may be null, and the other reference fields are checked at construction.
 */
package watchface.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringFormats;

public final class DialGenInput {
    private final int baseW;
    private final int baseH;
    private final PositionLayout layout;
    private final FontBlockOffset offset;
    private final String bottomElement;
    private final boolean showSec;
    private final boolean useVideoBg;
    private final String dialId;
    private final String dialName;
    private final String dialNameEn;
    private final boolean showYear;
    private final boolean showMonth;
    private final boolean showDay;
    private final List<StickerSpec> stickers;

    /**
     * Five reference arguments throw at once when null, while layout and bottomElement are stored
     * even when null. The stickers list and the offset are kept by reference, not copied.
     */
    public DialGenInput(int baseW, int baseH, PositionLayout layout, FontBlockOffset offset, String bottomElement, boolean useVideoBg, String dialId, String dialName, String dialNameEn, List<StickerSpec> stickers) {
        Intrinsics.checkNotNullParameter(offset, "offset");
        Intrinsics.checkNotNullParameter(dialId, "dialId");
        Intrinsics.checkNotNullParameter(dialName, "dialName");
        Intrinsics.checkNotNullParameter(dialNameEn, "dialNameEn");
        Intrinsics.checkNotNullParameter(stickers, "stickers");
        this.baseW = baseW;
        this.baseH = baseH;
        this.layout = layout;
        // FontBlockOffset has setters, so a change made through this same object later alters the
        // results of this input's equals and hashCode.
        this.offset = offset;
        this.bottomElement = bottomElement;
        // Seconds and date flags are fixed, not taken from the caller.
        this.showSec = false;
        this.useVideoBg = useVideoBg;
        this.dialId = dialId;
        this.dialName = dialName;
        this.dialNameEn = dialNameEn;
        this.showYear = false;
        this.showMonth = true;
        this.showDay = true;
        this.stickers = stickers;
    }

    public final int getBaseH() {
        return this.baseH;
    }

    public final int getBaseW() {
        return this.baseW;
    }

    public final String getBottomElement() {
        return this.bottomElement;
    }

    public final String getDialId() {
        return this.dialId;
    }

    public final String getDialName() {
        return this.dialName;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, which lets the nullable layout and
     * bottomElement compare without extra checks.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DialGenInput)) {
            return false;
        }
        DialGenInput other = (DialGenInput) o;
        if (this.baseW != other.baseW) {
            return false;
        }
        if (this.baseH != other.baseH) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layout, other.layout)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offset, other.offset)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bottomElement, other.bottomElement)) {
            return false;
        }
        if (this.showSec != other.showSec) {
            return false;
        }
        if (this.useVideoBg != other.useVideoBg) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dialId, other.dialId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dialName, other.dialName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dialNameEn, other.dialNameEn)) {
            return false;
        }
        if (this.showYear != other.showYear) {
            return false;
        }
        if (this.showMonth != other.showMonth) {
            return false;
        }
        if (this.showDay != other.showDay) {
            return false;
        }
        // List equality is order-sensitive and compares StickerSpec elements pairwise, so the same
        // stickers in a different order make two inputs unequal.
        if (!Intrinsics.areEqual(this.stickers, other.stickers)) {
            return false;
        }
        return true;
    }

    public final String getDialNameEn() {
        return this.dialNameEn;
    }

    public final PositionLayout getLayout() {
        return this.layout;
    }

    public final FontBlockOffset getOffset() {
        return this.offset;
    }

    @Override
    public final int hashCode() {
        // The inline steps add a field's hash and then multiply by 31. Fields go in the same order
        // as in equals, so inputs that are equal there hash alike.
        int result = Integer.hashCode(this.baseW) * 31;
        result = StringFormats.addIntHashAndMultiply(this.baseH, result, 31);
        // layout is accepted as null by the constructor and then adds 0.
        result = ((this.layout == null ? 0 : this.layout.hashCode()) + result) * 31;
        result = (this.offset.hashCode() + result) * 31;
        String bottomElement = this.bottomElement;
        // bottomElement contributes 0 when null, matching equals, where two null values count as
        // equal.
        result = (result + (bottomElement == null ? 0 : bottomElement.hashCode())) * 31;
        result = (Boolean.hashCode(this.showSec) + result) * 31;
        result = (Boolean.hashCode(this.useVideoBg) + result) * 31;
        result = StringFormats.addHashAndMultiply(this.dialId, result, 31);
        result = StringFormats.addHashAndMultiply(this.dialName, result, 31);
        result = StringFormats.addHashAndMultiply(this.dialNameEn, result, 31);
        result = (Boolean.hashCode(this.showYear) + result) * 31;
        result = (Boolean.hashCode(this.showMonth) + result) * 31;
        result = (Boolean.hashCode(this.showDay) + result) * 31;
        // The last field, stickers, is added without a further multiply, and hashing the list
        // hashes every StickerSpec in it.
        return this.stickers.hashCode() + result;
    }

    public final boolean isShowDay() {
        return this.showDay;
    }

    public final boolean isShowMonth() {
        return this.showMonth;
    }

    /**
     * Always false, because the constructor fixes it; showYear is also always false, while
     * showMonth and showDay are always true.
     */
    public final boolean isShowSec() {
        return this.showSec;
    }

    public final boolean isShowYear() {
        return this.showYear;
    }

    public final List<StickerSpec> getStickers() {
        return this.stickers;
    }

    public final boolean isUseVideoBg() {
        return this.useVideoBg;
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order, including the four fixed flags, so the output
        // always shows showSec=false.
        StringBuilder builder = StringFormats.newBuilder("DialGenInput(baseW=", this.baseW, ", baseH=", this.baseH, ", layout=");
        builder.append(this.layout);
        builder.append(", offset=");
        builder.append(this.offset);
        builder.append(", bottomElement=");
        builder.append(this.bottomElement);
        builder.append(", showSec=");
        builder.append(this.showSec);
        builder.append(", useVideoBg=");
        builder.append(this.useVideoBg);
        builder.append(", dialId=");
        builder.append(this.dialId);
        builder.append(", dialName=");
        StringFormats.appendAll(builder, this.dialName, ", dialNameEn=", this.dialNameEn, ", showYear=");
        return builder.append(this.showYear).append(", showMonth=").append(this.showMonth).append(", showDay=").append(this.showDay)
                .append(", stickers=").append(this.stickers).append(")").toString();
    }
}
