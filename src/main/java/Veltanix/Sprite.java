package Veltanix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** * @description A moving picture cut from an image: the boss, its shots, the player and his spear **/
class Sprite {

    Image image;
    // frame picks the row of the image, frameX the column where the picture starts
    int frame=0;
    int frameX=0;
    int width;
    int height;
    int x=0;
    int y=0;
    // Velocities are hundredths of a pixel per tick; restX and restY keep what is not moved yet.
    int velocityX=0;
    int velocityY=0;
    int restX=0;
    int restY=0;
    long timer=0;
    int energy=0;
    boolean active=true;
    int boxX, boxY, boxWidth, boxHeight;

    public Sprite(Image image,int frameCount,int width,int height,int collRadius,int screenScroll){
        this.image=image;
        this.width=width;
        this.height=height;
        setCollisionBox(0,0,width,height);
    }

    /** The collision box, relative to x and y */
    public void setCollisionBox(int boxX,int boxY,int boxWidth,int boxHeight){
        this.boxX=boxX;
        this.boxY=boxY;
        this.boxWidth=boxWidth;
        this.boxHeight=boxHeight;
    }

    public void activate(){
        active=true;
    }

    public void deactivate(){
        active=false;
    }

    public void setMotion(int x,int y,int velocityX,int velocityY){
        this.x=x;
        this.y=y;
        this.velocityX=velocityX;
        this.velocityY=velocityY;
        restX=0;
        restY=0;
    }

    public void move(){
        restX+=velocityX;
        restY+=velocityY;
        x+=restX/100;
        y+=restY/100;
        restX%=100;
        restY%=100;
    }

    /** Whether the two sprites are active and their collision boxes overlap */
    public boolean collides(Sprite other){
        return active && other.active
            && x+boxX<other.x+other.boxX+other.boxWidth && other.x+other.boxX<x+boxX+boxWidth
            && y+boxY<other.y+other.boxY+other.boxHeight && other.y+other.boxY<y+boxY+boxHeight;
    }

    public void paint(Graphics g){
        if (!active)
            return;
        g.setClip(0,0,GameEngine.viewWidth,GameEngine.viewHeight);
        g.clipRect(GameEngine.offsetX+x,GameEngine.offsetY+y,width,height);
        g.drawImage(image,GameEngine.offsetX+x-frameX,GameEngine.offsetY+y-frame*height,Graphics.TOP|Graphics.LEFT);
    }
}
