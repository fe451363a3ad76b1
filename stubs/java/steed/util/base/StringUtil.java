// Replacement of the maker's steed library: StringUtil, string helpers (emptiness test, decoding of reply
// bodies).
package steed.util.base;

import java.nio.charset.Charset;

public class StringUtil {

    /**
     * True for null, "" and text made only of spaces.
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Decodes a reply body as UTF-8; a missing body gives "".
     */
    public static String getSystemCharacterSetString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
