package com.dradatix.template.choose;

/**
 * How a chooser embedded in an edit screen behaves.
 */
public abstract class ChooseConfig {
    /** Several slots are filled in one go; the grid follows every pick. */
    public boolean multiChoose = true;
    /** The grid does not return to the list offset of the last opening. */
    public boolean disableAutoSelect = true;
}
