/*
 * Time helpers built on SimpleDateFormat with the default time zone. Each call makes its own
 * formatter, so none is shared between threads. Timestamps here are seconds unless a method says
 * ms.
 */
package cn.zaldarix.createshare.z_utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * Listener for a time choice: sure receives the chosen time as text, cancel reports that none
     * was chosen.
     */
    public interface OnSelectTime {
        void sure(String time);
        void cancel();
    }

    /**
     * 获取系统当前时间 单位为毫秒
     *
     * @return long 类型
     */
    public static long getNow() {
        return System.currentTimeMillis();
    }

    /**
     * 格式:yyyy-MM-dd HH:mm:ss
     */
    public static final String FORMAT_D_T = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式:yyyy-MM-dd HH:mm
     */
    public static final String FORMAT_D_T_NOSS = "yyyy-MM-dd HH:mm";

    /**
     * 获取当前系统时间
     */
    public static String getNowTime() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_D_T);
        return sdf.format(now);
    }

    /**
     * @param time 10位时间戳 s为单位
     * @return String 格式：年-月-日 时:分
     */
    public static String getStrTime(String time) {
        String dateTime = "时间";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_D_T_NOSS);
            // Input is seconds, multiplied by 1000 for Date. Non-numeric or null input falls
            // through to the default string above.
            long stamp = Long.parseLong(time);
            Date date = new Date(stamp*1000);
            dateTime = sdf.format(date);
        } catch (Exception ignored) {
        }
        return dateTime;
    }

    /**
     * 字符串时间转时间戳
     * @param datestr 格式示例 "2016-08-13 17:58:40"
     * @return 时间戳，s 为单位，解析失败返回0
     */
    public static long date2TimeStamp(String datestr, String format) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // getTime is ms, divided by 1000 to give seconds. Any parse failure, null input or bad
            // pattern ends with 0.
            return sdf.parse(datestr).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     *
     * @param formatTme 格式为 yyyy-MM-dd HH:mm:ss
     * @return 为空或时间已过返回true
     */
    public static boolean isPassTime(String formatTme) {

        // A null argument throws here. An unparseable string gives timestamp 0, which is always in
        // the past, so it also returns true.
        if (formatTme.equals("")) {
            return true;
        }
        long time = date2TimeStamp(formatTme, FORMAT_D_T);
        return System.currentTimeMillis()/1000 >= time;  // formatTme 时间已过返回true
    }

    /**
     *
     * @param time ms 为单位
     */
    public static boolean isPassTime(long time) {

        // Treats a time less than one second ahead as already passed. For example, time = now +
        // 500 gives now + 1000 > now + 500, which is true.
        return getNow() + 1000 > time;
    }
}
