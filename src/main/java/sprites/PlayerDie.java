/*
 * Sprite type with no behaviour of its own beyond its parent's constructor.
 */
package sprites;

import ixtebex.game.matrixo.GameView;

public class PlayerDie extends SpriteMatrix {

	public PlayerDie(GameView gv) {
		super(gv);
	}

}
