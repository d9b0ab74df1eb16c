/*
 * Holds a parsed QWeather daily forecast: Gson fills the daily list with one DailyDTO per day,
 * carrying its date, sun times, temperature range and daytime icon and text.
 */
package com.plugin.safety.bean;

import java.util.List;

/**
 * QWeather v7 daily forecast.
 */
public class feature {
    private List<DailyDTO> daily;

    public List<DailyDTO> getDaily() {
        return daily;
    }

    public static class DailyDTO {
        /**
         * Tool.Week and Tool.dateSplitPlus read a "yyyy-MM-dd" date such as this one, and
         * Tool.calculateTime takes two "HH:mm" times such as sunrise and sunset.
         */
        private String fxDate;
        private String sunrise;
        private String sunset;
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String textDay;

        public String getFxDate() {
            return fxDate;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getTextDay() {
            return textDay;
        }
    }
}
