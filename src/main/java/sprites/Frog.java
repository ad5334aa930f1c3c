/*
 * Bouncing frog built on Enemy. Its update runs on every call, with no dt gate. Gravity moves
 * pixel y, and yT is derived as y/2. Landing pushes it up out of the ground and relaunches it.
 * Hitting a ceiling pushes it down and zeroes vy. It also walks one tile sideways per update,
 * turning back at walls. Frame list 'D' plays while falling and 'U' while rising.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Canvas;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Frog extends Enemy {

	public Frog(GameView gv,int id, int xT, int yT) {
		super(gv);
		// id is stored negated while the slot uses the positive value, so the -id in destroy
		// points back to this same slot.
		this.id=-id;
		
		setPosition(xT, yT);
		initBitmapsBorderSetting("frog",2);
		gv.sprites[id] = this;
		dst = new Rect();
		Random random = new Random();
		move = random.nextBoolean() ? Joytic.LEFT :  Joytic.RIGHT;
		src = new Rect(0,0, bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=16;dtdraw = 100;
		
		frames = maps.get('D');
	}	

	@Override
	public void draw(Canvas c) {
		x = xT*2;
		dst.left = (int)(x); dst.right = (int)(x+w);
		dst.top = (int)(y); dst.bottom = (int)(y+h);
		if(flip){c.save();
		    c.scale(-1,1,x+w/2,y+h/2);
		    c.drawBitmap(bm,src, dst, null);
			c.restore();
		}else{c.drawBitmap(bm,src, dst, null);}
	}
	
	@Override
	public void update() {
		if(sleep){return;}
		
		remove();
		vy+=0.4f;
		y+=vy;
		yT = (int)(y/2);
		boolean crash=false;
		if(vy>0){
			frames = maps.get('D');
			while(crashMap()){
				SoundGame.PLAY("frog");
				crash=true;
				yT-=1;
				Random random = new Random();
				// nextInt(8) gives 0 to 7, so each bounce starts at vy from -4 to -11.
				vy = -(4+random.nextInt(8));
			}
		}
		else{
			frames = maps.get('U');
			while(crashMap()){
				crash=true;
				yT+=1;
				vy =0;
			}
		}
		// After a collision, pixel y is snapped to the corrected tile row so the two coordinates
		// agree.
		if(crash){y= yT*2;}
		
		if(yT>(MapGame.hT)){destroy(null);}
		
		switch (move) {
		case Joytic.RIGHT:
			// Moving right draws the sprite mirrored.
			flip=true;
			xT+=1;
			while(crashMap()){xT-=1;move=Joytic.LEFT;}
			break;
		case Joytic.LEFT:
			flip=false;
			xT-=1;
			while(crashMap()){xT+=1;move=Joytic.RIGHT;}
			break;
		}
		trace();
		if(System.currentTimeMillis()-tdraw>dtdraw){
			tdraw = System.currentTimeMillis();
			iframe++;
			if(iframe>=frames.length){iframe=0;}			
			bm = bms[frames[iframe]];			
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		gv.sprites[-id]=new DieDisplay(this,"frogdie",1);
	}
	
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();gv.sprites[-id]=null;
		Random random = new Random();
		// The falling corpse uses one of the two frog frames at random.
		new UpDownDie(this,"frog"+random.nextInt(2)+".png");
	}
}
