package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers for numbers shown to the user.
 */
public class Utils {

    /**
     * Rounds half up to the given number of decimals, on the value as it is printed, so 0.1f +
     * 0.2f gives 0.3.
     */
    public static float round(float value, int decimals) {
        // Float.toString gives "2.675" for 2.675f, so 2 decimals give 2.68, not 2.67.
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }
}
