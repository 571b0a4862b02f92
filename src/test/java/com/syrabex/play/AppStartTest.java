package com.syrabex.play;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syrabex.play.datamanager.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's stores. BaseApplication is not in the build yet (see README), so these run on a
 * plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartTest {

    @Test
    public void recentlyWatchedListIdReadsMinusOneUntilSet() {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.initPreferences(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(-1), preferences.getRecentlyWatchedListId());
        preferences.setRecentlyWatchedListId(0);
        assertEquals(Integer.valueOf(-1), preferences.getRecentlyWatchedListId());
        preferences.setRecentlyWatchedListId(7);
        assertEquals(Integer.valueOf(7), preferences.getRecentlyWatchedListId());
    }
}
