// Stand-in for the JPush client (cn.jpush): hears how setting the alias and tags went (0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
