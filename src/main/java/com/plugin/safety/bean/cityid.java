package com.plugin.safety.bean;

import java.util.List;

/**
 * QWeather GeoAPI v2 city lookup.
 */
public class cityid {
    private List<LocationDTO> location;

    public List<LocationDTO> getLocation() {
        return location;
    }

    public static class LocationDTO {
        private String id;
        private String adm2;

        public String getId() {
            return id;
        }

        /** The city that the place belongs to, without "市". */
        public String getAdm2() {
            return adm2;
        }
    }
}
