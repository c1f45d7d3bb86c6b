// Stand-in for TinyPinyin (not served): a lexicon of words whose reading differs from the first reading of their characters.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
