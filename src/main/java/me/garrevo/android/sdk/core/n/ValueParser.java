package me.garrevo.android.sdk.core.n;

/**
 * Turns the back end's text values into numbers.
 */
public class ValueParser {

    /**
     * The text of a whole number gives that number. Any other text, or null, gives 0.
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
