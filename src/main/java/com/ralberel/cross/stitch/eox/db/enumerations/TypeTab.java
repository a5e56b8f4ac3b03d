package com.ralberel.cross.stitch.eox.db.enumerations;

/**
 * Class with enumerations for tabs in screen
 */
public enum TypeTab {
    /**
     * Declaration order fixes each ordinal(), so add new tabs only at the end.
     */
    LIST, CONTACTS, SINGLEPAGE, RSS, AUDIO, VIDEO, IMAGE, MAIL;

}
