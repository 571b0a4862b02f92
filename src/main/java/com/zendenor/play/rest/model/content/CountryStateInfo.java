/*
 * Holds countries and state names; each country has a code, dial code, name and phone-number
 * length limits.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryStateInfo implements Serializable {

    Country[] country;
    String[] states;

    public Country[] getCountry() {
        return country;
    }

    public String[] getStates() {
        return states;
    }

    public class Country implements Serializable {

        String code, dial_code, name;
        @SerializedName("min_length")
        int minLength;
        @SerializedName("max_length")
        int maxLength;

        public String getCode() {
            return code;
        }

        public String getDial_code() {
            return dial_code;
        }

        /**
         * maxLength 0, the int default when max_length is absent, counts as unset and gives 15; 10
         * returns 10.
         */
        public int getMaxLength() {
            return maxLength==0?15:maxLength;
        }

        /**
         * Same rule as above: 0 gives 6.
         */
        public int getMinLength() {
            return minLength==0?6:minLength;
        }

        public String getName() {
            return name;
        }
    }
}
