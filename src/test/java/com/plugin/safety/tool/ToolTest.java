/*
 * Checks the static helpers of Tool, TimeUtil and GuardService and the PathSmoothTool smoother
 * against fixed inputs and the strings or numbers the screens show, reading the clock only where a
 * result depends on today or now.
 */
package com.plugin.safety.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.plugin.safety.tool.fall.GuardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    /**
     * Milliseconds in a minute, for the ago offsets.
     */
    private static final long MINUTE = 60_000;

    @Test
    public void weatherTimesAndDatesShowAsTheScreensShowThem() {
        assertEquals("15:00", Tool.updateTime("2021-02-16T15:00+08:00"));
        // Day parts change at 06:00, 13:00 and 18:00, with 12:30 still 中午 and 05:59 still 凌晨.
        assertEquals("凌晨", Tool.showTimeInfo("05:59"));
        assertEquals("上午", Tool.showTimeInfo("06:00"));
        assertEquals("中午", Tool.showTimeInfo("12:30"));
        assertEquals("下午", Tool.showTimeInfo("13:00"));
        assertEquals("晚上", Tool.showTimeInfo("18:00"));
        // Today's date shows 今天 in place of a weekday; the sample date after it falls on a
        // Tuesday.
        assertEquals("今天", Tool.Week(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("周二", Tool.Week("2021-02-16"));
        assertEquals("11/05", Tool.dateSplitPlus("2021-11-05"));
        // Minutes from the first time to the second: 16:59 − 06:58 = 10 h 1 min = 601, negative
        // when reversed.
        assertEquals(601f, Tool.calculateTime("06:58", "16:59"), 0f);
        assertEquals(-601f, Tool.calculateTime("16:59", "06:58"), 0f);
        // 21:40 at +08:00 is 13:40 UTC, 1593524400000 ms, so the offset in the string is honoured.
        assertEquals(1593524400000L, Tool.getDate("2020-06-30T21:40+08:00").getTime());
    }

    @Test
    public void agoTextsUseTheLargestWholeUnit() {
        long now = System.currentTimeMillis();
        // Each offset sits a little past its unit: 5 min 1 s gives 5 minutes, 185 min (3 h 5 min)
        // gives 3 hours, 49 h gives 2 days, 40 days one month and 400 days one year, while 30 s is
        // 刚刚.
        assertEquals("刚刚", TimeUtil.getTimeFormatText(new Date(now - 30_000)));
        assertEquals("5分钟前", TimeUtil.getTimeFormatText(new Date(now - 5 * MINUTE - 1000)));
        assertEquals("3小时前", TimeUtil.getTimeFormatText(new Date(now - 185 * MINUTE)));
        assertEquals("2天前", TimeUtil.getTimeFormatText(new Date(now - 49 * 60 * MINUTE)));
        assertEquals("1个月前", TimeUtil.getTimeFormatText(new Date(now - 40L * 24 * 60 * MINUTE)));
        assertEquals("1年前", TimeUtil.getTimeFormatText(new Date(now - 400L * 24 * 60 * MINUTE)));
    }

    @Test
    public void queriesAreEncodedAndPhonesAreMainlandMobiles() {
        // LinkedHashMap keeps insertion order so the query string is predictable; the Chinese is
        // UTF-8 percent-encoded and the space becomes %20, not +.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", "0");
        params.put("location", "东城 区");
        assertEquals("?type=0&location=%E4%B8%9C%E5%9F%8E%20%E5%8C%BA", Tool.getParamsStr(params));
        // Eleven digits starting 13 pass; a 12 prefix, ten digits and twelve digits fail.
        assertTrue(Tool.isMobiles("13800138000"));
        assertFalse(Tool.isMobiles("12800138000"));
        assertFalse(Tool.isMobiles("1380013800"));
        assertFalse(Tool.isMobiles("138001380001"));
    }

    @Test
    public void quietHoursAreReadOnTheTwentyFourHourClock() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean afterNoon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
        // 12:00 must mean noon, so the result matches whether the hour is at least 12, while
        // midnight today has always passed.
        assertEquals(afterNoon, GuardService.isDateOneBigger(today + " 12:00"));
        assertTrue(GuardService.isDateOneBigger(today + " 00:00"));
    }

    @Test
    public void smoothingKeepsStartEndLengthAndOrderAndPullsInAStrayPoint() {
        List<LatLng> straight = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            straight.add(new LatLng(39.9 + i * 0.001, 116.4));
        }
        PathSmoothTool tool = new PathSmoothTool();
        // At intensity 4, a straight, evenly spaced line must come back unchanged.
        tool.setIntensity(4);
        List<LatLng> same = tool.pathOptimize(straight);
        for (int i = 0; i < straight.size(); i++) {
            assertEquals(straight.get(i).latitude, same.get(i).latitude, 1e-9);
        }

        List<LatLng> stray = new ArrayList<>(straight);
        // The middle point moves 0.01 degree east; smoothing must pull it back below 116.403, keep
        // both ends on 116.4, keep nine points and keep latitudes rising.
        stray.set(4, new LatLng(39.904, 116.41));
        List<LatLng> smoothed = tool.pathOptimize(stray);
        assertEquals(stray.size(), smoothed.size());
        assertEquals(116.4, smoothed.get(0).longitude, 1e-9);
        assertEquals(116.4, smoothed.get(8).longitude, 1e-9);
        assertTrue(smoothed.get(4).longitude < 116.403);
        for (int i = 1; i < smoothed.size(); i++) {
            assertTrue(smoothed.get(i).latitude > smoothed.get(i - 1).latitude);
        }
    }
}
