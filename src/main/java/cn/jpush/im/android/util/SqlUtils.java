/*
 * Static helpers that build identifiers, file names and paths from strings, join ids, pick a
 * density-specific image file and resolve it through a class loaded by reflection, read a number
 * out of JSON, test strings for emptiness and produce hex digests. Most prefixes, separators and
 * log texts come from the strings table, and appendHexByte reads hexDigits; the static block fills
 * both once at class load, before any method runs. Apart from generateUniqueName calling md5Hex,
 * and md5Hex and toHexString sharing appendHexByte, the methods are independent and keep no other
 * state.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jpush.im.android.ContextHolder;
import cn.jpush.im.android.Session;

import com.upyun.jpush.api.utils.Base64Coder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public final class SqlUtils {

    /**
     * other utils functions
     */
    public static String encodeBase64(String username, String appkey) {
        // Joins user name and app key, Base64-encodes their platform-default bytes and puts a
        // table entry in front, so the same pair always gives the same string.
        String src = username + "" + appkey;
        return strings[1] + String.valueOf(Base64Coder.encode(src.getBytes()));
    }

    public static String buildNamedPath(String dir, String md5Hash, String suffix) {
        // The order is fixed: prefix, hash, a table separator, then the directory; the suffix is
        // added only when non-null.
        String ret = strings[10] + md5Hash + strings[9] + dir;
        if (suffix != null) ret += "" + suffix;
        return ret;
    }

    public static String joinIds(String prefix, Collection<Long> collection) {
        // This check is required because the loop calls next() before any hasNext() test and would
        // throw NoSuchElementException on an empty collection.
        if (collection == null || collection.size() <= 0)
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(strings[8]);
        // Appends each id in iteration order and stops after the last one, so a one-element
        // collection gives the prefix, the table separator and that single id.
        for (Iterator<Long> iterator = collection.iterator();; ) {
            sb.append(iterator.next());
            sb.append(iterator.hasNext() ? "" : "");
            if (!iterator.hasNext())
                break;
        }

        return sb.toString();
    }


    public static String joinPath(String path, String... suffix) {
        String result = strings[22] + path;
        // With no suffixes the result is the table prefix plus path; the first suffix is joined
        // straight on, and each later one is preceded by File.separator.
        for (int i = 0; i <= suffix.length - 1; i++) {
            if (i == 0) {
                result = result + "" + suffix[i];
            } else {
                result = result + File.separator + suffix[i];
            }
        }
        return result;
    }

    public static String generateUniqueName(String suffix) {
        // Mixes the uid, the current time and a random value below 1000 into the hash input, so
        // calls in the same millisecond usually still differ.
        String ret = SqlUtils.md5Hex(String.valueOf(Session.getUid() + System.currentTimeMillis() + new Random().nextInt(1000)));
        // A null or whitespace-only suffix returns the bare hash.
        if (suffix == null || TextUtils.isEmpty(suffix.trim())) {
            return ret;
        }
        return ret + "" + suffix;
    }

    public static boolean isFirstSegmentMatch(String uri) {
        String username = uri.substring(0, uri.indexOf(""));
        return username != null && username.equals(strings[21]);
    }

    public static String resolveImagePath(String uri, boolean fitDensity) {
        if (TextUtils.isEmpty(uri)) return null;

        // The uri must split into at least five parts: parts[3] is taken as the directory, and the
        // file name runs from the first occurrence of parts[4] to the end.
        final String[] parts = uri.split(File.separator);
        String dir = parts[3];
        String fileName = uri.substring(uri.indexOf(parts[4]));
        String appropriateSubfix = "";

        if (fitDensity) {
            // Picks the nearest of the density buckets 1.5, 2 and 3; on a tie 2 wins, then 3,
            // because difM is tested first. For density 2.5, difL is 1.0 and difM and difH are
            // both 0.5, so table entry 12 is used; for density 1.0, difL is smallest at 0.5 and
            // entry 20 is used.
            final float density = ThumbnailHelper.displayMetrics.density;
            final float difL = Math.abs(1.5f - density);
            final float difM = Math.abs(2f - density);
            final float difH = Math.abs(3f - density);
            float min = Math.min(Math.min(difL, difM), difH);
            Logger2.d(strings[6], strings[18] + density + strings[13] + min);

            if (min == difM) appropriateSubfix = strings[12];
            else if (min == difH) appropriateSubfix = strings[16];
            else appropriateSubfix = strings[20];
        }

        String newFileName;
        // When the file name contains the marker, the density suffix goes in before its last
        // occurrence; otherwise it is appended.
        if (fileName.contains("")) {
            int index = fileName.lastIndexOf("");
            newFileName = fileName.substring(0, index) + appropriateSubfix + fileName.substring(index);
        } else {
            newFileName = fileName + appropriateSubfix;
        }
        Logger2.d(strings[6], strings[17] + uri + strings[14] + dir+strings[19] + newFileName);
        String basePath = null;
        // Loads a class named in the table, builds it with the resource host and port from
        // ContextHolder, and calls its String-array method with the directory and new file name;
        // any reflective failure is printed and null is returned.
        try {
            Class clazz = Class.forName(strings[11]);
            Constructor con = clazz.getConstructor(String.class,int.class);
            Object obj = con.newInstance(ContextHolder.resourceHost, ContextHolder.resourcePort);
            Method method = clazz.getDeclaredMethod(strings[15], String[].class);
            //这里一定是String数组，否则只会传第一个参数进去（坑啊，不想说了）
            basePath = (String) method.invoke(obj, new Object[]{new String[]{dir, newFileName}});
        } catch(InstantiationException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
       return basePath;
    }

    public static String lastPathSegment(String uri){
        if (TextUtils.isEmpty(uri)) return null;
        // String.split drops trailing empty strings, so "a/b/" yields "b", while a uri made only
        // of separators yields an empty array and therefore null.
        String[] parts = uri.split(File.separator);
        if (parts.length > 0)return parts[parts.length-1];
        else return null;
    }

    public static String afterLastSeparator(String uri){
        int index = uri.lastIndexOf("");
        if (index == -1) return null;
        return uri.substring(index + 1);
    }

    public static String firstPathSegment(String uri){
        if (TextUtils.isEmpty(uri)) return null;
        String[] parts = uri.split(File.separator);
        // A uri that starts with a separator gives an empty first part here.
        return parts[0];
    }

    public static String secondPathSegment(String uri){
        if (TextUtils.isEmpty(uri)) return null;
        String[] parts = uri.split(File.separator);
        // A uri without a separator splits into one part only, so callers must pass at least one
        // separator for parts[1] to exist.
        return parts[1];
    }

    public static long parseLongFromJson(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Blank content gives 0, and so does a decoded holder whose value is null; otherwise
            // the number is returned through longValue().
            NumberHolder num = IdListCodec.fromJson(content, NumberHolder.class);
            Logger2.d(strings[6], strings[5] + content + strings[7] + num.value);
            if (num.value == null) return 0;
            else return num.value.longValue();
        } else {
            return 0;
        }
    }

    /**
     * Target type for the JSON decoder; value stays null unless the decoder fills it.
     */
    private class NumberHolder {
        Number value;
    }

    /**
     * Some checker function.
     */
    public static boolean isNullOrEmpty(final CharSequence cs){
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(String cs) {
        if (cs == null) return true;

        if (cs.length() == 0) {
            return true;
        }

        // Uses trim(), so a string made only of characters up to U+0020, such as spaces, tabs and
        // newlines, counts as blank.
        if (cs.trim().length() == 0) {
            return true;
        } else return false;
    }

    /**
     * MD5 util functions
     */
    private static String hexDigits;

    /**
     * Indexed by values 0 to 15 and read only by md5HexBytes; the other hex methods use hexDigits
     * instead.
     */
    private static final String[] hexLookup = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};



    public static String md5Hex(String src) {
        // Null and empty input return null rather than a hash.
        if (src == null || "".equals(src)) {
            return null;
        }

        try {
            // The algorithm name is table entry 0, and a missing algorithm also makes the method
            // return null.
            MessageDigest md5 = MessageDigest.getInstance(strings[0]);
            md5.update(src.getBytes());
            byte[] bts = md5.digest();
            if (bts == null)
                return "";

            // Two characters per digest byte, high nibble first, so the result is twice the digest
            // length.
            StringBuffer ret = new StringBuffer(bts.length * 2);
            for (int i = 0; i < bts.length; i++) {
                appendHexByte(ret, bts[i]);
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String md5HexBytes(byte[] imageBytes) {
        String md5Hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance(strings[0]);
            byte[] digest = md.digest(imageBytes);
            //转换成16进制字符串
            StringBuffer hexString = new StringBuffer();
            for (int i=0;i<digest.length; i++) {
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; a byte of -2
                // becomes 254, which gives indexes 15 and 14.
                int num = digest[i];
                if (num<0) {
                    num += 256;
                }
                int index1 = num/16;
                int index2 = num%16;
                hexString.append(hexLookup[index1]+hexLookup[index2]);
            }
            md5Hash = hexString.toString();
        } catch (Exception e){
            // Any exception is printed and null is returned.
            e.printStackTrace();
        }
        return md5Hash;
    }

    public static String toHexString(final byte[] bs) {

        if (bs == null) {
            return "";
        }
        // Each byte becomes two characters plus a space, the last byte included, so n bytes give
        // 3n characters.
        StringBuffer ret = new StringBuffer(bs.length * 2);

        for (int i = 0; i < bs.length; i++) {
            appendHexByte(ret, bs[i]);
            ret.append(' ');
        }
        return ret.toString();
    }

    public static String joinStrings(String... strs) {
        String seperator = strings[3];
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Every element but the last is followed by table entry 4, the separator from entry 3 and
        // a space; the last gets entry 2 instead. With no arguments the result is an empty string.
        for (int size = strs.length; i < size; i++) {
            if (i != size - 1)
                sb.append(strs[i]).append(strings[4]).append(seperator).append(" ");
            else
                sb.append(strs[i]).append(strings[2]);
        }

        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // Masking with 0xf after the shift keeps negative bytes in range: for -1 the shift gives
        // -1 and the mask turns it into 15, so both characters come from index 15.
        sb.append(hexDigits.charAt(b >> 4 & 0xf)).append(
                hexDigits.charAt(b & 0xf));
    }

    private static final String[] strings;
    static {
        // Fills strings and then hexDigits at class load, before any method reads them.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""};
        String arrayOfString[] = new String[encoded.length];
        for (int j = 0; j < encoded.length; j++) {
            arrayOfString[j] = decode(encoded[j]);
        }
        strings = arrayOfString;
        hexDigits = decode("");
    }

    // undoes the XOR obfuscation of the string table
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // running the routine on its own output restores the input; the result is interned.
        char[] arrayOfChar1 = s.toCharArray();
        for (int k = 0; k < arrayOfChar1.length; k++) {
            int i1;
            switch (k % 5) {
                case 0:
                    i1 = 27;
                    break;
                case 1:
                    i1 = 28;
                    break;
                case 2:
                    i1 = 115;
                    break;
                case 3:
                    i1 = 97;
                    break;
                default:
                    i1 = 86;
                    break;
            }
            arrayOfChar1[k] = ((char) (i1 ^ arrayOfChar1[k]));
        }
        return new String(arrayOfChar1).intern();
    }

}
