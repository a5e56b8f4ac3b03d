package com.ralberel.cross.stitch.eox.interfaces;

/**
 * Asks the host to show the screen named currentFragment.
 */
public interface NavigationListener {
    void openScreen(String currentFragment, boolean addToBackStack);
}
