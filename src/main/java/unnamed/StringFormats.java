package unnamed;

/**
 * String and hash pieces that the models' toString, hashCode and a few messages share.
 */
public final class StringFormats {

    private StringFormats() {
    }

    public static String concat(String start, Object value) {
        return start + value;
    }

    public static String concat(String start, Object value, String end) {
        return start + value + end;
    }

    public static String appendToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder newBuilder(String start, int first, String middle, int second, String end) {
        return new StringBuilder(start).append(first).append(middle).append(second).append(end);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Folds a string's hash into a data-class hash: (hash + value.hashCode()) * multiplier. */
    public static int addHashAndMultiply(String value, int hash, int multiplier) {
        // The hash is added before multiplying. For example, hash 0, "a" (97) and multiplier 31
        // give 3007. Overflow wraps.
        return (hash + value.hashCode()) * multiplier;
    }

    public static int addIntHashAndMultiply(int value, int hash, int multiplier) {
        // Integer.hashCode(value) is the value itself.
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
