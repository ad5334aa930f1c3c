/*
 * Death animation that takes the dead enemy's tile and slot. Every 50 ms it advances a frame and
 * decrements live. Starting from 4, live goes 3, 2, 1, 0, -1, so the slot is cleared on the fifth
 * tick.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class EnemyDie extends SpriteMatrix {
    private int live = 4;
	public EnemyDie(Enemy ene) {
		super(ene.gv);
		this.xT = ene.xT;
		this.yT = ene.yT;
		this.id = ene.id;
		wT = 16;hT = 16;
				
		bms = new Bitmap[1];
		for(int i=0;i<bms.length;i++){bms[i] = gv.getBitmap("enemy_die"+i+".png");}
		bm = bms[0];
		src = new Rect(0,0, bm.getWidth(),bm.getHeight());
		dst = new Rect();
		
		dt=50;
		maps = gv.loadSetting("enemy_die.txt");
		frames = maps.get('N');
	}	
	@Override
	public void draw(Canvas c) {
		// The box spans wT×hT tiles at 2 px each, 32×32 pixels, anchored at its top-left.
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (xT+wT)*2;
		dst.bottom = (yT+hT)*2;	
		if(flip){c.save();
		    c.scale(-1,1,dst.left+dst.width()/2,dst.top); 
		    c.drawBitmap(bm,src, dst, null);
			c.restore();
		}else{c.drawBitmap(bm,src, dst, null);}
	}
	
	@Override
	public void update() {
		if(System.currentTimeMillis()-t>dt){
			live--;			
			t = System.currentTimeMillis();		
			iframe++;
			if(iframe>=frames.length){
				iframe=0;
			}
			bm = bms[frames[iframe]];
			if(live<0){destroy(null);}
		}
	}	
	@Override
	public void destroy(SpriteMatrix spr) {
		gv.sprites[-id]=null;
	}
}
