package unnamed;

/**
 * The names under which the watchface models call the StringFormats pieces.
 */
public final class DataClassHelpers {

    private DataClassHelpers() {
    }

    public static String concat(String start, Object value, String end) {
        return StringFormats.concat(start, value, end);
    }

    public static StringBuilder startBuilder(String start, int first, String middle, int second, String end) {
        return StringFormats.newBuilder(start, first, middle, second, end);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        StringFormats.appendAll(builder, a, b, c, d);
    }

    public static int mixStringHash(String value, int hash, int multiplier) {
        return StringFormats.addHashAndMultiply(value, hash, multiplier);
    }

    public static int mixIntHash(int value, int hash, int multiplier) {
        return StringFormats.addIntHashAndMultiply(value, hash, multiplier);
    }
}
