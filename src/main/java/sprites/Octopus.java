/*
 * Octopus that moves one tile vertically on each update, between yTtop and the map bottom. It
 * turns at either bound, and on reaching the bottom it picks a new top from 0 to hT/2-1. The first
 * top is 0.
 */
package sprites;

import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import tiles.MapGame;

public class Octopus extends Enemy {
	private int stepY = 1;private int yTtop=0;
	private Random random = new Random();

	public Octopus(GameView gv,int xT, int yT) {
		super(gv);
		this.xT=xT;this.yT=yT;
		
		initBitmapsBorderSetting("octopus",4);
		frames = maps.get('M');
		
		addToArray(gv.sprites);
		
		w = 32; h =32;
		dtdraw = 200;
	}

	@Override
	public void draw(Canvas canvas) {
		x = xT*2;y=yT*2;		
		dst.left = (int)(x);dst.right = (int)(x+w);
		dst.top = (int)(y);dst.bottom = (int)(y+h);
		canvas.drawBitmap(bm,src, dst, null);
		// Animation advances in draw, not in update.
		nextFrame();
	}
	
	@Override
	public void update() {
		remove();
		yT+=stepY;
		if(yT<yTtop){stepY=-stepY;}
		else if(yT>=MapGame.hT){stepY=-stepY;yTtop = random.nextInt(MapGame.hT/2);}
		trace();		
	}

}
