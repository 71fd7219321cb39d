/*
 * Orders provinces by the pinyin of their names, converted through PinyinUtils.chineseToPinYinF
 * and compared character by character with String.compareTo.
 */
package com.privilin.zgcw.city;

import android.content.Context;

import com.privilin.zgcw.bean.ProvinceCityBean;

import java.util.Comparator;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinComparator implements Comparator<ProvinceCityBean> {
	PinyinUtils pinyinUtils = null;
	public PinyinComparator(Context context) {
		pinyinUtils = new PinyinUtils(context);
	}
 
	@Override
	public int compare(ProvinceCityBean contact1, ProvinceCityBean contact2) {
		// Both start empty; if conversion throws, an unconverted side stays "" and sorts before
		// any non-empty pinyin.
		String str1 ="", str2 = "";
		try {
			str1 = pinyinUtils.chineseToPinYinF(contact1.getProvince());
			str2 = pinyinUtils.chineseToPinYinF(contact2.getProvince());
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		int flag = str1.compareTo(str2);
		return flag;
	}
}
