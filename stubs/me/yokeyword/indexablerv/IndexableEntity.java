// Stand-in for yokeyword indexablerv (not served): an entity listed by the pinyin of one of its fields.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
