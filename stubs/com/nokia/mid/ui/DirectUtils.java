/*
 * Stand-in for Nokia's UI extension, the phone's own API that no registry serves: only the member
 * that the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    /** Gives the Nokia drawing surface of a MIDP Graphics. */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
