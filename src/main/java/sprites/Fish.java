/*
 * Fish that leaps out of the bottom of the map. It waits timeLeft updates, then falls under
 * gravity in pixel y, with yT derived from y. Once it sinks below the map bottom plus its height,
 * it plays a sound, shifts sideways, launches upward and pauses 64 updates. timeLeft and vy both
 * start at 0, so the first updates just drop it.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Fish extends SpriteMatrix {
	private Random random = new Random();
	private int timeLeft;
	public Fish(GameView gv,int id, int xT, int yT) {
		super(gv);
		type = 2;
		this.id = id;
		this.xT = xT;this.yT = yT;
		// y is set once here, and from then on only vy moves it.
		x = xT*2;y = yT*2;		
		
		wT = 16;hT = 16;w = 32;h = 32;
		
		border = getBorder(gv.getBitmap("fish.png"),Color.GREEN);
		
		maps = gv.loadSetting("fish.txt");
		frames = maps.get('M');
		bms = new Bitmap[2];
		for(int i=0;i<bms.length;i++){bms[i]=gv.getBitmap("fish"+i+".png");}
		bm = bms[0];
		dt = 200;
	}
	
	@Override
	public void draw(Canvas c) {
		x = xT*2+w/2;
		if(flip){
			c.save();
			c.scale(2, -2,x-w/2,y-h/4);			
			c.drawBitmap(bm,x-w/2,y-h/2, null);
			c.restore();
		}
		else{
			c.save();
			c.scale(2, 2,x-w/2,y-h/2);
			c.drawBitmap(bm,x-w/2,y-h/2, null);
			c.restore();
		}
		// Frames advance inside draw, gated by dt = 200 ms rather than by update.
		if(System.currentTimeMillis()-t>dt){
			t = System.currentTimeMillis();		
			iframe++;
			if(iframe>=frames.length){
				iframe=0;
			}
			bm = bms[frames[iframe]];
		}
	}	
	
	@Override
	public void update() {
		if(sleep){return;}
		if(timeLeft<=0){
			remove();
			vy+=0.4f;
			y+=vy;
			// The sprite is mirrored vertically in draw while it falls.
			flip= vy>0;
			yT = (int)((y-w/2)/2);

			if(y>MapGame.h+h){
				SoundGame.PLAY("waterfall");
				// nextInt(32) gives 0 to 31, so xT moves up to 31 tiles either way.
				xT += random.nextBoolean() ? +random.nextInt(32) : -random.nextInt(32);
				// The launch speed is -16 to -19 pixels per update.
				vy = -(16+random.nextInt(4));
				timeLeft = 64;
			}
			trace();
		}else{timeLeft--;}
	}
	
	@Override
	protected void trace(int x,int y) {
		// Only cells at or below zero are claimed, and remove clears only negative cells, so
		// positive map values are never touched.
		if(gv.map.get(x,y)<=0){gv.map.set(x,y,id);}
	}
	@Override
	protected void remove(int x,int y) {
		if(gv.map.get(x,y)<0){gv.map.set(x,y,0);}
	}
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();gv.sprites[-id]=null;new UpDownDie(this,"fishdie.png");
	}
}
