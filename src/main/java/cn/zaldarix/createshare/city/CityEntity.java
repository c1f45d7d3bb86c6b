/*
 * City item for the indexed list whose index field is its name. getFieldIndexBy and
 * setFieldIndexBy read and write the same name field, and the pinyin passed to
 * setFieldPinyinIndexBy is not stored.
 */
package cn.zaldarix.createshare.city;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city in the picker, indexed by the pinyin of its name.
 */
public class CityEntity implements IndexableEntity {
    private String name;

    /**
     * The no-argument form leaves name null.
     */
    public CityEntity() {
    }

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
