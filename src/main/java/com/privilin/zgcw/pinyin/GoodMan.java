package com.privilin.zgcw.pinyin;

import com.privilin.zgcw.bean.BrandBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 品牌索引行：显示名、其拼音（大写，无声调）和品牌。按拼音排序，"#" 排在字母之前。
 */
public class GoodMan implements Comparable<GoodMan> {
	private String name;
	private String pinyin;
	private BrandBean brandBean;

	public GoodMan(String name, BrandBean brandBean) {
		this.name = name;
		this.brandBean = brandBean;
		this.pinyin = toPinyin(name);
	}

	private static String toPinyin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] s = null;
			try {
				s = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			sb.append(s != null && s.length > 0 ? s[0] : String.valueOf(Character.toUpperCase(c)));
		}
		return sb.length() > 0 ? sb.toString() : "#";
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public BrandBean getBrandBean() {
		return brandBean;
	}

	@Override
	public int compareTo(GoodMan another) {
		return pinyin.compareTo(another.getPinyin());
	}
}
