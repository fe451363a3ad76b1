// Stand-in for the JPush client (cn.jpush): the push service cannot be had here. A push message is the
// broadcast the service would send to the app: action ACTION_MESSAGE_RECEIVED with the message's JSON extras
// in EXTRA_EXTRA, sent by a tester or a test. The alias and tags that address this device are kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags;

    /**
     * A null alias or null tags leave that part as it was. The callback hears the result on the
     * calling thread.
     */
    public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags,
                                                    TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = tags;
        }
        callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
    }
}
