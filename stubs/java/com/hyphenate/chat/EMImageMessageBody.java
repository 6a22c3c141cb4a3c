package com.hyphenate.chat;

import java.io.File;

/** Stands in for the chat SDK's EMImageMessageBody: the picture file of a picture message. */
public class EMImageMessageBody extends EMMessageBody {
	private final String localUrl;

	public EMImageMessageBody(File imageFile) {
		localUrl = imageFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
