package com.syrabex.play.controllers;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers that build a tabbed page in a ViewPager and TabLayout.
 */
public abstract class TabFragment {

    /**
     * Names of the tabs of the tabbed page built last, first tab first.
     */
    public static List<String> sectionNames = new ArrayList<>();
}
