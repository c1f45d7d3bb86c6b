// Stand-in for TinyPinyin (not served): Chinese to upper-case pinyin; the lexicons given to init come first, every other character goes to the served pinyin4j (its first reading).
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static List<PinyinDict> dicts = new ArrayList<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static void init(Config config) {
        dicts = config.dicts;
    }

    public static Config newConfig() {
        return new Config();
    }

    // Words of a lexicon are matched longest first; other characters are converted one by one.
    public static String toPinyin(String str, String separator) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int len = 0;
            for (PinyinDict dict : dicts) {
                for (String w : dict.words()) {
                    if (w.length() > len && str.startsWith(w, i)) {
                        word = dict.toPinyin(w);
                        len = w.length();
                    }
                }
            }
            if (word != null) {
                for (String p : word) {
                    append(sb, p, separator);
                }
                i += len;
            } else {
                append(sb, toPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return sb.toString();
    }

    public static String toPinyin(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? String.valueOf(c) : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    private static void append(StringBuilder sb, String s, String separator) {
        if (sb.length() > 0) {
            sb.append(separator);
        }
        sb.append(s);
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            dicts.add(dict);
            return this;
        }
    }
}
