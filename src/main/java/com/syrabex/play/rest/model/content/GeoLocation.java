/*
 * Holds a geolocation lookup result as Gson reads it: the caller's IP address, country, city,
 * subdivisions, coordinates and postal code. City, country and each subdivision share the inner
 * Country type, which holds an ISO code plus a names map. toString and getIsoCode both return the
 * country's ISO code.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeoLocation implements Serializable {

    private String ip_address;
    @SerializedName("city")
    private Country city;
    @SerializedName("country")
    private Country country;
    @SerializedName("location")
    private Location location;
    @SerializedName("postal")
    private Postal postal;
    /**
     * Starts empty when built through the constructor, so with no "subdivisions" key callers get
     * an empty list.
     */
    @SerializedName("subdivisions")
    private List<Country> subdivisions = new ArrayList<Country>();

    public Country getCountry() {
        return country;
    }

    public Location getLocation() {
        return location;
    }

    public Postal getPostal() {
        return postal;
    }

    public Country getCity() {
        return city;
    }

    public List<Country> getSubdivisions() {
        return subdivisions;
    }

    public String getIp_address() {
        return ip_address;
    }

    /**
     * Coordinates are kept as strings exactly as the payload gives them and must be converted
     * before any arithmetic.
     */
    public class Location implements Serializable {

        @SerializedName("longitude")
        private String longitude;
        @SerializedName("latitude")
        private String latitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    public class Postal implements Serializable {

        @SerializedName("code")
        private String postalCode;

        public String getPostalCode() {
            return postalCode;
        }
    }


    public class Country implements Serializable {


        @SerializedName("iso_code")
        private String isoCode;
        /**
         * A map taken from the "names" object, keyed by whatever keys the payload uses, and null
         * when absent.
         */
        @SerializedName("names")
        private Map<String, String> names;

        public Map<String, String> getNames() {
            return names;
        }

        public String getIsoCode() {
            return isoCode;
        }
    }

    @Override
    public String toString() {
        // Requires a country: with no "country" key, getCountry() is null and this throws
        // NullPointerException, as does getIsoCode below.
        return getCountry().getIsoCode();
    }

    public String getIsoCode() {
        return getCountry().getIsoCode();
    }
}
