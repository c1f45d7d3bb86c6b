package cn.zaldarix.createshare.sortrecyNoot;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

import cn.zaldarix.createshare.Model.CarBoothInfo;

/**
 * Orders brands by their initial letter A-Z, with "#" (no letter) last, then by name.
 */
public class PinyinComparator implements Comparator<CarBoothInfo> {

    /**
     * The brand's letters when the server gave them, else the pinyin initial of its name, else "#".
     */
    public static String letterOf(CarBoothInfo info) {
        // Server-given letters take priority over the name. Only the first character is used.
        String source = info.getLetters();
        if (source == null || source.length() == 0) {
            source = info.getName();
        }
        if (source == null || source.length() == 0) {
            return "#";
        }
        char c = source.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        // Non-Chinese characters give no pinyin and are kept as they are. A character with several
        // readings uses the first one.
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        // Anything outside A–Z, such as digits or symbols, becomes "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int compare(CarBoothInfo o1, CarBoothInfo o2) {
        String l1 = letterOf(o1);
        String l2 = letterOf(o2);
        if (!l1.equals(l2)) {
            // "#" sorts after every letter even though '#' is lower than 'A' in character order.
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        // Ties break by raw name order, with a null name treated as "".
        String n1 = o1.getName() == null ? "" : o1.getName();
        String n2 = o2.getName() == null ? "" : o2.getName();
        return n1.compareTo(n2);
    }
}
