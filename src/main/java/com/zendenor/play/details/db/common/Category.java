/*
 * Plain data holder: a numeric id plus titles keyed by string.
 */
package com.zendenor.play.details.db.common;

import java.util.Map;

public class Category {

    public Integer id;
    public Map<String, String> titles;

    public Category() {

    }
}
