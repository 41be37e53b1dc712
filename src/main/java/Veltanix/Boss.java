package Veltanix;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** * @description
 * Represents the end boss of the game. He can act in different states. **/
class Boss extends Sprite {

    /**
     * Values of phase: 1 jumps across, 2 attacks, 3 plays an animation before walking, 4 shows the
     * hurt speech, 5 walks toward the player. Phase 0, the opening speech, and phase 6, dying,
     * have no constant.
     */
    final int STATE_JUMP=1;
    final int STATE_ATTACK=2;
    final int STATE_PREPARE_WALK=3;
    final int STATE_HURT=4;
    final int STATE_WALK=5;
    int animFrame=0;

    int speedX=0;
    int phase=0;
    int facing=-1;
    int frameIndex=0;
    // 1 is one shot that follows the player, 2 is four shots
    int attackMode=0;

    Sprite[] shots;

    //Normal boss image;
    Image spriteSheet;

    Random random=new Random();

    /**
        * Receives the references to the images which uses,
        * and the sizes of the sprite and creates the objects
    */
    public Boss(Image image,int frameCount,int width,int height,int collRadius,int screenScroll){
        super(image,frameCount,width,height,collRadius,screenScroll);
        // Initialize the collision box, the energy and the position of the boss
        setCollisionBox(6,2,12,24);
        energy=60;
        x=72;
	y=201;
	// Initialize the boss animation frame
	frameIndex=23;
	// Prepare the boss shot array
        shots=new Sprite[4];
	// Four shot sprites are built once, start inactive and are reused by every attack.
	for(int i=0;i<4;i++){
            shots[i]=new Sprite(image,10,8,5,79,83);
            shots[i].setCollisionBox(3,2,4,4);
            shots[i].deactivate();
	}
	try {
            spriteSheet=Image.createImage("/sek1.png");
	}catch(Exception e){}
    }

    /**
        * This method is used to update the status and the position of the boss.
        * It controls his movement inside the level, his shots and if he hurts the player's character.
        * @param player Character to check his position
    */
    public void update(Player player){
        //First, the speed is reseted
        speedX=0;
        if (energy>0){
            //Checks if the boss collides with the character and subtracts the character's energy.
            if (collides(player))
                player.energy--;

            //Movement of the boss using his sprite and animation.
            switch (phase){
                case 0:
                    // After tick 130 the frame steps down every third tick: 23 to 19, then jumps
                    // to 6 and counts to 0 before the attack at tick 200.
                    if (timer>130 && timer%3==0){
                        if (frameIndex<7 && frameIndex>0)
                            frameIndex--;
                        if (frameIndex==19)
                            frameIndex=6;
                        if (frameIndex>19)
                            frameIndex--;
                    }
                    if (timer>200){
                        timer=0;
                        phase=STATE_ATTACK;
                        frameIndex=0;
                    }
                    break;
                    
                //Jump of the boss to the other side
                case STATE_JUMP:
                    if (timer>1){
                        // Vertical speed is recomputed from the timer each tick rather than
                        // accumulated. Tick 2 gives -284, and it turns positive at tick 18 (+4),
                        // when the falling frame is shown.
                        int jumpSpeedY=-320+18*(int)timer;
                        if (jumpSpeedY>0)
                            frameIndex=4;
                        velocityY=jumpSpeedY;
                        move();
                        if (y>191)
                            frameIndex=3;
                        // Landing snaps back to ground y 201, flips facing and shifts x by 10. If
                        // the player is then behind the boss, phase 3 starts instead of an attack.
                        if (y>201){
                            y=201;
                            frameIndex=0;
                            timer=0;
                            phase=STATE_ATTACK;
                            if (facing==-2){
                                facing=-1;
				x-=10;
                                if (player.x>x)
                                    phase=STATE_PREPARE_WALK;
                            }
                            else{
                                facing=-2;
                                x+=10;
				if (player.x<x)
                                    phase=STATE_PREPARE_WALK;
                            }
                        }
                    }   
                    else{
                        // Ticks 0 and 1 only set the launch motion.
                        if (facing==-1)
                            setMotion(x,y,-200,-320);
                        else
                            setMotion(x,y,200,-400);
			frameIndex=5;
                    }
                    break;
                    
                // Attack state (the shot movement & animation)
                case STATE_ATTACK:
                    if (timer>=18 && timer<90){
                        //Creates the boss' shots arriving at the player
                        if (timer==18){
                            //We will do a shot or four shots (depending on the energy)
                            if ((energy % 2)!=0){
                                attackMode=2;
				for(int i=0;i<4;i++){
                                    shots[i].activate();
                                    shots[i].frameX=80;
                                    // nextInt() can be negative, so shotSpeedY lies in -198..198
                                    // and shotSpeedX in 100..199, negated unless facing is -2.
                                    int shotSpeedY=random.nextInt()%120-random.nextInt()%80;
                                    int shotSpeedX=100+Math.abs(random.nextInt()%100);
                                    if (facing==-2)
					shots[i].setMotion(x+16,y+4,shotSpeedX,shotSpeedY);
                                    else{
					shotSpeedX=-shotSpeedX;
					shots[i].setMotion(x, y+4,shotSpeedX,shotSpeedY);
                                    }
				}
                            }
                            else{
				attackMode=1;
				shots[0].activate();
				shots[0].frameX=80;
				if (facing==-2)
                                    shots[0].setMotion(x+16,y,150,0);
				else
                                    shots[0].setMotion(x,y,-150,0);
                            }
			}
                        
                        //The shots follow the player
                        if (attackMode==1){
                            shots[0].move();
                            // The frame steps by width from 80; once past 120 it wraps to 100, so
                            // after the first pass it cycles from 100 up to 120.
                            shots[0].frameX+=shots[0].width;
                            if (shots[0].frameX> 120)
                                shots[0].frameX=100;
                            if (player.y<shots[0].y)
                                shots[0].velocityY-=50;
                            if (player.y>shots[0].y)
                                shots[0].velocityY+=50;
                            if (shots[0].collides(player))
                                player.energy--;
                        }
                        else{
                            for(int i=0;i<4;i++){
                                shots[i].move();
                                if (player.y<shots[i].y)
                                    shots[i].velocityY--;
                                if (player.y>shots[i].y)
                                    shots[i].velocityY++;
                                if (shots[i].collides(player))
                                    player.energy--;
                            }
                        }
                    }
                    else{
                        //Shots disappear
                        if (timer>0 && timer%6==0){
                            // This branch also runs before tick 18: frameIndex goes 0 to 2 at
                            // ticks 6 and 12, then 3 to 6 at ticks 90 to 108, and the attack ends
                            // at tick 114.
                            if (frameIndex<6)
                                frameIndex++;
                            else{
                                //Removes the shots and changes the phase depending on the boss' energy
				for(int i=0;i<4;i++)
                                    shots[i].deactivate();
				if (energy<25)
                                    phase=STATE_HURT;
				else
                                    phase=STATE_JUMP;
				timer=0;
                            }
                        }
                    }
                    break;
                    
		//Animation before the walking phase
                case STATE_PREPARE_WALK:
                    if (timer>1){
                        if (frameIndex<18)
                            frameIndex++;
                        else{
                            frameIndex=24;
                            phase=STATE_WALK;
                            energy+=200;
                        }
                    }else{
                        frameIndex=14;
                    }
                    break;
                    
               //Hurt animation while the boss' speech is shown
               case STATE_HURT:
                    if (player.x>x)
                        facing=-1;
                    else
                        facing=-2;
                    // Fixed frame sequence. The speech is drawn while timer is under 140, and
                    // walking begins at 152.
                    if (timer==1)
                        frameIndex=14;
                    if (timer==60)
                        frameIndex=15;
                    if (timer==140)
                        frameIndex=16;
                    if (timer==146)
                        frameIndex=17;
                    if (timer==148)
                        frameIndex=18;
                    if (timer==152){
                        //Prepares the walking phase
                        timer=0;
                        phase=STATE_WALK;
                        frameIndex=24;
                    }  
                    break;
                    
                //The boss walks toward the player
                case STATE_WALK:
                    if (timer%3==0)
                        frameIndex++;
                    if (frameIndex>26)
                        frameIndex=24;
                    // Moves 2 pixels per tick toward the player. speedX is zeroed at the start of
                    // every update, so only this phase moves sideways.
                    if (player.x>x){
                        facing=-1;
                        speedX=2;
                    }
                    else{
                        facing=-2;
                        speedX=-2;
                    }      
                    break;
                    
                //Dying animation of the boss
		case 6:
                    if (timer%3==0){
                        frameIndex++;
                        if (frameIndex>28){
                            frameIndex=28;
                            speedX=0;
                            energy=0;
                            // Zero energy ends the energy>0 block, so this event fires only once
                            // and the boss stops acting.
                            GameEngine.triggerEvent(4,true);
                        }
                    }
                    break;

                default:
                    break;
            }
            
            //Checks if the player's spear collides with the boss, and produces damage on him
            if ((player.spear.timer<25) && (player.spear.active)){
                if (collides(player.spear)){
                    // No damage during the speech phases 0 and 4, but the spear is still used up
                    // on contact. A hit never takes the last point: zero energy is left to the end
                    // of phase 6, or the boss would stop acting before it died.
                    if ((phase!=0)&&(phase!=STATE_HURT)){
                        if (energy>1)
                            energy--;
                        // Phase 5 reached through phase 3 carries 200 extra energy, which must be
                        // worn back below 200 first: 40 becomes 240 and needs 41 hits. Reached
                        // through phase 4, energy is already under 25, so the next hit starts
                        // dying.
                        if ((phase==STATE_WALK)&&(energy<200))
                            phase=6;
                    }
                    player.spear.deactivate();
                }
            }
        }
	
        //Continue with the boss' animation
        if (timer%4==0)
            animFrame=1-animFrame;
	
        //Finally, the boss moves horizontally and the timer advances
        x+=speedX;
	timer++;

    }

    /**
        * Shows the boss on the screen
        * @param g Graphics object where the map is painted
    */
    public void paint(Graphics g){
	
        //Shows the shots first
        for(int i=0;i<4;i++)
            shots[i].paint(g);
		
        //Then, we show the boss
        g.setClip(0,0,GameEngine.viewWidth,GameEngine.viewHeight);
        frame=frameIndex;
        int rowFirstFrame=0,rowOffsetY=0;
        
        // Frames under 14 come from the separate sheet as 21x29 cells stacked vertically; facing
        // -2 adds 7 and uses the column 21 pixels to the left.
        if (frame<14){
            g.clipRect(GameEngine.offsetX+x,GameEngine.offsetY+y+2,21,29);
            if (facing==-2)
                frame+=7;
        }else{
            g.clipRect(GameEngine.offsetX+x,GameEngine.offsetY+y+11,width,21);
            if (facing==-2)
                frame+=5;
        }
        
        // Frames from 14 on come from the main image in rows of five, 25 pixels apart;
        // rowFirstFrame is the row's first frame and rowOffsetY its vertical offset. Facing -2
        // adds 5, moving to the next row.
        // Example: frame 16 facing -1 is drawn 50 pixels left of x.
        if (frame<19){
            rowFirstFrame=14;
            rowOffsetY=-11;
        }else if (frame<24){
            rowFirstFrame=19;
            rowOffsetY=9;
        }else if (frame<29){
            rowFirstFrame=24;
            rowOffsetY=29;
        }else{
            rowFirstFrame=29;
            rowOffsetY=49;
        }
        if(frame>=14)
            g.drawImage(image,GameEngine.offsetX+x-(frame-rowFirstFrame)*25,GameEngine.offsetY+y-rowOffsetY,Graphics.TOP|Graphics.LEFT);
        else if (facing==-1)
            g.drawImage(spriteSheet,GameEngine.offsetX+x,2+GameEngine.offsetY+y-frame*29,Graphics.TOP|Graphics.LEFT);
        else
            g.drawImage(spriteSheet,GameEngine.offsetX+x-21,2+GameEngine.offsetY+y-(frame-7)*29,Graphics.TOP|Graphics.LEFT);
        
        if (phase==6){
            g.setClip(0,0,GameEngine.viewWidth,GameEngine.viewHeight);
            g.clipRect(GameEngine.offsetX+16,GameEngine.offsetY+192,16,41);
            g.drawImage(image,GameEngine.offsetX+16-125-animFrame*16,GameEngine.offsetY+192,Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,GameEngine.viewWidth,GameEngine.viewHeight);
            g.clipRect(GameEngine.offsetX+96,GameEngine.offsetY+56,16,41);
            g.drawImage(image,GameEngine.offsetX+96-125-animFrame*16,GameEngine.offsetY+56-39,Graphics.TOP|Graphics.LEFT);
        }
        
        //Shows the boss' speech at the top
        if ((phase==0) && (timer<140) || (phase==STATE_HURT) && (timer<140)){
            // The boss clip set above would hide the speech, so a new clip covering y -40 to 24 is
            // set.
            g.setClip(0,-40,128,64);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            g.setColor(0,0,0);
            g.fillRect(0, -40, 128, GameEngine.bannerHeight);
            g.setColor(235,215,115);
            if (phase==0){
                g.drawString("赛克美特：渺小",4,-36,Graphics.TOP|Graphics.LEFT);
                g.drawString("的人类！我杀你",4,-27,Graphics.TOP|Graphics.LEFT);
                g.drawString("不费吹灰之力！",4,-18,Graphics.TOP|Graphics.LEFT);
            }
            
            if (phase==STATE_HURT){
                g.drawString("赛克美特：呃！",4,-36,Graphics.TOP|Graphics.LEFT);
                g.drawString("这…怎么可能！",4,-24,Graphics.TOP|Graphics.LEFT);
            }
        }
        
    }
}
