// Replacement of the maker's steed library: BaseUtil, turns JSON text into an object of the given type (Gson).
package steed.util.base;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class BaseUtil {

    public static <T> T parseJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
