// Replacement of the maker's steed library: PathUtil, joins URL or path parts.
package steed.framework.android.util.base;

public class PathUtil {

    /**
     * Joins the two parts with exactly one "/" between them, whether or not the first ends or the
     * second starts with one: ("http://h/v1/", "/a.act") and ("http://h/v1", "a.act") both give
     * "http://h/v1/a.act".
     */
    public static String mergePath(String front, String end) {
        return front.replaceAll("/+$", "") + "/" + end.replaceAll("^/+", "");
    }
}
