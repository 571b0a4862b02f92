/*
 * Geolocation lookup result read by Gson: country, city, subdivisions, coordinates, a postal code
 * and an IP address string. The city and each subdivision reuse the Country shape of an ISO code
 * plus a map of names. getIsoCode and toString both read the ISO code through the country.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeoLocation implements Serializable {

  public Country getCity() {
    return city;
  }

  public Country getCountry() {
    return country;
  }

  public String getIp_address() {
    return ip_address;
  }

  /**
   * Calls getCountry() without a null check, so it throws NullPointerException when the payload
   * had no country. toString does the same.
   */
  public String getIsoCode() {
    return getCountry().getIsoCode();
  }

  public Location getLocation() {
    return location;
  }

  public Postal getPostal() {
    return postal;
  }

  public List<Country> getSubdivisions() {
    return subdivisions;
  }

  @Override public String toString() {
    return getCountry().getIsoCode();
  }

  @SerializedName("city") private Country city;
  @SerializedName("country") private Country country;
  @SerializedName("location") private Location location;
  @SerializedName("postal") private Postal postal;
  /**
   * Starts empty, so an absent key gives an empty list rather than null.
   */
  @SerializedName("subdivisions") private List<Country> subdivisions = new ArrayList<Country>();

  private String ip_address;

  public class Country implements Serializable {

    @SerializedName("iso_code") private String isoCode;
    @SerializedName("names") private Map<String, String> names;

    public String getIsoCode() {
      return isoCode;
    }

    public Map<String, String> getNames() {
      return names;
    }
  }

  public class Location implements Serializable {

    /**
     * Coordinates stay strings, and Gson also accepts JSON numbers into String fields, so callers
     * must parse them before doing arithmetic.
     */
    @SerializedName("latitude") private String latitude;
    @SerializedName("longitude") private String longitude;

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
}
