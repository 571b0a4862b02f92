/*
 * Data holder for a title's directors, cast and other facts. Length, year and age limit are
 * strings, not numbers.
 */
package com.syrabex.play.details.db.common;

import java.util.ArrayList;

public class ExtraDetails {
    public ArrayList<String> director;
    public ArrayList<String> cast;
    public String length;
    public String year;
    public String studio;
    public String age_limit;
}
