/*
 * Holds parsed QWeather current weather: Gson fills the nested now object from the JSON's "now"
 * field with the observation time and readings for temperature, wind, humidity, rain, pressure and
 * visibility, all kept as strings.
 */
package com.plugin.safety.bean;

/**
 * QWeather v7 weather now.
 */
public class now {
    private NowDTO now;

    public NowDTO getNow() {
        return now;
    }

    public static class NowDTO {
        /**
         * A QWeather time with offset, such as "2020-06-30T21:40+08:00", is what Tool.getDate
         * parses and what Tool.updateTime cuts to "21:40".
         */
        private String obsTime;
        private String temp;
        private String feelsLike;
        private String windDir;
        private String windScale;
        private String windSpeed;
        private String humidity;
        private String precip;
        private String pressure;
        private String vis;

        public String getObsTime() {
            return obsTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getFeelsLike() {
            return feelsLike;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPrecip() {
            return precip;
        }

        public String getPressure() {
            return pressure;
        }

        public String getVis() {
            return vis;
        }
    }
}
