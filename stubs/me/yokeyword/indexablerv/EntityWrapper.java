// Stand-in for yokeyword indexablerv (not served): one row of the indexable list, a section title or an entity.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String index;
    private final String indexTitle;
    private final T data;
    private final int originalPosition;
    private final String pinyin;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, String pinyin) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.pinyin = pinyin;
    }

    String getIndex() {
        return index;
    }

    String getIndexTitle() {
        return indexTitle;
    }

    T getData() {
        return data;
    }

    int getOriginalPosition() {
        return originalPosition;
    }

    String getPinyin() {
        return pinyin;
    }

    boolean isTitle() {
        return data == null;
    }
}
