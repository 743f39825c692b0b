package utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps an amount field to at most the given digits before and after the decimal dot; an edit that
 * would break that is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
        // Both parts may be empty, so "", "12" and "12." pass. With 7 and 2, "1234567.99" passes
        // and "12345678" does not.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeDot + "}(\\.[0-9]{0," + digitsAfterDot + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text the field would hold after the edit: the kept start, the new characters, the
        // kept end.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // A lone dot is given a zero, so the text always parses as a number
        if (result.equals(".")) {
            return "0" + source.subSequence(start, end);
        }
        // null takes the edit as it is; the replaced text kept unchanged refuses it
        return pattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
