/*
 * A walking enemy that falls under gravity, walks one map unit per update and turns at walls.
 * While it stands on ground it also turns at the edge of a drop. It marks its border cells in the
 * map with id, and destroy and destroyUpDown use -id to index gv.sprites. Killing it replaces its
 * slot with a RedTurDie. The second constructor builds a fresh one from another sprite's position,
 * id and sleep state.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class RedTur extends SpriteMatrix {

	public RedTur(GameView gv, int xT, int yT) {
		super(gv);
		init();
		this.xT = xT;
		this.yT = yT;
		x = xT * 2;
		y = yT * 2;
		w = 32f;
		h = 32f;		
	}
	
	/**
	 * Copies position, id and sleep from spr and starts at rest with vy 0; images and a new random
	 * direction come from init.
	 */
	public RedTur(SpriteMatrix spr) {
		super(spr.gv);
		init();
		sleep = spr.sleep;
		xT = spr.xT;
		yT = spr.yT;
		id = spr.id;
		x = xT * 2;
		y = yT * 2;
		vy = 0;
	}

	/**
	 * Sets size, images, frames and a random direction. The constructors recompute x and y after
	 * assigning xT and yT.
	 */
	private void init(){
		wT = 16;
		hT = 16;
		w = 32f;
		h = 32f;
		dst = new Rect();
		Random rd = new Random();
		move = rd.nextBoolean() ? Joytic.LEFT: Joytic.RIGHT;
		bms = new Bitmap[4];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("redtu" + i + ".png");
		}
		bm = bms[0];
		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();

		dt = 16;
		dtdraw = 100;
		maps = gv.loadSetting("redtu.txt");
		frames = maps.get('M');		
		x = xT * 2;
		y = yT * 2;
	}
	
	@Override
	public void draw(Canvas c) {
		// x and yc are the box centre; y stays the top that update moves. The flip pivot is the top
		// centre of the box.
		x = xT * 2 + w / 2;
		float yc = yT * 2 + h / 2;

		dst.left = (int) (x - w / 2);
		dst.top = (int) (yc - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		if (flip) {
			c.save();
			c.scale(-1, 1, dst.left + dst.width()/2, dst.top);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else {
			c.drawBitmap(bm, src, dst, null);
		}		
	}

	private boolean canJump;
	@Override
	public void update() {
		if(sleep)	return;
		remove();
		vy += 0.4f;
		y = y + vy;
		yT = (int) (y / 2);
		// canJump only records whether it stood on ground this update; foundEmpty depends on it.
		canJump = false;
		boolean crash = false;
		// Any overlap pushes it up one unit at a time, then y snaps to the row and vertical speed
		// stops.
		while (crashMap()) {
			yT--;
			crash = true;
		}
		if (crash) {
			y = yT * 2;
			vy = 0;
			canJump = true;
		}

		// Falling past the map's height destroys it.
		if (yT > MapGame.hT)
			destroy(null);


		switch (move) {
		case Joytic.RIGHT:
			// A wall undoes the step and reverses direction.
			flip = true;
			xT = xT + 1;
			while (crashMap()) {
				xT--;
				move = Joytic.LEFT;
			}
			break;
		case Joytic.LEFT:
			flip = false;
			xT = xT - 1;
			while (crashMap()) {
				xT++;
				move = Joytic.RIGHT;
			}
			break;
		}
		
		// turn around at a ledge
		switch (move) {
		case Joytic.RIGHT:
			// foundEmpty is checked after the move, so the turn takes effect on the next update.
			if(foundEmpty())move = Joytic.LEFT;
			break;
		case Joytic.LEFT:
			if(foundEmpty())move = Joytic.RIGHT;
			break;
		}
		
		trace();
		t = System.currentTimeMillis();
		// animation normal
		if(System.currentTimeMillis() - tdraw > dtdraw){			
			tdraw = System.currentTimeMillis();	
			iframe ++;
			if (iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}

	}

	@Override
	public void trace() {
		for (Point p : border) {
			// id is written into each border cell, so map reads at these points return this
			// enemy's slot value.
			gv.map.set(xT + p.x, yT + p.y, id);
		}
	}

	@Override
	public void remove() {
		for (Point p : border) {
			gv.map.set(xT + p.x, yT + p.y, 0);
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		// Replaces this enemy in its slot with a RedTurDie built from it.
		gv.sprites[-id] = new RedTurDie(this);
	}

	private boolean foundEmpty() {
		// Only on the ground; in the air there is no ledge to detect.
		if(!canJump) return false;
		switch(move){
		case Joytic.RIGHT:
			// Reads the cell just below the front bottom corner. For xT 100 and yT 50 moving right
			// it reads (115, 66), and a 0 there means no floor ahead.
			int v = crashMap(xT + wT - 1, yT + hT);
			if(v == 0) return true;
			break;
		case Joytic.LEFT:
			v = crashMap(xT, yT + hT);
			if(v == 0) return true;
			break;
		}
		return false;
	}
	
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		// The slot is emptied, and the falling image is a separate UpDownDie.
		gv.sprites[-id] = null;
		new UpDownDie(this, "redtud0.png");
	}
}
