/*
 * Holds five LayerPair entries and an optional IconSet as a value object with field-wise equals, a
 * 31-based hashCode and toString. The constructor rejects a null pair but accepts a null icons.
 * All three methods visit timeDate, then the four number pairs, then icons, in the same order.
 */
package app.icons.set;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewFontDrawable {
    public final LayerPair timeDate;
    public final LayerPair powerNum;
    public final LayerPair stepNum;
    public final LayerPair caloriesNum;
    public final LayerPair heartNum;
    public final IconSet icons;

    /**
     * The underscored parameter names are stored in camelCase fields.
     */
    public PreviewFontDrawable(LayerPair timeDate, LayerPair power_num, LayerPair step_num,
        LayerPair calories_num, LayerPair heart_num, IconSet icons) {
        // The five layer pairs are each passed to Intrinsics.checkNotNullParameter with their
        // parameter name. icons is not passed.
        Intrinsics.checkNotNullParameter(timeDate, "timeDate");
        Intrinsics.checkNotNullParameter(power_num, "power_num");
        Intrinsics.checkNotNullParameter(step_num, "step_num");
        Intrinsics.checkNotNullParameter(calories_num, "calories_num");
        Intrinsics.checkNotNullParameter(heart_num, "heart_num");
        this.timeDate = timeDate;
        this.powerNum = power_num;
        this.stepNum = step_num;
        this.caloriesNum = calories_num;
        this.heartNum = heart_num;
        this.icons = icons;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PreviewFontDrawable)) {
            return false;
        }
        // Comparison stops at the first differing field; icons may be null on both sides and still
        // match.
        PreviewFontDrawable other = (PreviewFontDrawable) object;
        LayerPair otherTimeDate = other.timeDate;
        if (!Intrinsics.areEqual(this.timeDate, otherTimeDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.powerNum, other.powerNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stepNum, other.stepNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.caloriesNum, other.caloriesNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.heartNum, other.heartNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icons, other.icons)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The five pairs are non-null after construction, so their hashCode is called directly.
        // Each hash is added and the total multiplied by 31; for example, hashes 1 and 2 for the
        // first two pairs give (1 * 31 + 2) * 31 = 1023 before stepNum is added.
        int timeDateHash = this.timeDate.hashCode() * 31;
        int result = (timeDateHash + this.powerNum.hashCode()) * 31;
        result = (result + this.stepNum.hashCode()) * 31;
        result = (result + this.caloriesNum.hashCode()) * 31;
        result = (result + this.heartNum.hashCode()) * 31;
        // icons is added last without a multiply and counts as 0 when null.
        return result + (this.icons == null ? 0 : this.icons.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PreviewFontDrawable(timeDate=");
        sb.append(this.timeDate);
        // Labels use the constructor's underscored parameter names such as power_num, not the
        // field names.
        sb.append(", power_num=");
        sb.append(this.powerNum);
        sb.append(", step_num=");
        sb.append(this.stepNum);
        sb.append(", calories_num=");
        sb.append(this.caloriesNum);
        sb.append(", heart_num=");
        sb.append(this.heartNum);
        sb.append(", icons=");
        sb.append(this.icons);
        sb.append(")");
        return sb.toString();
    }
}
