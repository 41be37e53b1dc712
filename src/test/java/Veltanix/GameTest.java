/*
 * Starts the game in MicroEmulator, finds the GameEngine it shows, then drives it from the test
 * thread by setting its screen state and calling tick and the key handlers directly. Helpers set
 * GameEngine's and MenuScreens' static fields, and newGame keeps the fight's boss and player in
 * static fields that spearOn and the asserts use. The arena helper builds a boss and player apart
 * from the engine, so boss phases can be stepped with Boss.update alone. Static state lasts from
 * one test to the next, so each test first sets the screen it needs.
 */
package Veltanix;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game as MicroEmulator starts it. Each test holds the engine's lock, so that its loop thread
 * waits, and ticks the engine itself with the keys a player presses.
 */
public class GameTest {

    static MIDlet midlet;
    static GameEngine engine;
    static Boss boss;
    static Player player;

    @BeforeClass
    public static void start() throws Exception {
        // The flags give MicroEmulator a record store in memory and the system class loader, and
        // the last argument names the MIDlet to start.
        Headless.main(new String[]{"--rms","memory","--appclassloader","system","Veltanix.GameMIDlet"});
        midlet=MIDletBridge.getCurrentMIDlet();
        // Waits up to 100 polls of 50 ms, about five seconds, for startApp to make the engine
        // current; if it never does, engine stays null and every test fails.
        for (int i=0; engine==null && i<100; i++){
            Thread.sleep(50);
            engine=(GameEngine)Display.getDisplay(midlet).getCurrent();
        }
    }

    static void ticks(int n){
        for (int i=0; i<n; i++)
            engine.tick();
    }

    /**
     * Only the one tick sees keyPressed true; after keyReleased, lastKey still holds the key, but
     * later ticks see it as not pressed.
     */
    static void press(int key){
        engine.keyPressed(key);
        engine.tick();
        engine.keyReleased(key);
    }

    /** Shows the menu on the given row with the marker on the given entry. */
    static void menu(int row,int entry){
        GameEngine.screenState=4;
        GameEngine.menuType=row;
        MenuScreens.menuIndex=entry;
    }

    /** The switch that menu entry 2 (sound) or 3 (vibration) flips. */
    static boolean setting(int entry){
        // Entries other than 2 all read the vibration switch.
        return entry==2 ? Settings.soundOff : Settings.vibrationOff;
    }

    /** Chooses 开始 on the title row and ticks into the fight, whose boss and player it keeps. */
    static void newGame(){
        // Entry 0 of the title row leads to state 2; the next tick builds a new Player and Boss
        // and enters play, so each call replaces the boss and player kept here.
        menu(1,0);
        press(KEY_NUM5);
        assertEquals(2,GameEngine.screenState);
        engine.tick();
        assertEquals(0,GameEngine.screenState);
        boss=engine.boss;
        player=engine.player;
    }

    @Test
    public void controlsScreenOpensTheMenuOrTheCredits(){
        synchronized(engine){
            // Pairs of key and expected state, each started from the controls screen; the tick
            // before the press draws that screen first.
            int[][] keyToScreen={{KEY_STAR,4},{-6,4},{KEY_POUND,3},{KEY_NUM5,-1}};
            for (int[] k : keyToScreen){
                GameEngine.screenState=-1;
                GameEngine.menuType=1;
                engine.tick();
                press(k[0]);
                assertEquals(k[1],GameEngine.screenState);
            }
            assertEquals("开始",engine.menuScreens.menuItems[GameEngine.menuType][0]);
        }
    }

    @Test
    public void menuKeysMoveTheMarkerAndChoose(){
        synchronized(engine){
            menu(1,0);
            // Down keys 8 and -2 and up keys 2 and -1; the last pair checks that -1 at entry 0
            // leaves the marker at 0.
            int[][] keyToIndex={{KEY_NUM8,1},{-2,2},{KEY_NUM2,1},{-1,0},{-1,0}};
            for (int[] k : keyToIndex){
                press(k[0]);
                assertEquals(k[1],MenuScreens.menuIndex);
            }
            // The marker moves to entry 1, and -7 chooses it, giving state 5.
            press(KEY_NUM8);
            press(-7);
            assertEquals(5,GameEngine.screenState);
        }
    }

    @Test
    public void titleRowEntries(){
        synchronized(engine){
            newGame();
            menu(1,1);
            // The first press of 5 on entry 1 and the next one end on state 5; one more leads to
            // state 3.
            press(KEY_NUM5);
            press(KEY_NUM5);
            assertEquals(5,GameEngine.screenState);
            press(KEY_NUM5);
            assertEquals(3,GameEngine.screenState);

            String[][] labels={{"声音关闭","声音开启"},{"振动关闭","振动开启"}};
            for (int entry=2; entry<=3; entry++){
                // Each press of 5 flips the switch; after a tick, the entry's label is the first
                // of its pair when the switch was off before the press. The second press flips it
                // back, so later tests find the settings as before.
                menu(1,entry);
                boolean off=setting(entry);
                press(KEY_NUM5);
                assertEquals(!off,setting(entry));
                engine.tick();
                assertEquals(labels[entry-2][off ? 0 : 1],engine.menuScreens.menuItems[1][entry]);
                press(KEY_NUM5);
                assertEquals(off,setting(entry));
            }

            press(KEY_POUND);
            assertEquals(3,GameEngine.screenState);
        }
    }

    @Test
    public void creditsScrollStopAndReturnToTheMenu(){
        synchronized(engine){
            GameEngine.screenState=3;
            // The credits scroll for 300 ticks and are expected to stop at -143; leaving them sets
            // the scroll back to 128.
            ticks(300);
            assertEquals(-143,engine.menuScreens.scrollY);
            press(KEY_NUM5);
            assertEquals(4,GameEngine.screenState);
            assertEquals(128,engine.menuScreens.scrollY);
        }
    }

    @Test
    public void inGameRowContinuesHelpsAndGoesToTheTitle(){
        synchronized(engine){
            newGame();
            // In play, * opens the menu on row 0, where entry 0 returns to play.
            press(KEY_STAR);
            assertEquals(4,GameEngine.screenState);
            assertEquals(0,GameEngine.menuType);
            MenuScreens.menuIndex=0;
            press(KEY_NUM5);
            assertEquals(0,GameEngine.screenState);

            press(-6);
            MenuScreens.menuIndex=1;
            press(KEY_NUM5);
            press(KEY_NUM5);
            press(KEY_NUM5);
            assertEquals(4,GameEngine.screenState);

            // Entry 4 on the in-game row gives state 1, whose one tick redraws the background and
            // shows the menu on the title row.
            MenuScreens.menuIndex=4;
            press(KEY_NUM5);
            assertEquals(1,GameEngine.screenState);
            engine.tick();
            assertEquals(4,GameEngine.screenState);
            assertEquals(1,GameEngine.menuType);
        }
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        synchronized(engine){
            // The lock is left before waiting, so the loop thread can tick, see state 6, leave its
            // loop and call notifyDestroyed; the wait lasts up to 50 polls of 50 ms.
            menu(1,4);
            press(KEY_NUM5);
            assertEquals(6,GameEngine.screenState);
        }
        for (int i=0; MIDletBridge.getCurrentMIDlet()==midlet && i<50; i++)
            Thread.sleep(50);
        assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
    }

    /** The spear as it lies over the boss, thrown this tick. */
    static void spearOn(){
        // With no velocity, the spear stays over the boss; a timer of 0 marks it as just thrown.
        player.spear.setMotion(boss.x+6,boss.y+4,0,0);
        player.spear.activate();
        player.spear.timer=0;
    }

    @Test
    public void startLeadsToTheFightWhereTheBossSpeaksAttacksAndJumps(){
        synchronized(engine){
            newGame();
            assertEquals(0,boss.phase);
            // After 202 ticks the boss has reached phase 2; the loop then ticks at most 200 times,
            // so a boss that stays in phase 2 fails the test instead of hanging it.
            ticks(202);
            assertEquals(2,boss.phase);
            for (int i=0; boss.phase==2 && i<200; i++)
                engine.tick();
            assertEquals(1,boss.phase);
            assertTrue(player.energy<100);
        }
    }

    @Test
    public void playerWalksJumpsAndHisSpearHurtsTheBossOutsideTheSpeech(){
        synchronized(engine){
            newGame();
            engine.keyPressed(KEY_NUM4);
            ticks(5);
            engine.keyReleased(KEY_NUM4);
            // Five ticks with 4 held, at 2 px each, take the player from x 40 to 30.
            assertEquals(30,player.x);
            // The press's tick gives a velocity of -600 hundredths of a pixel per tick, which
            // gains 50 each tick, so it reaches zero after 12 ticks; 40 ticks cover the rise and
            // the fall.
            press(KEY_NUM2);
            engine.tick();
            assertTrue(player.y<Player.GROUND);
            ticks(40);
            assertEquals(Player.GROUND,player.y);

            press(KEY_NUM6);
            // Facing right from x 32, the spear starts at 48 and moves 4 px per tick, so 10 ticks
            // bring it only to about 92, short of the view's width of 128. Its end comes from
            // meeting the boss, still in phase 0, which keeps all 60 points.
            press(KEY_NUM5);
            assertTrue(player.spear.active);
            ticks(10);
            assertFalse(player.spear.active);
            assertEquals(60,boss.energy);

            for (int i=0; boss.phase==0 && i<300; i++)
                engine.tick();
            press(KEY_NUM5);
            ticks(10);
            assertEquals(59,boss.energy);

            // Standing at the left wall, behind where the boss lands, makes it turn and walk.
            engine.keyPressed(KEY_NUM4);
            for (int i=0; boss.phase!=5 && i<400; i++)
                engine.tick();
            engine.keyReleased(KEY_NUM4);
            assertEquals(5,boss.phase);
            int x=boss.x;
            ticks(3);
            assertTrue(boss.x<x);
        }
    }

    @Test
    public void theBossDiesAndTheGameEndsOnTheCredits(){
        synchronized(engine){
            newGame();
            // The loop ticks while the spear flies, turns the player with one press when the boss'
            // middle (x+12) lies behind him, and otherwise holds 5 to throw again; 3000 ticks
            // bound the fight.
            for (int i=0; GameEngine.screenState==0 && i<3000; i++){
                if (player.spear.active)
                    engine.tick();
                else if (boss.x+12<player.x && player.frame==0)
                    press(KEY_NUM4);
                else if (boss.x+12>player.x+16 && player.frame==1)
                    press(KEY_NUM6);
                else {
                    engine.keyPressed(KEY_NUM5);
                    engine.tick();
                }
            }
            assertEquals(0,boss.energy);
            // The ticks let the boss' death run until event 4 shows the credits.
            ticks(300);
            assertEquals(3,GameEngine.screenState);
            press(KEY_NUM5);
            assertEquals(4,GameEngine.screenState);
            assertEquals(1,GameEngine.menuType);
        }
    }

    @Test
    public void thePlayersEnergyAtZeroEndsTheGameOnTheTitle(){
        synchronized(engine){
            newGame();
            // Held 6 walks the player to the right wall and keeps him there until his energy is
            // gone.
            engine.keyPressed(KEY_NUM6);
            for (int i=0; GameEngine.screenState==0 && i<3000; i++)
                engine.tick();
            engine.keyReleased(KEY_NUM6);
            assertTrue(player.energy<=0);
            assertEquals(1,GameEngine.screenState);
            engine.tick();
            assertEquals(4,GameEngine.screenState);
            assertEquals(1,GameEngine.menuType);
        }
    }

    /** A boss and a player of their own, updated without the engine. */
    static void arena(int phase,int energy){
        // Uses the engine's images but not its player or boss, so the engine's fight is left as it
        // was.
        player=new Player(engine.playerImage);
        boss=new Boss(engine.bossImage,34,25,32,0,0);
        boss.phase=phase;
        boss.energy=energy;
    }

    static void updateWhile(int phase){
        for (int i=0; boss.phase==phase && i<300; i++)
            boss.update(player);
    }

    @Test
    public void bossPhasesFollowInOrder(){
        synchronized(engine){
            arena(0,60);
            int[] expected={2,1,2,1,2,4,5};
            // Phase 1 comes at steps 2 and 4, so step/2-1 gives 0 and 1: a landing at x 16, then
            // at x 72. The energy is set to 24 after step 3, and the next phase 2 then leads to 4
            // instead of 1.
            int[] landings={16,72};
            for (int step=0; step<expected.length; step++){
                int phase=boss.phase;
                updateWhile(phase);
                assertEquals(expected[step],boss.phase);
                if (phase==1)
                    assertEquals(landings[step/2-1],boss.x);
                if (step==3)
                    boss.energy=24;
            }
        }
    }

    @Test
    public void spearHurtsOnlyOutsideTheSpeechesAndNeverTakesTheLastPoint(){
        synchronized(engine){
            // Rows of phase, energy before and energy expected after one update with the spear on
            // the boss: phases 0 and 4 leave the energy as it is, phase 2 takes one point, and at
            // 1 point none is taken. The spear is asserted gone each time.
            int[][] phaseEnergyAfter={{0,60,60},{4,60,60},{2,60,59},{2,1,1}};
            for (int[] c : phaseEnergyAfter){
                arena(c[0],c[1]);
                boss.timer=3;
                spearOn();
                boss.update(player);
                assertEquals(c[2],boss.energy);
                assertFalse(player.spear.active);
            }
            spearOn();
            // The spear with a timer of 25 takes no point and stays active.
            player.spear.timer=25;
            boss.update(player);
            assertEquals(1,boss.energy);
            assertTrue(player.spear.active);
        }
    }

    @Test
    public void walkReachedThroughPhase3Carries200Energy(){
        synchronized(engine){
            arena(3,40);
            // With the player at x 0, phase 3 leads to phase 5 with 240 energy; the boss is still
            // in phase 5 after each of 40 hits and in phase 6 after the 41st.
            player.x=0;
            updateWhile(3);
            assertEquals(5,boss.phase);
            assertEquals(240,boss.energy);
            for (int hits=0; hits<41; hits++){
                assertEquals(5,boss.phase);
                spearOn();
                boss.update(player);
            }
            assertEquals(6,boss.phase);
        }
    }

    @Test
    public void theBossDiesOnlyOnce(){
        synchronized(engine){
            arena(6,60);
            // The second run of 100 updates keeps state 0, so the credits are not asked for again.
            boss.frameIndex=24;
            GameEngine.screenState=0;
            for (int i=0; GameEngine.screenState==0 && i<100; i++)
                boss.update(player);
            assertEquals(3,GameEngine.screenState);
            assertEquals(0,boss.energy);
            GameEngine.screenState=0;
            for (int i=0; i<100; i++)
                boss.update(player);
            assertEquals(0,GameEngine.screenState);
        }
    }
}
