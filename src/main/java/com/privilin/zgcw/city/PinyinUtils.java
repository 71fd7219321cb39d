package com.privilin.zgcw.city;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin.
 */
public class PinyinUtils {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinUtils(Context context) {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/** The full pinyin of text in lower case without tones; other characters stay as they are. */
	public String chineseToPinYinF(String text) throws BadHanyuPinyinOutputFormatCombination {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
