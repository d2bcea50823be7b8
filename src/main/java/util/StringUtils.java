package util;

/** The small steps of generated equals/hashCode/toString code that HomeViewModel's indicator calls. */
public final class StringUtils {
    private StringUtils() {
    }

    /** One hash step: adds [value]'s hash to [acc], then multiplies by [factor]. */
    public static int hashStep(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    /** Appends [value] and [end] to [sb] and returns the text. */
    public static String appendAndToString(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
