package Veltanix;

import com.nokia.mid.sound.Sound;

/** * @description The player's sound and vibration choices and the game's sounds **/
class Settings {

    static boolean soundOff=false;
    static boolean vibrationOff=false;

    // sounds[0] is the sound of a key pressed on the menu
    static Sound[] sounds={ new Sound(880,50) };
}
