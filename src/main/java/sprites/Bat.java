/*
 * Flying enemy that moves one row per update between a top and a bottom row. At each turn it is
 * clamped to the limit it reached, and the opposite limit is rolled: the bottom from MapGame.hT/2
 * to 3*hT/4-1, the top from 0 to hT/4-1. Every update lifts it off the map, moves it and marks it
 * again.
 */
package sprites;

import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Bat extends Enemy
{
    private int yTtop;
    private int yTbottom;
    private int dyT=1;
    private Random rd=new Random();
    public Bat(GameView gv,int xT, int yT)
    {
        super(gv);
             this.xT=xT;
             this.yT=yT;
             initBitmapsBorderSetting("bat",2);
             frames=maps.get('M');
             // Takes slot gv.map.id and stores the negated value, so gv.sprites[-id] in the
             // destroy methods finds this slot again.
             gv.sprites[gv.map.id]=this;id=-gv.map.id;
            w=32;h=32;
            dtdraw=200;
    }

    //rysuj
    @Override
    public void draw(Canvas canvas)
    {
            //srodek
            x=xT*2+w/2; y=yT*2+h/2;
            //cel
            dst.left=(int)(x-w/2);dst.right=(int)(x+w/2);
            dst.top=(int)(y-h/2); dst.bottom=(int)(y+h/2);
            //rysuj
            canvas.drawBitmap(bm, src, dst, null);
            //obsluga klatek
            nextFrame();
    }

    //aktualizuj
    @Override
    public void update()
    {
            //zatrzymaj
            remove();

            //aktualizuj pozycje
                    yT+=dyT;

            //gorna granica
            if(yT<yTtop)
            {
                    //zmien
                    dyT=-dyT;
                            //ogranicz
                    yT=yTtop;
                    //bottom
                    yTbottom=rd.nextInt(MapGame.hT/4)+MapGame.hT/2;

            }
            //dolna granica
            else if(yT>yTbottom)
            {
            //zmien
            dyT=-dyT;
            //ogranicz
            yT=yTbottom;
            //top
            yTtop=rd.nextInt(MapGame.hT/4);
            }
            //aktualizuj
            trace();
    }	
    
    //zniszczenie
    @Override
    public void destroy(SpriteMatrix spr)
    {
        // On a side hit, plays the hit sound, lifts the bat off the map and frees its slot before
        // DownDie takes over with batd.png.
        SoundGame.PLAY("hit");
        remove();
                gv.sprites[-id]=null;
                        new DownDie(this,"batd.png");
    }
    //zniszczenie dolem gorem
    @Override
    public void destroyUpDown()
    {
        // Same steps as destroy, with the crashmap sound and UpDownDie.
        SoundGame.PLAY("crashmap");
        remove();
            gv.sprites[-id]=null;
                new UpDownDie(this,"batd.png");
    }
}
