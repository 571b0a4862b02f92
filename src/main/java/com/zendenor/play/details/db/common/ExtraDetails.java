/*
 * Extra metadata: cast and director lists, plus length, age limit, studio and year as strings.
 */
package com.zendenor.play.details.db.common;

import java.util.ArrayList;

public class ExtraDetails {
    public ArrayList<String> cast;
    public ArrayList<String> director;
    public String length;
    public String age_limit;
    public String studio;
    public String year;
}
