/*
 * Reports whether two preview states match, returning a Boolean after comparing all nine fields.
 * The pointer drawable is compared by reference and the ints directly. Font, offset, layout, style
 * key and preview drawable use equals, with two nulls counting as equal.
 */
package app.video.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import preview.PreviewState;

public final class PreviewStateComparator implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreviewState previewState = (PreviewState) obj;
        PreviewState previewState2 = (PreviewState) obj2;
        return Boolean.valueOf(previewState.pointerDrawable == previewState2.pointerDrawable && Intrinsics.areEqual(previewState.font, previewState2.font) && Intrinsics.areEqual(previewState.offset, previewState2.offset) && previewState.color == previewState2.color && Intrinsics.areEqual(previewState.layout, previewState2.layout) && Intrinsics.areEqual(previewState.elementStyleKey, previewState2.elementStyleKey) && Intrinsics.areEqual(previewState.previewDrawable, previewState2.previewDrawable) && previewState.logicalBoardW == previewState2.logicalBoardW && previewState.logicalBoardH == previewState2.logicalBoardH);
    }
}
