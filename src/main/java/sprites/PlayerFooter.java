/*
 * An item with type 100 that registers in gv.sprites, where the Player looks it up on contact.
 * Each update lifts its marks from the map, walks one unit and turns at walls, then applies
 * gravity from a starting vy of -6. It then resolves ceiling or floor overlap and marks itself
 * again. draw renders at double scale and cycles frames on a timer.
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

public class PlayerFooter extends SpriteMatrix {

	public PlayerFooter(GameView gv, int xT, int yT) {
		super(gv);
		type = 100;
		addToArray(gv.sprites);
		this.xT = xT;
		this.yT = yT;
		wT = 16;
		hT = 16;
		x = xT * 2;
		y = yT * 2;
		// With gravity 0.4 per update, a vy of -6 keeps it rising for about 15 updates before it
		// falls.
		vy = -6f;
		Random rd = new Random();
		move = rd.nextBoolean() ? Joytic.LEFT: Joytic.RIGHT;
		bms = new Bitmap[4];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("player_footer" + i + ".png");
		}
		bm = bms[0];
		border = getBorder(gv.getBitmap("player_footer.png"), Color.GREEN);
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("player_footer.txt");
		frames = maps.get('M');
	}
	
	@Override
	public void update() {
		// Removing before moving and tracing at the end keep the map marks matching the new
		// position and out of its own collision checks.
		remove();
		switch(move){
		case Joytic.RIGHT:
			flip = false;
			xT = xT + 1;
			// A wall undoes the step and reverses direction; the next update walks the other way.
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
			// Rising into a ceiling pushes it down one unit at a time, then snaps y and stops
			// vertical speed.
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
		
		// Frames from the 'M' sequence advance every dt (50) milliseconds.
		if(System.currentTimeMillis() - t > dt){
			t = System.currentTimeMillis();
			iframe++;
			if(iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
}
