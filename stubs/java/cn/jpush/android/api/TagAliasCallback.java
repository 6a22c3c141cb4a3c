// Stands in for the JPush Android client (cn.jpush.android.api), not served by any registry: alias/tag result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
