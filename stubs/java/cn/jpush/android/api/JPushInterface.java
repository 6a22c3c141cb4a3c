// Stands in for the JPush Android client (cn.jpush.android.api) and the push service behind it, which can't be had
// here (the served jiguang artifact is a server-side client, not this one); setting an alias and tags always succeeds
// (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
