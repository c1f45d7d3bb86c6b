// Stand-in for TinyPinyin's Chinese city lexicon (not served): place names whose reading is not the first reading pinyin4j gives for their characters.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CnCityDict implements PinyinDict {
    private static CnCityDict instance;
    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        put("重庆", "CHONG QING");
        put("长沙", "CHANG SHA");
        put("长春", "CHANG CHUN");
        put("长治", "CHANG ZHI");
        put("长葛", "CHANG GE");
        put("长乐", "CHANG LE");
        put("长汀", "CHANG TING");
        put("长兴", "CHANG XING");
        put("厦门", "XIA MEN");
        put("蚌埠", "BENG BU");
        put("六安", "LU AN");
        put("番禺", "PAN YU");
        put("单县", "SHAN XIAN");
        put("莘县", "SHEN XIAN");
        put("东阿", "DONG E");
        put("铅山", "YAN SHAN");
        put("成都", "CHENG DU");
        put("都江堰", "DU JIANG YAN");
        put("荥阳", "XING YANG");
        put("牟平", "MU PING");
        put("解州", "XIE ZHOU");
        put("繁峙", "FAN SHI");
        put("柏乡", "BAI XIANG");
        put("大埔", "DA BU");
        put("乐清", "YUE QING");
        put("黄陂", "HUANG PI");
    }

    private void put(String word, String pinyin) {
        words.put(word, pinyin.split(" "));
    }

    /**
     * The context goes unused and the entries are just the few fixed ones above, whereas
     * TinyPinyin's city lexicon loads its full list from the app's assets through the context.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return words.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return words.get(word);
    }
}
