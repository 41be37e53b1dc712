package Veltanix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** * @description The player's character: he walks, jumps and throws his spear **/
class Player extends Sprite {

    // The player's top when he stands on the ground, which lies under y 232
    static final int GROUND=208;

    // The spear's timer counts the ticks since it was thrown
    Sprite spear;

    public Player(Image image){
        super(image,2,16,24,0,0);
        setCollisionBox(2,0,12,24);
        energy=100;
        x=40;
        y=GROUND;
        spear=new Sprite(image,1,16,3,0,0);
        spear.frameX=16;
        spear.deactivate();
    }

    /**
        * Moves the player by the key held: 4 left, 6 right, 1, 2 and 3 jump up-left, up and
        * up-right, 5 throws the spear the way he faces (frame 0 right, 1 left), one at a time.
    */
    public void update(int key,boolean pressed){
        if (y<GROUND || velocityY<0){
            move();
            velocityY+=50;
            if (y>GROUND)
                y=GROUND;
        }
        else if (pressed){
            if (key==Canvas.KEY_NUM4){
                frame=1;
                x-=2;
            }
            if (key==Canvas.KEY_NUM6){
                frame=0;
                x+=2;
            }
            if (key>=Canvas.KEY_NUM1 && key<=Canvas.KEY_NUM3)
                setMotion(x,y,(key-Canvas.KEY_NUM2)*200,-600);
        }
        x=Math.max(0,Math.min(x,GameEngine.viewWidth-width));

        if (pressed && key==Canvas.KEY_NUM5 && !spear.active){
            spear.activate();
            spear.timer=0;
            if (frame==0)
                spear.setMotion(x+width,y+8,400,0);
            else
                spear.setMotion(x-spear.width,y+8,-400,0);
        }
        if (spear.active){
            spear.move();
            spear.timer++;
            if (spear.x<-spear.width || spear.x>GameEngine.viewWidth)
                spear.deactivate();
        }
    }

    public void paint(Graphics g){
        super.paint(g);
        spear.paint(g);
    }
}
