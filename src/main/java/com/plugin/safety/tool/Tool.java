package com.plugin.safety.tool;

import android.app.Activity;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class Tool {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Lays the screen out under a transparent status bar, so its background shows there too. */
    public static void setImage(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** "2021-02-16T15:00+08:00" gives "15:00". */
    public static String updateTime(String fxTime) {
        return fxTime.substring(fxTime.indexOf('T') + 1, fxTime.indexOf('T') + 6);
    }

    /** The part of the day of an "HH:mm" time: 凌晨, 上午, 中午, 下午 or 晚上. */
    public static String showTimeInfo(String time) {
        int hour = Integer.parseInt(time.substring(0, time.indexOf(':')));
        if (hour < 6) {
            return "凌晨";
        }
        if (hour < 12) {
            return "上午";
        }
        if (hour < 13) {
            return "中午";
        }
        if (hour < 18) {
            return "下午";
        }
        return "晚上";
    }

    /** "今天" for today's "yyyy-MM-dd" date, else its weekday, e.g. "周二". */
    public static String Week(String date) {
        Calendar day = Calendar.getInstance();
        day.setTime(parse("yyyy-MM-dd", date));
        Calendar today = Calendar.getInstance();
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "今天";
        }
        return WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "2021-11-05" gives "11/05". */
    public static String dateSplitPlus(String date) {
        String[] parts = date.split("-");
        return parts[1] + "/" + parts[2];
    }

    /** Minutes from the first "HH:mm" time to the second; negative when the second is earlier. */
    public static float calculateTime(String from, String to) {
        return minutes(to) - minutes(from);
    }

    /** The time now as "HH:mm". */
    public static String getNowDateHour() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /** Parses a QWeather time such as "2020-06-30T21:40+08:00". */
    public static Date getDate(String time) {
        return parse("yyyy-MM-dd'T'HH:mmXXX", time);
    }

    /** Writes the text as the named file in the track folder. */
    public static void writeTxtToFile(String content, String fileName) {
        try {
            Files.write(new File(FileUtil.getgj(), fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String readFileContent(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** A URL query from the map, e.g. "?id=1&name=a%20b". */
    public static String getParamsStr(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /** A mainland China mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobiles(String number) {
        return number.matches("1[3-9]\\d{9}");
    }

    /** Texts the phone, in as many parts as the message needs; nothing without a number. */
    public static void sendSms(String phone, String text) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        SmsManager sms = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId());
        sms.sendMultipartTextMessage(phone, null, sms.divideMessage(text), null, null);
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
