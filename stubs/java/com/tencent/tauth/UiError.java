// Stand-in for the QQ sign-in SDK's error (com.tencent.tauth.UiError).
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
