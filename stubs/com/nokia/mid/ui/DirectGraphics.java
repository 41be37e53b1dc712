/*
 * Stand-in for Nokia's UI extension, the phone's own API that no registry serves: the drawing
 * surface that DirectUtils hands out. The game calls none of its members, so it has none.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
