// Stand-in for the IM SDK's JSON codec (the SDK is not served): Gson.
package cn.jpush.im.android.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class IdListCodec {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return gson.fromJson(json, type.getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static String encode(Object value) {
        return toJson(value);
    }
}
