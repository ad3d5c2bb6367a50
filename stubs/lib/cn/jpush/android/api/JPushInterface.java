// Stand-in for the JPush SDK (cn.jpush.android.api): push messaging is not part of this build,
// so these calls do nothing and no callback is made.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
