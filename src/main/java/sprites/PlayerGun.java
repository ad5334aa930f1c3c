/*
 * An item with type 101 that registers in gv.sprites, where the Player looks it up on contact. It
 * pops up with vy -6 and walks in a random direction, turning at walls. It falls under gravity and
 * settles on the floor. Each update lifts its map marks first and writes them again at the end,
 * and draw renders at double scale with a timed frame cycle. Its single bitmap means every frame
 * index reads bms[0].
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import tiles.MapGame;

public class PlayerGun extends SpriteMatrix {

	public PlayerGun(GameView gv, int xT, int yT) {
		super(gv);
		type = 101;
		addToArray(gv.sprites);
		this.xT = xT;
		this.yT = yT;
		wT = 16;
		hT = 16;
		x = xT * 2;
		y = yT * 2;
		// With gravity 0.4 per update, it rises for about 15 updates before falling.
		vy = -6f;
		Random rd = new Random();
		move = rd.nextBoolean() ? Joytic.LEFT: Joytic.RIGHT;
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("gun" + i + ".png");
		}
		bm = bms[0];
		border = getBorder(gv.getBitmap("gun.png"), Color.GREEN);
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("gun.txt");
		frames = maps.get('M');
	}
	
	@Override
	public void update() {
		// Removing before moving keeps its own marks out of its collision checks; trace writes
		// them back at the new spot.
		remove();
		switch(move){
		case Joytic.RIGHT:
			flip = false;
			xT = xT + 1;
			// A wall undoes the step and reverses direction for the next update.
			if(crashMap()){
				xT = xT - 1;
				move = Joytic.LEFT;
			}
			break;
		case Joytic.LEFT:
			flip = true;
			xT = xT - 1;
			if(crashMap()){
				xT = xT + 1;
				move = Joytic.RIGHT;
			}
			break;
		}
		
		vy += 0.4f;
		y = y + vy;		
		yT = (int) (y / 2);
		if(vy < 0){
			boolean crash = false;
			// Rising into a ceiling pushes it down one unit at a time and stops vertical speed.
			while(crashMap()){
				yT++;
				crash = true;
			}
			if (crash) {
				y = yT * 2;
				vy = 0;
			}
		} else{
			boolean crash = false;
			while (crashMap()) {
				yT--;
				crash = true;
			}
			if (crash) {
				y = yT * 2;
				vy = 0;
				// Landing sets move to NOMOVE, which matches no case, so the gun stops walking. The
				// footer keeps walking.
				move = Joytic.NOMOVE;
			}
			// Falling past the map's height destroys it.
			if(yT > MapGame.hT){
				destroy(null);
			}
		}
		trace();
				
	}

	@Override
	public void draw(Canvas c){
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;
		
		x = dst.left +dst.width()/2;
		float yc = dst.top + dst.height()/2;
		
		if(flip){
			c.save(); 
			c.scale(-1, 1, x, yc);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		}else{
			c.drawBitmap(bm, src, dst, null);
		}
		
		if(System.currentTimeMillis() - t > dt){
			t = System.currentTimeMillis();
			iframe++;
			if(iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
}
