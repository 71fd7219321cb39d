/*
 * Feeds a RecyclerView with contacts grouped under letter headings. The constructor works out each
 * contact's letter once, groups contact indexes in a TreeMap ordered by ContactComparator, and
 * flattens it into one row list that mixes heading strings and Integer indexes. View type,
 * binding, count and scroll lookup all read only that row list. Rows are built once, so a changed
 * contact list needs a new adapter.
 */
package com.privilin.zgcw.widget.contactview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.zgcw.R;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The contacts grouped by the first letter of their name (pinyin for Chinese), A to Z then '#',
 * each group under its letter. Clicks report the contact's index in the list given.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHARACTER = 0;
    private static final int TYPE_CONTACT = 1;

    private Context mContext;
    private List<EmployeeBean> mContacts;
    /** A String is a letter heading, an Integer the index of a contact. */
    private List<Object> mRows = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ContactAdapter(Context context, List<EmployeeBean> contacts) {
        mContext = context;
        mContacts = contacts;
        // Within a group, contacts keep their order from the list, because their indexes are
        // appended in ascending order.
        Map<String, List<Integer>> groups = new TreeMap<>(new ContactComparator());
        for (int i = 0; i < contacts.size(); i++) {
            String letter = letterOf(contacts.get(i).getName());
            if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<Integer>());
            groups.get(letter).add(i);
        }
        for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
            mRows.add(group.getKey());
            mRows.addAll(group.getValue());
        }
    }

    private static String letterOf(String name) {
        // A null or empty name goes under '#'.
        if (TextUtils.isEmpty(name)) return "#";
        // pinyin4j returns null for a character that is not Chinese, so the character itself is
        // used then. For a Chinese character the first reading's initial is taken; for example, a
        // reading "zhang3" files the name under Z.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        // After upper-casing, anything outside A to Z becomes '#'. For example, "9Li" gives '#'
        // and "li" gives 'L'.
        char c = Character.toUpperCase(pinyin != null ? pinyin[0].charAt(0) : name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The row of the letter's heading, or -1 when no name starts with it. */
    public int getScrollPosition(String character) {
        // Headings are the only String rows, so indexOf can only match a heading, never an Integer
        // contact row.
        return mRows.indexOf(character);
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_CHARACTER : TYPE_CONTACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CHARACTER) {
            TextView tv = new TextView(mContext);
            tv.setPadding(24, 8, 24, 8);
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_gary_b));
            view = tv;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        }
        // The holder is an anonymous subclass because ViewHolder is abstract. Child views are
        // looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
            return;
        }
        // index points into mContacts rather than at the adapter position, so clicks report the
        // list index even though headings shift the rows.
        final int index = (Integer) row;
        EmployeeBean contact = mContacts.get(index);
        ((TextView) holder.itemView.findViewById(R.id.contact_name)).setText(contact.getName());
        ((TextView) holder.itemView.findViewById(R.id.contact_tel)).setText(contact.getPhoneNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (mListener != null) mListener.onItemClick(v, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
