package com.hyphenate;

/** Stands in for the chat SDK's EMError: the disconnect reasons the app tells apart. */
public class EMError {
	public static final int USER_REMOVED = 1;
	public static final int USER_LOGIN_ANOTHER_DEVICE = 2;
}
