/*
 * A board size, a variant id and a map from string keys to integer coordinate pairs, compared and
 * hashed by value.
 */
package watchface.model;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import unnamed.StringFormats;

public final class PositionLayout {
    private final int boardW;
    private final int boardH;
    private final String variantId;
    private final Map<String, Pair<Integer, Integer>> positions;

    /**
     * The raw Map parameter is stored as given, with no element type checks and no copy. Only
     * variantId is null-checked, so positions may arrive null.
     */
    public PositionLayout(int boardW, int boardH, String variantId, Map positions) {
        Intrinsics.checkNotNullParameter(variantId, "variantId");
        this.boardW = boardW;
        this.boardH = boardH;
        this.variantId = variantId;
        this.positions = positions;
    }

    public final int getBoardH() {
        return this.boardH;
    }

    public final int getBoardW() {
        return this.boardW;
    }

    public final Map<String, Pair<Integer, Integer>> getPositions() {
        return this.positions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PositionLayout)) {
            return false;
        }
        PositionLayout other = (PositionLayout) o;
        if (this.boardW != other.boardW) {
            return false;
        }
        if (this.boardH != other.boardH) {
            return false;
        }
        if (!Intrinsics.areEqual(this.variantId, other.variantId)) {
            return false;
        }
        // Map equality ignores iteration order and compares each key's Pair, and two Pairs are
        // equal when both of their components are equal.
        if (!Intrinsics.areEqual(this.positions, other.positions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.boardW) * 31;
        result = StringFormats.addIntHashAndMultiply(this.boardH, result, 31);
        result = StringFormats.addHashAndMultiply(this.variantId, result, 31);
        // positions is dereferenced here, so hashing needs a non-null map, even though equals
        // accepts null through areEqual.
        return this.positions.hashCode() + result;
    }

    @Override
    public final String toString() {
        return StringFormats.newBuilder("PositionLayout(boardW=", this.boardW, ", boardH=", this.boardH, ", variantId=").append(this.variantId)
                .append(", positions=").append(this.positions).append(")").toString();
    }
}
