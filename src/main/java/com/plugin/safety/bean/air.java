/*
 * Holds a parsed QWeather air-quality answer: Gson fills the nested now object from the JSON's
 * "now" field, with the index, its category and each pollutant reading.
 */
package com.plugin.safety.bean;

/**
 * QWeather v7 air quality now.
 */
public class air {
    private NowDTO now;

    public NowDTO getNow() {
        return now;
    }

    public static class NowDTO {
        /**
         * Every value stays the string that was sent, so a screen must parse it before comparing;
         * a field absent from the JSON stays null.
         */
        private String aqi;
        private String category;
        private String pm10;
        private String pm2p5;
        private String no2;
        private String so2;
        private String co;
        private String o3;

        public String getAqi() {
            return aqi;
        }

        public String getCategory() {
            return category;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public String getNo2() {
            return no2;
        }

        public String getSo2() {
            return so2;
        }

        public String getCo() {
            return co;
        }

        public String getO3() {
            return o3;
        }
    }
}
