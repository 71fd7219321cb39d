/*
 * Orders strings by their upper-cased first character, putting A–Z first and every other first
 * character after them; strings with the same first character compare equal.
 */
package com.privilin.zgcw.widget.contactview;

import java.util.Comparator;

/**将联系人列表进行首字母比较
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        // A one-char string's hashCode is its char code, so "b" gives 66 and "A" gives 65; an
        // empty string throws here.
        int lhs_cur = (lhs.charAt(0) + "").toUpperCase().hashCode();
        int rhs_cur = (rhs.charAt(0) + "").toUpperCase().hashCode();
        boolean lhs_flag = !((lhs_cur >= "A".hashCode()) && (lhs_cur <= "Z".hashCode()));
        boolean rhs_flag = !((rhs_cur >= "A".hashCode()) && (rhs_cur <= "Z".hashCode()));
        // For "#x" against "a", only lhs lies outside A–Z, so the result is 1 and "#x" sorts
        // after.
        if (lhs_flag && !rhs_flag){
            return 1;
        }
        if (!lhs_flag && rhs_flag){
            return -1;
        }
        return lhs_cur - rhs_cur;
    }
}
