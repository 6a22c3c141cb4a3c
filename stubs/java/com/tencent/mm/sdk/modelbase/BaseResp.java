// Stand-in for the WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp): errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
