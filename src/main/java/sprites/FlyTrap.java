/*
 * Trap that sinks and rises out of a fixed base tile. Every 100 ms, once its pause runs out, yT
 * steps by one. When the offset from baseYT reaches 0 or 16, the direction flips and a 24-tick
 * pause starts. The random first pause of 0 to 23 ticks puts separate traps out of step.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

public class FlyTrap extends SpriteMatrix {
    private int baseYT;
    private int stepY=1;private int timeLeft = 24;
	public FlyTrap(GameView gv,int id, int xT, int yT) {
		super(gv);
		type = 2;
		this.id=id;
		this.xT =xT;this.yT = yT;
		baseYT = yT;		
		wT=16;hT=16;
		w = 64;h=32;
		
		bms = new Bitmap[2];
		for(int i=0;i<bms.length;i++){bms[i]=gv.getBitmap("flytrap"+i+".png");}
		bm=bms[0];
		border=getBorder(gv.getBitmap("flytrap.png"),Color.GREEN);
		
		maps = gv.loadSetting("flytrap.txt");
		frames = maps.get('M');		
		
		src = new Rect();dst = new Rect();		
		dtdraw = 250;
		Random random = new Random();
		timeLeft = random.nextInt(24);
	}	
	
	@Override
	public void draw(Canvas c) {
		x = xT*2+w/2;
		y = yT*2+h/2;
		src.left=0;
		src.top=0;		
		src.right=32;
		// Only the part above the base is drawn. With yT = baseYT+4, the top 12 source rows fill a
		// destination from (baseYT+4)*2 to (baseYT+16)*2, 24 px high. With width 32 mapped to 64,
		// both axes are doubled.
		src.bottom = src.top+ (hT-yT+baseYT);
		dst.left = (int)(x-w/2);
		dst.right = (int)(dst.left+w);
		dst.top = yT*2;
		dst.bottom = (baseYT+hT)*2;
		c.drawBitmap(bm,src, dst, null);
	}

	@Override
	public void update() {
		if(System.currentTimeMillis()-t>100){
			t = System.currentTimeMillis();
			if(timeLeft<=0){
				remove();
				// stepY starts at +1, so the trap first moves down, and at an offset of 16 no
				// source rows remain.
				yT+=stepY;					
				int hL = yT-baseYT;
				if(hL<=0 || hL>=16){
					stepY=-stepY;
					timeLeft=24;
				}
				trace();
			}else{timeLeft--;}
		}
		if(System.currentTimeMillis()-tdraw>dtdraw){
			tdraw = System.currentTimeMillis();
			iframe++;
			if(iframe>=frames.length){iframe=0;}			
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	protected void trace(int x,int y) {
		// These map writes follow the same rule as in Fish: positive cells are left alone.
		if(gv.map.get(x,y)<=0){gv.map.set(x,y,id);}
	}
	@Override
	protected void remove(int x,int y) {
		if(gv.map.get(x,y)<0){gv.map.set(x,y,0);}
	}
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();gv.sprites[-id]=null;new UpDownDie(this,"flytrapdie.png");
	}
}
