/*
 * Holds one named font set as a value object: an id, a name, ten background/foreground LayerPair
 * entries and an optional IconSet. The constructor rejects null for every field except icons, then
 * stores the arguments in final fields. equals, hashCode and toString all walk the fields in the
 * same order: id and name first, then the ten pairs, then icons. As a result, two sets are equal
 * exactly when every field is equal, and equal sets produce equal hash codes.
 */
package app.icons.set;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringFormats;

public final class FontDrawableSet {
    /**
     * This is the only field allowed to be null. equals compares it with Intrinsics.areEqual,
     * which counts two nulls as equal, and hashCode maps null to 0.
     */
    public final IconSet icons;
    public final String id;
    public final String name;
    /**
     * This pair and the nine after it are never null once construction finishes, which is why
     * hashCode calls their hashCode without a null test.
     */
    public final LayerPair timeNum;
    public final LayerPair timeSplit;
    public final LayerPair date;
    public final LayerPair monthSplit;
    public final LayerPair week;
    public final LayerPair powerSign;
    public final LayerPair powerNum;
    public final LayerPair stepNum;
    public final LayerPair caloriesNum;
    public final LayerPair heartNum;

    /**
     * Parameter order differs from field order: icons comes last here, so callers pass it after
     * heartNum even though it is the first field declared.
     */
    public FontDrawableSet(
        String id, String name,
        LayerPair timeNum, LayerPair timeSplit, LayerPair date,
        LayerPair monthSplit, LayerPair week,
        LayerPair powerSign, LayerPair powerNum,
        LayerPair stepNum, LayerPair caloriesNum, LayerPair heartNum,
        IconSet icons
    ) {
        // id, name and the ten layer pairs are each passed to Intrinsics.checkNotNullParameter with
        // their own name. icons is not passed.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(timeNum, "timeNum");
        Intrinsics.checkNotNullParameter(timeSplit, "timeSplit");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(monthSplit, "monthSplit");
        Intrinsics.checkNotNullParameter(week, "week");
        Intrinsics.checkNotNullParameter(powerSign, "powerSign");
        Intrinsics.checkNotNullParameter(powerNum, "powerNum");
        Intrinsics.checkNotNullParameter(stepNum, "stepNum");
        Intrinsics.checkNotNullParameter(caloriesNum, "caloriesNum");
        Intrinsics.checkNotNullParameter(heartNum, "heartNum");
        // Assignments come only after every check has passed, so a null argument stops
        // construction at the first failing check in the order listed above.
        this.id = id;
        this.name = name;
        this.timeNum = timeNum;
        this.timeSplit = timeSplit;
        this.date = date;
        this.monthSplit = monthSplit;
        this.week = week;
        this.powerSign = powerSign;
        this.powerNum = powerNum;
        this.stepNum = stepNum;
        this.caloriesNum = caloriesNum;
        this.heartNum = heartNum;
        this.icons = icons;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof also returns false for null, and because the class is final no subclass can
        // make this test asymmetric.
        if (!(object instanceof FontDrawableSet)) {
            return false;
        }
        FontDrawableSet other = (FontDrawableSet) object;
        // Fields are compared one by one in declaration order, and the method returns at the first
        // mismatch, so later fields are not examined.
        String otherId = other.id;
        if (!Intrinsics.areEqual(this.id, otherId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeNum, other.timeNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeSplit, other.timeSplit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.monthSplit, other.monthSplit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.week, other.week)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.powerSign, other.powerSign)) {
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
        // The id's hash is multiplied by 31 before name is folded in by StringFormats.addHashAndMultiply.
        int idHash = this.id.hashCode() * 31;
        int result = StringFormats.addHashAndMultiply(this.name, idHash, 31);
        // Each step adds one field's hash and then multiplies by 31, with int overflow wrapping
        // around. For example, an accumulated value of 10 and a timeNum hash of 4 give (10 + 4) *
        // 31 = 434.
        result = (result + this.timeNum.hashCode()) * 31;
        result = (result + this.timeSplit.hashCode()) * 31;
        result = (result + this.date.hashCode()) * 31;
        result = (result + this.monthSplit.hashCode()) * 31;
        result = (result + this.week.hashCode()) * 31;
        result = (result + this.powerSign.hashCode()) * 31;
        result = (result + this.powerNum.hashCode()) * 31;
        result = (result + this.stepNum.hashCode()) * 31;
        result = (result + this.caloriesNum.hashCode()) * 31;
        result = (result + this.heartNum.hashCode()) * 31;
        // The last term is added without a further multiply. A null icons contributes 0,
        // consistent with equals treating two null icons as equal.
        return result + (this.icons == null ? 0 : this.icons.hashCode());
    }

    @Override
    public final String toString() {
        // The result reads like FontDrawableSet(id=a, name=b, ...). append writes each pair
        // through its own toString and writes a null icons as the text null.
        StringBuilder sb = new StringBuilder("FontDrawableSet(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", timeNum=");
        sb.append(this.timeNum);
        sb.append(", timeSplit=");
        sb.append(this.timeSplit);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", monthSplit=");
        sb.append(this.monthSplit);
        sb.append(", week=");
        sb.append(this.week);
        sb.append(", powerSign=");
        sb.append(this.powerSign);
        sb.append(", powerNum=");
        sb.append(this.powerNum);
        sb.append(", stepNum=");
        sb.append(this.stepNum);
        sb.append(", caloriesNum=");
        sb.append(this.caloriesNum);
        sb.append(", heartNum=");
        sb.append(this.heartNum);
        sb.append(", icons=");
        sb.append(this.icons);
        sb.append(")");
        return sb.toString();
    }
}
