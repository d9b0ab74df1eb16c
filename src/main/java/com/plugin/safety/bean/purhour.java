/*
 * Holds a parsed QWeather hourly forecast: Gson fills the hourly list with each hour's time,
 * temperature and icon code as strings.
 */
package com.plugin.safety.bean;

import java.util.List;

/**
 * QWeather v7 hourly forecast.
 */
public class purhour {
    private List<HourlyDTO> hourly;

    public List<HourlyDTO> getHourly() {
        return hourly;
    }

    public static class HourlyDTO {
        /**
         * Tool.updateTime turns this full time into the "HH:mm" shown for the hour.
         */
        private String fxTime;
        private String temp;
        private String icon;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }
    }
}
