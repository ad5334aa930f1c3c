/*
 * Enemy that walks on the shared tile map. Update is gated by dt; in each step it clears its
 * cells, tries to drop one tile, walks one tile left or right, turning back at a wall, and then
 * writes its cells back. Animation runs on its own dtdraw timer, stepping through a frame list
 * read from a settings file. Dying swaps the sprite in gv.sprites at index -id, so id is held as a
 * negative number.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Enemy extends SpriteMatrix{
	public Enemy(GameView gv) {
		super(gv);
		wT = 16;hT = 16;
		w = 32;h = 32;
		dst = new Rect();		
		Random random = new Random();
		// The start direction is random.
		move = random.nextBoolean() ? Joytic.LEFT :  Joytic.RIGHT;
		bms = new Bitmap[2];
		for(int i=0;i<bms.length;i++){bms[i]=gv.getBitmap("enemy"+i+".png");}
		bm = bms[0];
		border = getBorder(gv.getBitmap("enemy_border.png"),Color.GREEN);
		src = new Rect(0,0, bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=0;dtdraw = 100;
		
		maps = gv.loadSetting("enemy.txt");
		frames = maps.get('M');
	}	

	@Override
	public void draw(Canvas c) {
		// Pixel coordinates are twice tile coordinates, and x, y mark the centre of the 32×32 box.
		x = xT*2+w/2;
		y = yT*2+h/2;
		dst.left = (int)(x-w/2);
		dst.top = (int)(y-h/2);
		dst.right = (int)(dst.left+w);
		dst.bottom = (int)(dst.top+h);	
		if(flip){c.save();
		    c.scale(-1,1,dst.left+dst.width()/2,dst.top);
		    c.drawBitmap(bm,src, dst, null);
			c.restore();
		}else{c.drawBitmap(bm,src, dst, null);}
	}	
	
	@Override
	public void update() {
		if(System.currentTimeMillis()-t>dt){
			t = System.currentTimeMillis();
			// t is reset before the sleep check, so a sleeping enemy still uses up its step slots.
			if(sleep){return;}
			// remove() before the probes and trace() after the move bracket every position change
			// on the map.
			remove();
			yT+=1;
			// Gravity works by probing one tile down and backing up while it collides, so an enemy
			// on ground ends at the same yT.
			while(crashMap()){yT-=1;}
			if(yT>(MapGame.hT)){destroy(null);}			
			switch (move) {
			case Joytic.RIGHT:
				// move right, turn left at a wall
				xT+=1;
				while(crashMap()){xT-=1;move=Joytic.LEFT;}
				break;
			case Joytic.LEFT:
				// move left, turn right at a wall
				xT-=1;
				while(crashMap()){xT+=1;move=Joytic.RIGHT;}
				break;
			default:break;
			}
			trace();
		}
		if(System.currentTimeMillis()-tdraw>dtdraw){
			tdraw = System.currentTimeMillis();
			iframe++;
			// The frame index wraps, so frames may be any nonzero length.
			if(iframe>=frames.length){iframe=0;}			
			bm = bms[frames[iframe]];			
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		// The death animation takes over the same sprite slot.
		gv.sprites[-id] = new EnemyDie(this);
	}
	
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();gv.sprites[-id]=null;new UpDownDie(this,"enemy0.png");
	}
}
