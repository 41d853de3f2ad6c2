/*
 * String helpers for joining an array with a separator, forming error codes by addition, and
 * undoing some escapes in JSON text.
 */
package com.soltato.sso.util;

public class StringUtil {

    /**
     * Puts the separator only between elements, e.g. (",", ["a","b","c"]) gives "a,b,c". A null or
     * empty array gives "", and a single element is returned alone.
     */
    public static String WrappingEncryptString(String json_value_separator, String[] class_name_arr) {
        StringBuilder sb = new StringBuilder();
        if (class_name_arr != null && class_name_arr.length > 0) {
            if (class_name_arr.length == 1) {
                sb.append(class_name_arr[0]);
            } else {
                for (int i = 0, length = class_name_arr.length - 1; i < length; i++) {
                    sb.append(class_name_arr[i]);
                    sb.append(json_value_separator);
                }
                sb.append(class_name_arr[class_name_arr.length - 1]);
            }
        }
        return sb.toString();
    }


    /**
     * Adds before formatting, so (1000, 5) gives "1005" rather than a concatenation.
     */
    public static String getErrorCode(int codeType, int code) {
        return String.valueOf(codeType + code);
    }


    /**
     * Plain-text replacements applied in order, e.g. "a\/b\r\n" becomes "a/b\n", and a lone "\r"
     * escape is removed. A null value throws.
     */
    public static String JSONConvertNormalString(String value) {
        String regStr= "\\/";
        String replaceStr = "/";
        value = value.replace(regStr,replaceStr);
        regStr = "\\r\\n";
        replaceStr = "\\n";
        value = value.replace(regStr,replaceStr);
        regStr = "\\r";
        replaceStr = "";
        value = value.replace(regStr,replaceStr);
        return value;
    }
}
