package com.velvevik.frame.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/***
 * 汉字转拼音（小写，多音字取第一个读音，非汉字原样保留）
 * 
 */
public class Pinyin4jUtil {

	/**
	 * 拼音首字母
	 */
	public static String converterToFirstSpell(String chines) {
		return convert(chines, true);
	}

	/**
	 * 全拼
	 */
	public static String converterToSpell(String chines) {
		return convert(chines, false);
	}

	private static String convert(String chines, boolean firstOnly) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : chines.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (py == null || py.length == 0) {
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(firstOnly ? py[0].substring(0, 1) : py[0]);
			}
		}
		return sb.toString();
	}
}
