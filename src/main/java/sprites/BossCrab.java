/*
 * Boss enemy that walks left and right, turns at walls and falls under gravity, with no ledge
 * jump. After a random number of 50 ms ticks, it fires a BossCrabBullet into the first free
 * gv.sprites slot. Each hit lowers live and paints a gray mark on its frame bitmaps. It dies once
 * live drops below zero: after four side hits (6, 4, 2, 0, -2) or seven top or bottom hits.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class BossCrab extends Enemy
{
	private int tshoot=32;
	private Random rd=new Random();
	private int live=6;
	public BossCrab(GameView gv, int xT, int yT)
	{
		super(gv);
		// The body is 32 by 32 cells, drawn as 64 by 64 pixels since each cell is 2 pixels.
		this.wT=32;this.hT=32;
	        setPosition(xT,yT);
	        initBitmapsBorderSetting("bosscrab",3);
	        frames=maps.get('M');
	        gv.sprites[gv.map.id]=this;id=-gv.map.id;
	       w=64;h=64;
	       dtdraw=200;
	       dt=50;
	       //kopie bitmap do rysowania sladow trafien
	       for(int i=0; i<3; i++)
		       {
		    	   // Canvas can only draw into mutable bitmaps, so the first three frames are
		    	   // replaced with mutable ARGB_8888 copies before any hit marks are painted.
		    	   bms[i]=bms[i].copy(Bitmap.Config.ARGB_8888, true);
		       }
	       pa.setColor(Color.GRAY);
	}
	
//rysuj
    @Override
    public void draw(Canvas canvas)
    {
            //srodek
            x=xT*2+w/2; float yc=yT*2+h/2;
            //cel
            dst.left=(int)(x-w/2);dst.right=(int)(x+w/2);
            dst.top=(int)(yc-h/2); dst.bottom=(int)(yc+h/2);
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
            if(System.currentTimeMillis()-t>dt)
            {
            t=System.currentTimeMillis();
            // tshoot counts dt ticks. The first shot comes after 32 ticks, about 1.6 seconds, and
            // later shots after 16 to 31 ticks.
            tshoot--;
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
            }//dt

            //grawitacja
            vy+=0.2f;
            // Gravity runs on every update, not only on dt ticks. yT is the row, half of the pixel
            // y.
            y+=vy;

            //przelicz yT
            yT=(int)(y/2);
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
                        destroy(null);
                    }
            }
            //zaznacz na mapie
            trace();

            //strzal
            if(tshoot<=0)
            {
            	tshoot=rd.nextInt(16)+16;
                shoot();
            }
          
    }
//strzal
    private void shoot()
    {
    	 //wystrzal
        for(int i=1; i<gv.sprites.length;i++)
        {
                // wolny slot?
                if(gv.sprites[i]==null)
                {
                   	// Slots are scanned from 1 upward and the first empty one is filled; if none
                   	// is free, no bullet is fired. The bullet is centred horizontally on the boss,
                   	// starts half its height above the top row, and gets an upward speed of 4 to
                   	// 11.
                   	BossCrabBullet bullet=new BossCrabBullet(gv);
                		gv.sprites[i]=bullet;
                		bullet.id=-i;
                	   bullet.xT=xT+(this.wT-bullet.wT)/2;
                	   bullet.yT=yT-bullet.hT/2;
                	   bullet.y=bullet.yT*2;
                	   bullet.updateMove();
                	   bullet.vy=-(rd.nextInt(8)+4);
                    break;
                }
        }
    }
    
    //zniszczenie
    @Override
    public void destroy(SpriteMatrix spr)
    {
        SoundGame.PLAY("hit");
        live-=2;
        updateBitmapHud();
        if(live<0)
        {
        	SoundGame.PLAY("wall_break");
        remove();
        // The boss slot becomes a DieDisplay sized to the boss's 32 by 32 cells.
        gv.sprites[-id]=new DieDisplay(this,"bosscrabd",5);
        gv.sprites[-id].wT=32;
        gv.sprites[-id].hT=32;
        }
    }

    //zniszcz gora dol
    @Override
    public void destroyUpDown()
    {
        SoundGame.PLAY("hit");
        live--;
        updateBitmapHud();
        if(live<0)
        {
        	SoundGame.PLAY("wall_break");
        remove();
                gv.sprites[-id]=null;
                new UpDownDie(this,"bosscrab0.png");
        }
    }
    //aktualizuj hud krwi
    private void updateBitmapHud()
    {
    	// Both offsets fall in 8 to 23, and the same spot is used on every frame.
    	int xhud=rd.nextInt(16)+16-8;
		int yhud=rd.nextInt(16)+16-8;
		for(int i=0; i<bms.length; i++)
		{
			updateBitmapHudOne(i,xhud, yhud);
		}
    }
    private void updateBitmapHudOne(int i, int xhud, int yhud)
    {
    	// Frames other than 1 get the mark 2 pixels lower. With (10,12), frames 0 and 2 are marked
    	// at (10,14) and frame 1 at (10,12). The five points form a small gray plus.
    	if(i!=1) yhud+=2;
    	Canvas canvas=new Canvas(bms[i]);
		//set punkt
		canvas.drawPoint(xhud,yhud,pa);
		canvas.drawPoint(xhud+1,yhud,pa);
		canvas.drawPoint(xhud-1,yhud,pa);
		canvas.drawPoint(xhud,yhud+1,pa);
		canvas.drawPoint(xhud,yhud-1,pa);
    }
}
