/*
 * Sprite base for the widgets, with empty press, release, show, hide and id hooks. getId returns 1
 * unless it is overridden.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class DefaultButton extends Sprite {
		
	public DefaultButton(){
	}
	public void setCheckedDown() {
		
	}

	public void setCheckedUp() {
		
	}

	public void show() {
		
	}

	public void hide() {
		
	}

	public void setId(int id) {

	}
	public int getId() {
		return 1;
	}
	
}
