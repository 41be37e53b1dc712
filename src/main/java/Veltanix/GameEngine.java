package Veltanix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * @description The game's canvas: its loop, its keys and the screen shown by screenState: -1 the
 * controls, 0 play, 1 the title, 2 a new game, 3 the credits, 4 the menu, 5 the help, 6 exit.
 **/
public class GameEngine extends Canvas implements Runnable {

    static int screenState;
    // The menu's row: 0 in play (continue), 1 on the title (start)
    static int menuType;
    static int lastKey=0;
    static boolean keyPressed=false;
    static Image background;

    // The arena is drawn below a banner for the boss' speech, moved up so its ground (y 232)
    // lies at the bottom of the screen.
    static int bannerHeight=40;
    static int viewWidth=128;
    static int viewHeight=128-bannerHeight;
    static int offsetX=0;
    static int offsetY=viewHeight-232;

    static Display display;

    MIDlet midlet;
    MenuScreens menuScreens=new MenuScreens();
    // The menu screens draw over what is already there, so every frame goes to this kept image.
    Image screen=Image.createImage(128,128);
    Image bossImage;
    Image playerImage;
    Player player;
    Boss boss;

    public GameEngine(MIDlet midlet){
        this.midlet=midlet;
        display=Display.getDisplay(midlet);
        setFullScreenMode(true);
        screenState=-1;
        menuType=1;
        try {
            background=Image.createImage("/background.png");
            bossImage=Image.createImage("/boss.png");
            playerImage=Image.createImage("/player.png");
        }catch(Exception e){}
        screen.getGraphics().drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
    }

    public void run(){
        while (screenState!=6){
            tick();
            repaint();
            try {
                Thread.sleep(60);
            }catch(InterruptedException e){}
        }
        midlet.notifyDestroyed();
    }

    /** One step of the game: updates the current screen and draws it into the kept image */
    synchronized void tick(){
        Graphics g=screen.getGraphics();
        switch (screenState){
            case 0:
                if (keyPressed && (lastKey==KEY_STAR || lastKey==-6)){
                    screenState=4;
                    menuType=0;
                }else{
                    player.update(lastKey,keyPressed);
                    boss.update(player);
                    if (player.energy<=0){
                        screenState=1;
                        menuType=1;
                    }
                }
                // The key that leaves play, or is held when the fight ends, must not act on the
                // screen that follows.
                if (screenState!=0){
                    lastKey=0;
                    keyPressed=false;
                }
                g.translate(0,bannerHeight);
                g.setClip(0,-bannerHeight,128,128);
                g.setColor(0,0,0);
                g.fillRect(0,-bannerHeight,128,128);
                boss.paint(g);
                player.paint(g);
                break;
            case 1:
                g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
                screenState=4;
                break;
            case 2:
                player=new Player(playerImage);
                // 34 frames of 25x32; the last two parameters are not read
                boss=new Boss(bossImage,34,25,32,0,0);
                menuType=0;
                screenState=0;
                break;
            case 6:
                break;
            default:
                screenState=menuScreens.drawScreen(g,lastKey,keyPressed,128,128);
        }
    }

    protected void paint(Graphics g){
        g.drawImage(screen,0,0,Graphics.TOP|Graphics.LEFT);
    }

    protected void keyPressed(int key){
        lastKey=key;
        keyPressed=true;
    }

    protected void keyReleased(int key){
        keyPressed=false;
    }

    /** The feedback of a key pressed on the menu, as the sound and vibration settings allow */
    static void handleMenuKey(int key){
        if (!Settings.soundOff)
            Settings.sounds[0].play(1);
        if (!Settings.vibrationOff)
            display.vibrate(50);
    }

    /** Event 4, sent when the boss has died: the fight is won, the credits follow. */
    static void triggerEvent(int event,boolean state){
        if (event==4){
            screenState=3;
            menuType=1;
        }
    }
}
