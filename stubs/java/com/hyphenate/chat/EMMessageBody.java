package com.hyphenate.chat;

/** Stands in for the chat SDK's EMMessageBody: the content of a message. */
public abstract class EMMessageBody {
}
