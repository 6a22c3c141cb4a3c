package com.hyphenate;

/** Stands in for the chat SDK's EMCallBack: result of an asynchronous chat call such as login. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
