package com.ralberel.cross.stitch.eox.interfaces;

/**
 * Callback for showing the screen or tab with the given id, pushed onto the back stack when isNew,
 * else popping the top entry. type and value build the fragment for an id that names neither.
 */
public interface FragmentListener {
    void changeFragment(String id, boolean isNew, String type, String value);
}
