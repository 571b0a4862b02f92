/*
 * Plain data holder: a category id and a map of titles keyed by string.
 */
package com.syrabex.play.details.db.common;

import java.util.Map;

public class Category {
    public Integer id;
    public Map<String, String> titles;
}
