/*
 * Immutable name and value of one field; DomainCross.send sends a null value as an empty string.
 */
package cn.zaldarix.createshare.Http;

/**
 * 表单的一个键值对
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
