package com.privilin.zgcw.city;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），用于省份排序。
 */
public class PinyinUtils {
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinUtils(Context context) {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/** 全拼：每个汉字取第一个读音，其他字符原样保留。 */
	public String chineseToPinYinF(String chinese) throws BadHanyuPinyinOutputFormatCombination {
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String[] s = PinyinHelper.toHanyuPinyinStringArray(c, format);
			sb.append(s != null && s.length > 0 ? s[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
