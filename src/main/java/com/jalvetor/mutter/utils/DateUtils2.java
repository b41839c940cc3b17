/*
 * Static helpers that turn millisecond timestamps into display strings and back: fixed-pattern
 * formats, relative phrases measured against System.currentTimeMillis(), day-bucketed chat and
 * list times, durations, ages and zodiac signs. Most formatting methods build a new
 * SimpleDateFormat on each call through the get...Format factories and pass it to format or
 * formatDate, which wrap the millis in a Date. Day-based methods measure from getTodayStartMillis,
 * the local midnight of the current day, so "today" and "yesterday" follow the device's default
 * time zone. The fields are lookup tables filled when the class loads, and the constellation names
 * are read through ResourceUtils.getString at that moment.
 */
package com.jalvetor.mutter.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils2 {

    /**
     * 默认12生肖
     */
    private static final String[] animals = {"猴", "鸡", "狗",
            "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    /**
     * 星座对应的公历日
     */
    private static final int zodiacDayBoundaries[] = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 星座
     */
    private static final String[] constellations = {
            ResourceUtils.getString(R.string.const_1),
            ResourceUtils.getString(R.string.const_2),
            ResourceUtils.getString(R.string.const_3),
            ResourceUtils.getString(R.string.const_4),
            ResourceUtils.getString(R.string.const_5),
            ResourceUtils.getString(R.string.const_6),
            ResourceUtils.getString(R.string.const_7),
            ResourceUtils.getString(R.string.const_8),
            ResourceUtils.getString(R.string.const_9),
            ResourceUtils.getString(R.string.const_10),
            ResourceUtils.getString(R.string.const_11),
            ResourceUtils.getString(R.string.const_12)
    };

    /**
     * Each call returns a new instance, so a caller can change or keep it without touching the
     * format another caller holds.
     */
    public static SimpleDateFormat getDateMinuteFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat getDateSecondFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Picks the sign that starts in the given month once day has reached that month's boundary
     * day, otherwise the previous month's sign: (month + 10) % 12 is month - 2 wrapped into 0..11.
     * For month 1, day 10: 10 < 20, so idx = 11 % 12 = 11; for month 3, day 25: 25 >= 21, so idx
     * stays 2. month must be 1..12, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public static String getConstellation(int month, int day) {
        int idx = month - 1;
        if (day < zodiacDayBoundaries[idx]) {
            idx = (month + 10) % 12;
        }
        return constellations[idx];
    }

    /**
     * The millis are read in the default time zone through the Calendar in getConstellationByDate.
     */
    public static String getConstellationByMillis(long timeStamp) {
        return getConstellationByDate(toDate(timeStamp));
    }

    public static String getConstellationByDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, hence the + 1 to match getConstellation's 1..12 month.
        return getConstellation(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * 获取 SimpleDateFormat mm:ss
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getMinuteSecondFormat() {
        return new SimpleDateFormat("mm:ss", Locale.getDefault());
    }

    /**
     * 是否是在五分钟内
     *
     * @param time
     * @return
     */
    public static boolean isRecent(long time) {
        // True for any time less than 300,000 ms before now, including future timestamps, whose
        // difference is negative.
        return System.currentTimeMillis() - time < 1000 * 60 * 5;
    }

    //依据时间戳算出是否是今年
    private static boolean isSameYear(long timeMillis) {
        // Compares calendar years in the default time zone, not a 365-day window, so a time from
        // the last minutes of the previous year is not the same year even just after midnight.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        Date date = new Date(timeMillis);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        int oldDataYear = dateCalendar.get(Calendar.YEAR);
        return currentYear == oldDataYear;
    }

    public static boolean isToday(long timeMillis) {
        long todayStart = getTodayStartMillis();
        // The window is [local midnight, midnight + 86,400,000 ms); the end is a fixed 24 hours
        // after the start rather than the next calendar midnight.
        long todayEnd = todayStart + 24L * 60L * 60L * 1000L;
        return timeMillis >= todayStart && timeMillis < todayEnd;
    }

    public static String formatMillis(long millis, String format) {
        // Uses Locale.ENGLISH rather than the default locale, so any month or day names in the
        // pattern come out in English.
        return formatDate(millis, new SimpleDateFormat(format, Locale.ENGLISH));
    }

    public static String formatDate(long millis, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(toDate(millis));
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * 格式化 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long millis) {
        return format(millis, getDateSecondFormat());
    }

    /**
     * Renders in the time zone of the given format, which for the factories here is the default
     * zone.
     */
    public static String format(long millis, @NonNull DateFormat dateFormat) {
        return dateFormat.format(toDate(millis));
    }

    public static String formatMonthDayTime(long millis) {
        return format(millis, getMonthDayTimeFormat());
    }

    /**
     * Splits duration into whole hours, minutes and seconds by truncating division, subtracting
     * each part before the next; minutes and seconds are padded to two digits but hours are not.
     * For 3,723,000 ms: hour 1, remainder 123,000; min 2, remainder 3,000; second 3, giving
     * "1:02:03".
     */
    public static String formatDuration(long duration) {
        long hour = divide(duration, 1000 * 60 * 60);
        duration -= hour * 1000 * 60 * 60;
        long min = divide(duration, 1000 * 60);
        duration -= min * 1000 * 60;
        long second = divide(duration, 1000);
        return min < 10
                ? (hour + ":" + "0" + min)
                + (second < 10 ? ":" + "0" + second : ":" + second)
                : (hour + ":" + min)
                + (second < 10 ? ":" + "0" + second : ":" + second);
    }

    /**
     * 格式化 yyyy-MM-dd
     */
    public static String formatDateOnly(long millis) {
        return format(millis, getDateFormatYmd());
    }


    /**
     * Long division truncates toward zero; a base of 0 throws ArithmeticException.
     */
    private static long divide(long divisor, int base) {
        return divisor / base;
    }

    public static long parseTime(String dateStr, @NonNull DateFormat dateFormat) {
        // Null or empty text returns 0 without parsing; a ParseException is printed and also
        // returns 0.
        if (TextUtils.isEmpty(dateStr)) return 0L;
        try {
            return dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String formatSmartDate(long millis) {
        // Dates in the current calendar year show month and day only, with a trailing space in the
        // pattern; other years add the four-digit year.
        return isSameYear(millis)
                ? new SimpleDateFormat("MM/dd ", Locale.getDefault()).format(new Date(millis))
                : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatHms(long duration) {
        // Hours are not wrapped at 24, and %02d only sets a minimum width, so 100 hours prints
        // three digits. For 3,725,000 ms: 3725 s gives hour 1, minute 2, second 5, so "01:02:05".
        int hour = (int) (duration / 1_000 / 3600);
        int minute = (int) (duration / 1_000 % 3600 / 60);
        int second = (int) (duration / 1_000 % 60);

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatSeconds(int seconds) {
        // Zero or negative input returns "00:00"; under an hour the result is mm:ss, 125 giving
        // "02:05"; from 3600 on it becomes hh:mm:ss, 3725 giving "01:02:05".
        if (seconds <= 0) {
            return "00:00";
        }
        if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
            // 小于0时会反向显示，所以加个判断小于0
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    @SuppressLint("StringFormatInvalid")
    public static String formatDateYmd(long time) {
        // 0 is treated as no date and yields an empty string instead of the epoch day.
        if (time == 0) {
            return "";
        }
        return formatMillis(time, "yyyy-MM-dd");
    }

    /**
     * 将时间戳转换为相对时间描述
     * @param timestamp 时间戳（毫秒）
     * @return 相对时间描述
     */
    public static String getRelativeTime(long timestamp) {
        // Buckets now - timestamp: under 5 minutes (including future times, whose difference is
        // negative), whole minutes under an hour, whole hours under a day, a fixed yesterday word
        // under 48 hours, whole days under 30 days, and a fixed 30-day phrase beyond. A difference
        // of 7,500,000 ms (2 h 5 min) reaches the hour branch and gives 2.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 5 * 60 * 1000) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前", hours);
        } else if (diff < 48 * 60 * 60 * 1000) {
            return "昨天";
        } else if (diff < 30L * 24 * 60 * 60 * 1000) {
            long days = diff / (24 * 60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d天前", days);
        } else {
            return "30天前";
        }
    }

    /**
     * 获取在线状态的相对时间描述
     * @param lastOnlineTime 最后在线时间戳（毫秒）
     * @return 在线状态描述
     */
    public static String getOnlineRelativeTime(long lastOnlineTime) {
        // Same thresholds and truncating arithmetic as getRelativeTime, with an online suffix on
        // every phrase.
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        if (diff < 5 * 60 * 1000) {
            return "刚刚上线";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前上线", minutes);
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前上线", hours);
        } else if (diff < 48 * 60 * 60 * 1000) {
            return "昨天上线";
        } else if (diff < 30L * 24 * 60 * 60 * 1000) {
            long days = diff / (24 * 60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d天前上线", days);
        } else {
            return "30天前上线";
        }
    }

    /**
     * 根据最后上线时间获取在线状态
     * @param lastOnlineTime 最后上线时间（毫秒时间戳）
     * @return 在线状态描述，如果在线则返回"在线"
     */
    public static String getOnlineStatus(long lastOnlineTime) {
        // Three tiers by elapsed time, under 5 minutes, under 24 hours and under 7 days; anything
        // older returns an empty string, and a future time lands in the first tier.
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        if (diff < 5 * 60 * 1000) {
            // 5分钟内上线，显示"在线"
            return "在线";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 一天内上线，显示"今日在线"
            return "今日在线";
        } else if (diff < 7L * 24 * 60 * 60 * 1000) {
            // 7天内上线，显示"最近活跃"
            return "最近活跃";
        } else {
            // 超过7天，返回空字符串
            return "";
        }
    }
    
    /**
     * 获取用户活跃状态（5分钟内显示在线，一天内显示今日活跃）
     * @param lastOnlineTime 最后上线时间（毫秒时间戳）
     * @return 状态描述，超过一天未上线返回空字符串
     */
    public static String getActiveStatus(long lastOnlineTime) {
        // Two tiers only, with the same first two thresholds as getOnlineStatus but a different
        // label for the one-day tier.
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        if (diff < 5 * 60 * 1000) {
            // 5分钟内上线，显示"在线"
            return "在线";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 一天内上线，显示"今日活跃"
            return "今日活跃";
        } else {
            // 超过1天，返回空字符串（不显示状态）
            return "";
        }
    }

    /**
     * 根据出生时间计算年龄
     * @param birthTime 出生时间（毫秒时间戳）
     * @return 年龄（岁）
     */
    public static int getAge(long birthTime) {
        // Compares year, then month and day-of-month in the default time zone; a birth time after
        // now returns 0.
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar birth = Calendar.getInstance();
            birth.setTime(DateUtils2.toDate(birthTime));
            if (birth.after(now)) {
                age = 0;
            } else {
                // Start from the year difference minus one, and add the year back once today's
                // month and day have reached the birth month and day.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - 1;
                // With the years 24 apart and today in the birth month one day before the birth
                // day, age stays 23; on the birth day itself the >= test adds 1, giving 24.
                int nowMonth = now.get(Calendar.MONTH);
                int birthMonth = birth.get(Calendar.MONTH);
                if (nowMonth > birthMonth || (nowMonth == birthMonth
                        && now.get(Calendar.DAY_OF_MONTH) >= birth.get(Calendar.DAY_OF_MONTH))) {
                    age += 1;
                }
            }
        } catch (Exception e) {
            //异常时返回已算出的值
        }
        return age;
    }

    /**
     * 将时间间隔转换为可读格式
     * <p>
     * 按大小自动选择单位（毫秒、秒、分钟、小时、天）。
     * </p>
     *
     * @param timeSpan 时间差（毫秒值） 注意：这不是时间戳
     * @return 时间间隔字符串，0或负数返回"永久"
     */
    public static String formatTimeSpan(long timeSpan) {
        // 处理特殊情况：0或负数表示永久/无限期
        if (timeSpan <= 0) {
            return "永久";
        }

        // 毫秒（< 1秒）
        if (timeSpan < 1000) {
            return timeSpan + "毫秒";
        }

        // 秒（< 1分钟）
        if (timeSpan < 60_000) {
            return timeSpan / 1000 + "秒";
        }

        // 分钟（< 1小时）
        if (timeSpan < 3_600_000) {
            // Division truncates, so 90,000 ms gives 1 minute and 3,599,999 ms gives 59 minutes;
            // the same holds for the hour and day units.
            return timeSpan / 60_000 + "分钟";
        }

        // 小时（< 1天）
        if (timeSpan < 86_400_000) {
            return timeSpan / 3_600_000 + "小时";
        }

        // 天（>= 1天）
        return timeSpan / 86_400_000 + "天";
    }


    public static SimpleDateFormat getDayMonthYearFormat() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    public static String formatDateTimeSeconds(long time) {
        Date date = new Date(time);
        // Same pattern as getDateSecondFormat but built without a Locale argument, so
        // SimpleDateFormat takes the default format locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * 格式化聊天列表中的时间
     *
     * @param time         毫秒时间戳
     * @param showRecent 为 true 时，一小时内显示"刚刚"或"x分钟前"
     * @return 聊天时间
     */
    public static String formatChatTime(long time, boolean showRecent) {
        // Chooses a label from the gap to now; times at or before 0 and times in the future return
        // an empty string.
        long now = System.currentTimeMillis();

        long diff = now - time;

        final long aMinute = 60000L;
        final long anHour = 60 * aMinute;
        final long yesterday = anHour * 24;
        final long beforeYesterday = 2 * yesterday;
        // This default is only kept when the gap is between 24 and 48 hours, since no branch below
        // assigns content there.
        String content = "一天前";
        if (time <= 0 || time > now) {
            return "";
        }
        // Without showRecent, anything under 24 hours shows HH:mm; with showRecent, under a minute
        // and under an hour get their own phrases before that test.
        if (!showRecent) {
            if (diff < yesterday) {//24小时内,返回时间区间
                if (isToday(time)) {
                    // isToday decides the prefix: a time 3 hours ago but before local midnight
                    // gets the yesterday word.
                    content = format(time, getHourMinuteFormat());
                } else {
                    content = "昨天" + format(time, getHourMinuteFormat());
                }

            } else if (diff >= beforeYesterday) {//超过48小时，返回日期
                // 48 hours or more shows month and day from getMonthDayFormat.
                content = format(time, getMonthDayFormat());
            }
        } else {
            if (diff < aMinute) {//1分钟内,刚刚
                content = "刚刚";
            } else if (diff < anHour) {//1h内,显示x分钟
                // Whole minutes by truncation: a 150,000 ms gap gives 2.
                content = diff / aMinute + "分钟前";
            } else if (diff < anHour * 24) {//24小时内,返回时间区间
                if (isToday(time)) {
                    content = format(time, getHourMinuteFormat());
                } else {
                    content = "昨天" + format(time, getHourMinuteFormat());
                }

            } else if (diff >= beforeYesterday) {//超过48小时，返回日期
                content = format(time, getMonthDayFormat());
            }
        }


        return content;
    }

    public static String formatTimeStamp(long time) {
        long today = getTodayStartMillis();
        if (time >= today) { //今天,只显示时间
            // %tR on a long renders the millis as HH:mm in the default time zone, and %tF below as
            // yyyy-MM-dd.
            return String.format("%tR", time);
        } else if (time >= today - 24 * 60 * 60 * 1000) { //显示是昨天
            return String.format("昨天%tR", time);
        } else {
            return String.format("%tF", time);
        }
    }

    public static String formatTimeWithPrefix(long time) {
        long today = getTodayStartMillis();
        // Same bucketing as formatTimeStamp, but today's times also carry a today prefix.
        if (time >= today) { //今天
            return String.format("今天%tR", time);
        } else if (time >= today - 24 * 60 * 60 * 1000) { //显示是昨天
            return String.format("昨天%tR", time);
        } else {
            return String.format("%tF", time);
        }
    }

    public static SimpleDateFormat getHourMinuteFormat() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat getMonthDayFormat() {
        return new SimpleDateFormat("MM/dd ", Locale.getDefault());
    }

    public static SimpleDateFormat getMonthDayTimeFormat() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }

    public static String formatShortTime(long time) {
        try {
            long today = getTodayStartMillis();
            // Same buckets as formatTimeStamp, except that times before yesterday show only month
            // and day (MM-dd), without the year.
            if (time >= today) { //今天,只显示时间
                return String.format("%tR", time);
            } else if (time >= today - 24 * 60 * 60 * 1000) { //显示是昨天
                return String.format("昨天%tR", time);
            } else {
                return format(time,new SimpleDateFormat("MM-dd", Locale.getDefault()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前时间
     *
     * @return ms
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 获取简短的相对时间描述
     * @param timestamp 时间戳（毫秒）
     * @return 简短的相对时间描述
     */
    public static String getRelativeTimeShort(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Unlike getRelativeTime, the first tier is one minute instead of five and there is no
        // 30-day cap, so a 45-day gap reads as 45 days.
        if (diff < 60 * 1000) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前", hours);
        } else if (diff < 48 * 60 * 60 * 1000) {
            return "昨天";
        } else {
            long days = diff / (24 * 60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d天前", days);
        }
    }

    /**
     * 格式化有效期显示
     * @param timeSpan 时间跨度（毫秒）
     * @return 格式化后的有效期，如 "1天", "2小时" 等
     */
    public static String formatValidity(long timeSpan) {
        // 处理特殊情况：0或负数表示永久/无限期
        if (timeSpan <= 0) {
            return "永久";
        }

        // Anything under an hour is shown as one hour; above that, hours and days truncate, so
        // 5,400,000 ms (1.5 h) gives 1 hour and 90,000,000 ms (25 h) gives 1 day.
        if (timeSpan < 60 * 60 * 1000) {
            // 显示为1小时
            return "1小时";
        }

        // 小时（< 1天）
        if (timeSpan < 86_400_000) {
            return timeSpan / 3_600_000 + "小时";
        }

        // 天（>= 1天）
        return timeSpan / 86_400_000 + "天";
    }

    public static double toDays(long timeSpan) {
        // timeSpan is cast to float before dividing, so the arithmetic runs in float precision and
        // is widened to double on return; 43,200,000 ms gives 0.5.
        return (float) timeSpan / 1000 / 60 / 60 / 24;
    }

    /**
     * 计算两个时间戳之间的差值并除以基数，结果向零取整
     *
     * @param milliseconds1 第一个时间戳（毫秒）
     * @param milliseconds2 第二个时间戳（毫秒）
     * @param base          除数
     * @return 两个时间戳差值除以基数的整数结果
     */
    public static long divideDifference(long milliseconds1, long milliseconds2, int base) {
        // The difference is taken in long; with base 86,400,000 a difference of 1.5 days gives 1
        // and one of -1.5 days gives -1.
        return divide(milliseconds1 - milliseconds2, base);
    }

    /**
     * 根据时间与当前日期的接近程度决定显示内容。
     * 今天显示为"HH:mm"；昨天显示为"一天前"；
     * 更早显示为"yyyy-MM-dd "格式。
     *
     * @param millis 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    public static String formatRecentTime(long millis) {
        // 当前日期的开始时间（00:00:00）对应的毫秒数
        long todayStart = getTodayStartMillis();
        // Uses the same local-midnight boundaries as formatTimeStamp, showing a one-day-ago word
        // for the whole of yesterday.
        if (millis >= todayStart) { // 时间在今天内
            // 格式化为时:分
            return formatDate(millis, getHourMinuteFormat());
        } else if (millis >= todayStart - 24 * 60 * 60 * 1000) { // 时间在昨天
            // 提示"一天前"
            return "一天前";
        } else { // 更早
            // 格式化为年-月-日
            return formatDate(millis, getDateFormatYmd());
        }
    }

    /**
     * 获取当前日期开始时间（00:00:00）对应的毫秒数
     *
     * @return 当前日期开始时间对应的毫秒数
     */
    private static long getTodayStartMillis() {
        // 获取日历实例
        Calendar calendar = Calendar.getInstance();
        // 设置时间为0点
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Calendar.getInstance starts from now in the default time zone; clearing hour, minute,
        // second and millisecond leaves today's date at 00:00:00.000, so the result moves forward
        // once local midnight passes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 获取对应的毫秒数
        return calendar.getTimeInMillis();
    }


    /**
     * 获取 SimpleDateFormat yyyy-MM-dd
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDateFormatYmd() {
        return new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
    }

    /** SimpleDateFormat d/M/yyyy, the day/month/year form of a picked birthday (e.g. "5/3/1999"). */
    public static SimpleDateFormat getDateFormatDmy() {
        return new SimpleDateFormat("d/M/yyyy", Locale.getDefault());
    }

    /** The time in milliseconds of a date text in the given format, or 0 when it does not parse. */
    public static long parseDate(String text, SimpleDateFormat format) {
        try {
            java.util.Date date = format.parse(text);
            // A null parse result maps to 0, as does a ParseException or a NullPointerException
            // from a null format.
            return date == null ? 0 : date.getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The zodiac sign of a birthday (getConstellationByMillis). */
    public static String getZodiac(long birthday) {
        return getConstellationByMillis(birthday);
    }

    /** How long ago the user was last online, e.g. "3分钟前上线" (getOnlineRelativeTime). */
    public static String getActiveStringByNow(long lastOnlineTime) {
        return getOnlineRelativeTime(lastOnlineTime);
    }

    /** The validity shown for an owned item (formatValidity). */
    public static String formatExpireTime(long timeSpan) {
        return formatValidity(timeSpan);
    }
}
