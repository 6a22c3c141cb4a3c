// Stands in for the JPush Android client (cn.jpush.android.api), not served by any registry: a plain stand-in with no
// push service behind it; setting an alias and tags always succeeds (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
