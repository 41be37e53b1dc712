/*
 * Stand-in for Nokia's sound API, the phone's own API that no registry serves: a tone of a given
 * frequency and length, handed on to MIDP's media Manager. Only the members that the game calls.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;

public class Sound {

    private final int note;
    private final int duration;
    private volatile int playsLeft;

    /** A tone of freq Hz lasting duration milliseconds. */
    public Sound(int freq, long duration) {
        note = (int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2));
        this.duration = (int) duration;
    }

    /** Plays the tone loop times, one after the other, without blocking the caller. */
    public void play(int loop) {
        playsLeft = loop;
        new Thread() {
            public void run() {
                try {
                    while (playsLeft-- > 0) {
                        Manager.playTone(note, duration, 100);
                        Thread.sleep(duration);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /** Ends the plays that have not started yet. */
    public void stop() {
        playsLeft = 0;
    }
}
