package com.ralberel.cross.stitch.eox.interfaces;

/**
 * Callback for switching to the fragment named fragmentName, optionally onto the back stack.
 */
public interface FragmentListener {
    void changeFragment(String fragmentName, boolean addToBackStack, String title, String startPage);
}
