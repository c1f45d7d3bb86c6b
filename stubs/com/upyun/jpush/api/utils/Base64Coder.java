// Stand-in for the UpYun upload client's Base64 coder (not served): java.util.Base64.
package com.upyun.jpush.api.utils;

import java.util.Base64;

public final class Base64Coder {
    public static char[] encode(byte[] in) {
        return Base64.getEncoder().encodeToString(in).toCharArray();
    }
}
