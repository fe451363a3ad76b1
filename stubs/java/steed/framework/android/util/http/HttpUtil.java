// Replacement of the maker's steed library: HttpUtil. The app only creates one and keeps it unused
// (utils/share/UMShare), so it has no members beyond its constructor.
package steed.framework.android.util.http;

public class HttpUtil {
}
