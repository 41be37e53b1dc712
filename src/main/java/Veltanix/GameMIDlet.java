package Veltanix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** * @description The start of the game: shows the engine and sets its loop going **/
public class GameMIDlet extends MIDlet {

    protected void startApp(){
        GameEngine engine=new GameEngine(this);
        Display.getDisplay(this).setCurrent(engine);
        new Thread(engine).start();
    }

    protected void pauseApp(){
    }

    protected void destroyApp(boolean unconditional){
    }
}
