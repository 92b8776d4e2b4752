/*
 * Draws one row of the gold shop: a background, the gold icon and amount, and a buy button with
 * its price. setId must be called before draw, because it loads the price and gold amount for that
 * pack from GVProvider; until then both print as 0. Only the buy button has a hit box.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.data.GVProvider;
import com.ys.raiden.UIAssets;

public class GoldListItem extends DefaultButton {
	private BitmapFont mFont;
	private boolean picked =false;
	private float posX=0;
	private float posY=0;
	private int mGoldNumber;
	private int mCost;
	private int goldGroupId;
	private TextureRegion mRmbSymbol;
	private BoundingBox  collision;
	private Sprite background;
	private Sprite btnBg;
	private Sprite buyTextPng;
	private Sprite mGold;
	
	public GoldListItem(Vector2 position) {
		this.posX=position.x;
		this.posY=position.y;
		background=new Sprite(UIAssets.getInstance().main_box1);
		btnBg=new Sprite(UIAssets.getInstance().ic_btnBg6);
		buyTextPng=new Sprite(UIAssets.getInstance().ic_buy_text);
		mFont=UIAssets.getInstance().getFont();
		background.setPosition(posX, posY);
		background.setScale(0.95f, 0.9f);
		
		mGold=new Sprite(UIAssets.getInstance().ic_gold);
		mGold.setPosition(posX+35, posY+24);
		
		btnBg.setPosition(posX+255,posY+4);
		btnBg.setScale(0.7f,0.9f);
		buyTextPng.setPosition(posX+295,posY+45);
		buyTextPng.setScale(0.7f);
		
		mRmbSymbol=UIAssets.getInstance().ic_rmb_symbol;
		// Sprites built from a region scale about their centre, so this box covers the button
		// after its 0.7 by 0.9 shrink. It runs from the bottom-left vertex (0-1) to the top-right
		// vertex (10-11).
		collision = new BoundingBox(new Vector3(btnBg.getVertices()[0], btnBg.getVertices()[1], -10f), 
				new Vector3(btnBg.getVertices()[10], btnBg.getVertices()[11], 10f));
	}
	
	@Override
	public void setId(int id) {
		goldGroupId=id;
		// Each row of getBuyGoldNum is a pair: index 0 is the price and index 1 is the gold given.
		mCost=GVProvider.getInstance().getBuyGoldNum()[this.goldGroupId][0];
		mGoldNumber=GVProvider.getInstance().getBuyGoldNum()[this.goldGroupId][1];
	}
	
	@Override
	public int getId() {
	
		return goldGroupId;
	}
	
	public BoundingBox getBoundingBox(){
		return collision;
	}
	
	@Override
	public void draw(Batch batch) {
		background.draw(batch);
		btnBg.draw(batch);
		mGold.draw(batch);
		buyTextPng.draw(batch);
		// The colour is set before each group of text: white for the price, and blue for the "X"
		// and the amount.
		mFont.setColor(Color.WHITE);
		mFont.draw(batch, String.valueOf(mCost), posX+330, posY+50);
		mFont.setColor(Color.BLUE);
		mFont.draw(batch, "X", posX+100, posY+60);
		mFont.draw(batch, String.valueOf(mGoldNumber), posX+130, posY+60);	
		batch.draw(mRmbSymbol, posX+300, posY+30);
	}

}
