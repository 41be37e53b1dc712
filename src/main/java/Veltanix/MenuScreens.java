package Veltanix;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** * * @description This class draws the menu, help and credits screens **/ 
public class MenuScreens{
    
    Graphics graphics;    
    int scrollY=128;
    /**
     * Static, so the highlight survives between screens. The up and down keys keep it in 0..4,
     * which assumes every row has five entries.
     */
    static int menuIndex=0;
    int helpPage=0;
	
    //strings used in the menu system
    String[][] menuItems={ {"继续","帮助","","","菜单"},
                           {"开始","帮助","","","退出"},
                           {"菜单操作","* = 打开菜单","2 = 向上移动","8 = 向下移动","5 = 确定选择"}
                         };
    
    String[] creditLines={ "","女神之谴","","程序设计：","      Alex Romero","","美工：","      Marta Vidal","","Bluepeak Studio 出品","2002-2003","","","","","","Starling手游汉化组","","无名汉化，感谢xiaolan"} ;
    
    /**
     * Ten lines shown as two pages of five: page 0 uses entries 0-4, page 1 entries 5-9.
     */
    String[] helpLines={ "1,2,3 = 跳跃","4 = 向左","6 = 向右","5 = 攻击","* = 菜单","  当面对高墙时，","请借助长矛攀爬。","其他问题请访问：","games.example",""} ;
        
    /** * @description This method is used to show the selected screen on a position * @param g Graphics object where to draw the screen * @param key Code for the pressed key * @param pressed Indicates if a key was pressed * @param screenWidth Width of the screen where the screen will be shown * @param screenHeight Height of the screen where the screen will be shown * @return The screen to show next **/ 
    public int drawScreen(Graphics g,int key,boolean pressed,int screenWidth,int screenHeight){
		
	DirectUtils.getDirectGraphics(g);
		
	int screen=GameEngine.screenState;
	int option=GameEngine.menuType;
        
	g.setClip(0,0,screenWidth+1,screenHeight+1);
	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN ,Font.SIZE_SMALL));
		
	switch(screen){
            //Menu controls screen
            case -1:
                
		//Shows the menu
                g.setColor(247,214,132);
                g.fillRect(6,25,screenWidth-14,77);
                g.setColor(145,32,0);
		g.drawRect(5,24,screenWidth-13,77);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
			
                for (int i=0 ; i<menuItems[2].length ; i++)
                    g.drawString(menuItems[2][i],9,27+i*14,Graphics.TOP|Graphics.LEFT);
                    
                //Control of the keyboard
                if (pressed){
                    //Opens the menu
                    if (key==Canvas.KEY_STAR) screen=4;
                    // -6, the left soft key, is accepted as an alternative.
                    if (key==-6) screen=4;
                        
                    //Opens the credits
                    if (key==Canvas.KEY_POUND) screen=3;
                        
                    // Clearing the key consumes this press so the next frame does not act on it
                    // again.
                    GameEngine.lastKey=0;
                    GameEngine.keyPressed=false;
                }
                break;

            //Credits screen
            case 3:
                // Credits scroll up one pixel per frame, starting from y 128. Once scrollY reaches
                // -143 nothing is redrawn, so the last frame stays until a key is pressed.
                if (scrollY>-143){
                    g.drawImage(GameEngine.background,0,0,Graphics.TOP|Graphics.LEFT);
                    g.setColor(85,12,0);
                    for(int i=0 ; i<creditLines.length ; i++){
			// From index 3 on, every third line (4, 7, 10, 13, 16) is bold.
			if (i>2 && i%3==1) g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
			else g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
                    	// Only lines whose top lies between -10 and 128 are drawn, and empty
                    	// entries are skipped.
                    	if (scrollY+12*i>-10 && scrollY+12*i<128 && creditLines[i]!="")
                            g.drawString(creditLines[i],3,scrollY+12*i,Graphics.TOP|Graphics.LEFT);
                    }
                    scrollY-=1;
                }
                    
                //Exit from the screen
                if ((pressed) && (key!=0)){
                    screen=4;
                    // Reset so the credits start again from the bottom next time.
                    scrollY=128;
                    GameEngine.lastKey=0;
                }
                break;
                
            //Help screen
            case 5:
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
                g.setColor(247,214,132);
                g.fillRect(0,0,screenWidth,screenHeight);
                g.setColor(145,32,0);
                    
                //Shows the help commands
                if (helpPage==0)
                    for(int i=0 ; i<5 ; i++)
                        g.drawString(helpLines[i],4,14+16*i,Graphics.TOP|Graphics.LEFT);
                else if (helpPage==1)
                    for(int i=5 ; i<10 ; i++)
                        g.drawString(helpLines[i],4,14+16*(i-5),Graphics.TOP|Graphics.LEFT);
		
		//Controls the keyboard
		if ((pressed)&&(key!=0)){
                    helpPage++;
                    
                    // After the second page the help closes. From the title row (option 1) it goes
                    // on to the credits (screen 3); from row 0 it returns to the menu (screen 4).
                    if (helpPage==2){
                        helpPage=0;
                        screen=3;
                        if (option==0) screen=4;
                    }
                    
                    GameEngine.lastKey=0;
                    GameEngine.keyPressed=false;
		}
		break;
                
            //Menu options screen
            case 4:
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
                g.setColor(247,214,132);
		g.fillRect(6,25,screenWidth-14,77);
		g.setColor(145,32,0);
                
		// Labels name the action a press will take, so with sound off the entry offers to turn it
		// on. They are rewritten only here, at the start of each draw, so the checks below still
		// see the old label and one press toggles a setting only once.
		if (Settings.soundOff) menuItems[0][2]="声音开启";
                else menuItems[0][2]="声音关闭";
                if (Settings.vibrationOff) menuItems[0][3]="振动开启";
                else menuItems[0][3]="振动关闭";
                
                menuItems[1][2]=menuItems[0][2];
                menuItems[1][3]=menuItems[0][3];
                
                // option (GameEngine.menuType) picks the row: row 0 offers continue and menu, row
                // 1 start and exit. The choice checks below use ==, which matches only because
                // every label is a string literal and literals are interned; a label built at run
                // time would never match.
                for(int i=0 ; i<menuItems[option].length ; i++){
                    String optionMarker;
                    if (menuIndex==i) optionMarker="> ";
                    else optionMarker="   ";
                    g.drawString(optionMarker+menuItems[option][i],9,27+i*14,Graphics.TOP|Graphics.LEFT);
                }
                    
                g.drawRect(5,24,screenWidth-13,77);
                    
                //Control of the keyboard
                if (pressed){
                    GameEngine.handleMenuKey(key);
                    
                    //Moves the selection up
                    if ((key==Canvas.KEY_NUM2)||(key==-1))
                        if (menuIndex>0) menuIndex--;
		    
                    //Moves the selection down
                    if ((key==Canvas.KEY_NUM8)||(key==-2))
                        if (menuIndex<4) menuIndex++;
		    
                    // '#' opens the credits only from the title row.
                    if ((key==Canvas.KEY_POUND)&&(option==1)) screen=3;
                        
                    //Continue with the selected option
                    if ((key==Canvas.KEY_NUM5)||(key==-7)){
                        
			//Start a new game
                        if (menuItems[option][menuIndex]=="开始"){
                            // The loading text goes into this frame because the next call will
                            // already be in screen 2.
                            screen=2;
                            
                            g.setColor(247,214,132);
                            g.fillRect(6,25,screenWidth-14,77);
                            g.setColor(145,32,0);
                            g.drawRect(5,24,screenWidth-13,77);
                            g.drawString("游戏载入中……",22,53,Graphics.TOP|Graphics.LEFT);
			}
                            
			//Return to the game
                        if (menuItems[option][menuIndex]=="继续"){
                            // Continue exists only in row 0, so this returns screen 0. The black
                            // fill wipes the menu box before play resumes.
                            screen=option;
                            g.setClip(0,0,screenWidth,screenHeight);
                            g.setColor(0,0,0);
                            g.fillRect(0,0,screenWidth,screenHeight);
			}
                            
                        //Go to the menu screen
			if (menuItems[option][menuIndex]=="菜单") {
                            // menuType 1 makes later menu draws use the title row.
                            screen=1;
                            GameEngine.menuType=1;
			}
                        
			//Exit of the game
			if (menuItems[option][menuIndex]=="退出") screen=6;
                            
			//Show the help screen
			if (menuItems[option][menuIndex]=="帮助") screen=5;
			
                        //Toggles the sound and stops the first sound
			if (menuItems[option][menuIndex]=="声音开启"){
                            Settings.soundOff=false;
                            Settings.sounds[0].stop();
			}
                        
			//Toggles the sound
			if (menuItems[option][menuIndex]=="声音关闭") Settings.soundOff=true;
			
                        //Toggles the vibration
			if (menuItems[option][menuIndex]=="振动开启") Settings.vibrationOff=false;
			
                        //Toggles the vibration
			if (menuItems[option][menuIndex]=="振动关闭") Settings.vibrationOff=true;
                    }
                    GameEngine.lastKey=0;
                    GameEngine.keyPressed=false;
		}
                break;

            default:
                break;
            }//Switch END
		
        // The caller takes this as the next screen; it stays the current one unless a key changed
        // it.
        return screen;
    }
    
}
