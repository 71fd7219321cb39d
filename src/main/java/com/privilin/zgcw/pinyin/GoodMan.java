/*
 * One row of the brand index: a display name, a pinyin key derived once from it, and the brand it
 * stands for. Rows sort by that key.
 */
package com.privilin.zgcw.pinyin;

import com.privilin.zgcw.bean.BrandBean;
import com.privilin.zgcw.city.PinyinUtils;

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
		// Computed once here; later changes to the name would not update the sort key.
		this.pinyin = toPinyin(name);
	}

	private static String toPinyin(String name) {
		String pinyin = "";
		try {
			pinyin = new PinyinUtils(null).chineseToPinYinF(name).toUpperCase();
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		// A conversion that throws or yields nothing gives "#".
		return pinyin.length() > 0 ? pinyin : "#";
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
		// Plain String order: "#" is below every uppercase letter, so "#" rows sort first.
		return pinyin.compareTo(another.getPinyin());
	}
}
