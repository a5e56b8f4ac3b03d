package com.ralberel.cross.stitch.eox.interfaces;

/**
 * Asks the host to show the screen with the id screenID.
 */
public interface NavigationListener {
    void openScreen(String screenID, boolean addToBackStack);
}
