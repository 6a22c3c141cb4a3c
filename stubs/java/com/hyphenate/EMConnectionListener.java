package com.hyphenate;

/** Stands in for the chat SDK's EMConnectionListener: told when the chat connection comes up or drops. */
public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
