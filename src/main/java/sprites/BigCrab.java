/*
 * Walking enemy that patrols left and right, turns back at walls, jumps at ledge edges and falls
 * under gravity. update does nothing while sleep is set. Otherwise it lifts the crab off the map,
 * steps it one column every dt ms, applies gravity on every call, pushes it out of any overlap and
 * marks it again. Falling below the map bottom destroys it.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class BigCrab extends Enemy
{
    public BigCrab(GameView gv,int id, int xT, int yT)
    {
        super(gv);
            // The id argument is the gv.sprites slot. It is kept negated so gv.sprites[-id] finds
            // the slot in the destroy methods.
            this.id=-id;
            setPosition(xT,yT);
            initBitmapsBorderSetting("bigcrab",3);
            gv.sprites[id]=this;
            Random rd=new Random();
            //1 - prawo, 3 - lewo
            move= rd.nextBoolean()?Joytic.LEFT:Joytic.RIGHT;
            dt=4;
            dtdraw=100;
            frames=maps.get('M');
    }
     @Override
     public void draw(Canvas canvas)
    {
            x=xT*2+w/2;
            dst.left=xT*2;dst.top=yT*2;
            dst.right=(int)(dst.left+w);
            dst.bottom=(int)(dst.top+h);
            if(flip)
            {
                    canvas.save();
                    	canvas.scale(-1, 1, dst.left+w/2, dst.top);
                    	canvas.drawBitmap(bm, src, dst,null);
                    canvas.restore();
            }
            else
            canvas.drawBitmap(bm, src, dst,null);
    }
   //aktualizuj
    @Override
    public void update()
    {
        if(!sleep)
    {
            //usun z mapy
            remove();

            if(System.currentTimeMillis()-t>dt)
            {
            t=System.currentTimeMillis();
            // After a one-column step, each loop pass steps back while crashMap reports an overlap
            // and flips move. A wall therefore reverses the crab without letting it enter the
            // wall.
            switch(move)
            {
            case Joytic.RIGHT://prawo
                    flip=true;
                    //ogranicznik prawy
                    xT++;
                    //sprawdz czy sciana
                    while(crashMap())
                    {
                            xT--;
                            move=Joytic.LEFT;
                    }break;
            case Joytic.LEFT://lewo
                    flip=false;
                    //ogranicznik lewy
                    xT--;
                    //sprawdz czy sciana
                    while(crashMap())
                    {
                            xT++;
                            move=Joytic.RIGHT;
                    }break;
            }

            switch(move)
            {
            case Joytic.RIGHT:
                if(foundEmpty()) jump();break;
            case Joytic.LEFT:
                if(foundEmpty()) jump();break;
            }
            }//dt

            //grawitacja
            vy+=0.2f;
            // y is in pixels and yT in rows two pixels high, so y=50 gives yT=25. vy grows by 0.2
            // on every update, not only on dt ticks.
            y+=vy;
            //przelicz yT
            yT=(int)(y/2);

            // While rising, an overlap means a ceiling: the crab is pushed down until clear and vy
            // stops. While falling, it is pushed up onto the floor and lands.
            if(vy<0)
            {
                    //ogranicz z dolu
                    boolean crash = false;
                    while(crashMap()){ yT++;crash=true;}
                    if(crash)
                    {
                            y=yT*2;
                            vy=0;
                    }
            }
            else
            {
                    //ogranicz z gory
                    boolean crash = false;
                    while(crashMap()){ yT--; crash=true;}
                    if(crash)
                    {
                            y=yT*2;
                            vy=0;
                    }
                    //przepadl w przepasc
                    if(yT>MapGame.hT)
                    {
                        // Falling past MapGame.hT plays the hit sound and leaves a DieDisplay, as
                        // a hit does.
                        destroy(null);
                    }
            }
            //zaznacz na mapie
            trace();

            //animacja
            if(System.currentTimeMillis()-tdraw>dtdraw)
            {
                    tdraw=System.currentTimeMillis();
                    iframe++;
                    if(iframe>=frames.length) iframe=0;
                    bm=bms[frames[iframe]];
            }
    }//sleep
    }

    //zniszczenie
    @Override
    public void destroy(SpriteMatrix spr)
    {
        SoundGame.PLAY("hit");
        remove();
                gv.sprites[-id]=new DieDisplay(this,"bigcrabdie",1);
    }
    
    //znajdz miejsce
    private boolean foundEmpty()
    {
        	//ograniczenie dolne
    	int front;
        if(move==Joytic.LEFT) 
        {
                // Ledge test at row yT+16. Moving left, it checks column xT and its inner
                // neighbour xT+1; moving right, it checks xT+15 and xT+14. It is true when
                // crashMap gives 0 at the leading column but non-zero next to it.
                front=crashMap(xT+1, yT+16); 
                if(crashMap(xT, yT+16)==0&&front!=0) return true;
        }
        else  
        {
                front=crashMap(xT+14, yT+16);
                if(crashMap(xT+15, yT+16)==0&&front!=0) return true;
        }
        return false;
    }

    //zniszcz gora dol
    @Override
    public void destroyUpDown()
    {
        SoundGame.PLAY("crashmap");
        remove();
                gv.sprites[-id]=null;
                new UpDownDie(this,"bigcrab0.png");
    }
    
    //skaknij
    public void jump()
    {
         // With 0.2 added per update, the crab rises for 30 updates, about 87 pixels (43 rows),
         // unless a ceiling stops it.
         vy=-6;
    }
}
