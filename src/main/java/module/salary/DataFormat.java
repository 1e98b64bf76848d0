/*
 * Normalizes numeric text to exactly two decimal places for the setters of the salary beans.
 */
package module.salary;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据格式化
 *
 */
public class DataFormat {

    private static final String FORMAT_DATA= "0.00";

    public static String to2Decimal(String digit){
        String converted = digit;
        // Accepts unsigned digits with an optional fractional part, such as "12" or "12.5". Input
        // like "-3", "1e5" or "abc" fails the match and is returned unchanged.
        Pattern p = Pattern.compile("^\\d+(\\.{0,1}\\d+){0,1}$");
        boolean isContain = false;
        // Null or empty input becomes "0.00".
        if(TextUtils.isEmpty(digit)){
            converted = FORMAT_DATA;
        } else {
            Matcher m = p.matcher(converted);
            isContain = m.matches();
            if(isContain) {
                Double aDouble = Double.valueOf(converted);
                DecimalFormat df = new DecimalFormat(FORMAT_DATA);
                converted = df.format(aDouble);
            }
        }

        return converted;
    }
}
