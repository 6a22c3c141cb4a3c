package com.velvevik.frame.utils;

/***
 * 表情字符检测
 * 
 */
public class EmojiFilter {

	public static boolean isHaveEmoji(String source) {
		for (int i = 0; i < source.length(); ) {
			int cp = source.codePointAt(i);
			if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
					|| cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}
}
