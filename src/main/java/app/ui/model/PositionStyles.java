/*
 * UI state carrying board width and height plus a non-null list of style variants. equals compares
 * both dimensions and then the list by value, and hashCode mixes the same three values, so states
 * with equal contents compare equal whatever the list instance.
 */
package app.ui.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringFormats;

public final class PositionStyles extends UiState {
    public final int boardWidth;
    public final int boardHeight;
    public final List variants;

    public PositionStyles(int boardWidth, int boardHeight, List variants) {
        Intrinsics.checkNotNullParameter(variants, "variants");
        this.boardWidth = boardWidth;
        this.boardHeight = boardHeight;
        this.variants = variants;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PositionStyles)) {
            return false;
        }
        PositionStyles other = (PositionStyles) o;
        if (boardWidth != other.boardWidth) {
            return false;
        }
        if (boardHeight != other.boardHeight) {
            return false;
        }
        if (!Intrinsics.areEqual(variants, other.variants)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Width is weighted first, then height is folded in with a factor of 31, and the list's
        // own hash is added last without a further multiply.
        int result = Integer.hashCode(boardWidth) * 31;
        result = StringFormats.addIntHashAndMultiply(boardHeight, result, 31);
        return variants.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PositionStyles(boardW=" + boardWidth + ", boardH=" + boardHeight + ", variants=" + variants + ")";
    }
}
