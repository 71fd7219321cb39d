/*
 * Adapter for the brand list. Each row shows its name and, if its first pinyin letter differs from
 * the previous row's, a letter header; the row at selectItem is drawn red.
 */
package com.privilin.zgcw.pinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.zgcw.R;

import java.util.ArrayList;

/**
 * 品牌列表：每个首字母组的第一行带字母标题，选中行为红色。
 */
public class MyAdapter extends BaseAdapter {
	private ArrayList<GoodMan> persons;
	private Context context;
	/**
	 * -1 means no row is red; a new value only shows once the list asks for its rows again.
	 */
	private int selectItem = -1;

	public MyAdapter(ArrayList<GoodMan> persons, Context context) {
		this.persons = persons;
		this.context = context;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycles convertView when given; the two text views are looked up on every call.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_pinyin_brand, parent, false);
		TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		GoodMan man = persons.get(position);
		String letter = man.getPinyin().charAt(0) + "";
		// Headers assume persons is sorted so each letter's rows are adjacent. Example: pinyins
		// AODI, BAOMA, BENCHI show headers on rows 0 and 1 and hide it on row 2.
		boolean first = position == 0 || !letter.equals(persons.get(position - 1).getPinyin().charAt(0) + "");
		tv_index.setVisibility(first ? View.VISIBLE : View.GONE);
		tv_index.setText(letter);
		// "#" 行代表全部品牌
		tv_name.setText("#".equals(man.getName()) ? "全部品牌" : man.getName());
		// Both branches set a color, so a recycled row that was red is reset to black.
		tv_name.setTextColor(context.getResources().getColor(position == selectItem ? R.color.red2 : R.color.black));
		return view;
	}
}
