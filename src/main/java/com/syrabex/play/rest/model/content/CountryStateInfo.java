/*
 * Holds a list of state names and a list of countries, each with a name, code, dial code and a
 * length range, read from keys matching the field names.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryStateInfo implements Serializable {

    String[] states;
    Country[] country;

    public String[] getStates() {
        return states;
    }

    public Country[] getCountry() {
        return country;
    }

    public class Country implements Serializable {
        String name;
        String code;
        String dial_code;

        @SerializedName("min_length")
        int minLength;

        @SerializedName("max_length")
        int maxLength;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDial_code() {
            return dial_code;
        }

        public int getMinLength() {
            // A missing or zero min_length becomes 6; a country sending 8 keeps 8.
            return minLength == 0 ? 6 : minLength;
        }

        public int getMaxLength() {
            // A missing or zero max_length becomes 15.
            return maxLength == 0 ? 15 : maxLength;
        }
    }
}
