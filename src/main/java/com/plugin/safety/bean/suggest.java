/*
 * Holds parsed QWeather life indices: Gson fills the daily list with one entry per index, each
 * with its type, name, level and advice text. Because getsuggest asks for type "0", the list can
 * hold every index type at once.
 */
package com.plugin.safety.bean;

import java.util.List;

/**
 * QWeather v7 life indices.
 */
public class suggest {
    private List<DailyDTO> daily;

    public List<DailyDTO> getDaily() {
        return daily;
    }

    public static class DailyDTO {
        private String type;
        private String name;
        private String category;
        private String text;

        /** The index type, "1" to "16". */
        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getText() {
            return text;
        }
    }
}
