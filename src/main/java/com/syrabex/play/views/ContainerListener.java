/*
 * Two callbacks without arguments; the drawer page decides what each does.
 */
package com.syrabex.play.views;

/**
 * A drawer page that hosts tabs, to be told when it is shown again and when its tabs must be
 * reloaded.
 */
public interface ContainerListener {

    void onFragmentVisible();

    void refreshTabs();
}
