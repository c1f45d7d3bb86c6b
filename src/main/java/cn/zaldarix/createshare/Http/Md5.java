/*
 * Turns a string into its MD5 digest as lowercase hex text, one two-character pair per digest
 * byte, so the result is always 32 characters.
 */
package cn.zaldarix.createshare.Http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String getMD5(String s) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, and a null s throws NullPointerException
        // here.
        md.update(s.getBytes());
        byte b[] = md.digest();

        int i;
        StringBuilder buf = new StringBuilder("");
        for (int offset = 0; offset < b.length; offset++) {
            // Java bytes are signed, so adding 256 maps negatives into 0..255 (byte -1 becomes
            // 255, giving "ff"); values under 16 get a leading zero (10 becomes "0a").
            i = b[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }

}
