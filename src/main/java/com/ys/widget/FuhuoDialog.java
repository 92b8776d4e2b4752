/*
 * Lazily created singleton for the revive dialog, drawn over a frozen capture of the screen.
 * setPosition must run before draw, because it sets the anchor and the hit box. show captures the
 * frame buffer, and hide releases the capture and resets the countdown. Each visible draw pastes
 * the capture, the panels, the button, the cost and a countdown digit. It lowers showTime by one
 * unless setStop(true) was called, and getShowTime lets the caller watch for expiry.
 */
package com.ys.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.UIAssets;

public class FuhuoDialog extends DefaultButton {
	
	private static FuhuoDialog instance = null;
	
	private boolean isStop = false;
	private Vector2 position;
	private TextureRegion mNpcGirlRegion = UIAssets.getInstance().ic_npcgirl_bg;
	private TextureRegion mFuhuoRegion = GameAssets.ic_fuhuo_bg;
	private Sprite fuhuoBtnBg = GameAssets.ic_goon_bg;
	private TextureRegion fuhuoText = GameAssets.ic_fuhuo_text;
	private Sprite rmbSymbol = new Sprite(UIAssets.getInstance().ic_rmb_symbol);
	private Sprite fuhuoCost;
	private BoundingBox collision;
	private Sprite screenShot;
	private int showTime;
	private int number;
	private TextureRegion timeRegion;
	private boolean visible;

	private FuhuoDialog() {
		rmbSymbol.setScale(1.5f);
		// The cost value indexes numDis, so it is drawn as one glyph.
		fuhuoCost = new Sprite(GameAssets.numDis[RaidenProvider.fuhuoCost]);
		fuhuoCost.setScale(1.5f);
		showTime = RaidenProvider.FUHUO_DIALOG_SHOWTIME;
		// This is the countdown step: showTime / number yields digits up to 4. For example, a show
		// time of 200 gives a number of 50.
		number = showTime / 4;
		visible = false;
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static FuhuoDialog getInstance() {
		if (instance == null) {
			instance = new FuhuoDialog();
		}
		return instance;
	}
	
	/**
	 * 设置位置
	 * @param pos
	 */
	public void setPosition(Vector2 pos) {
		position = pos;
		fuhuoBtnBg.setPosition(position.x + 50, position.y - 60);
		collision = new BoundingBox(new Vector3(fuhuoBtnBg.getVertices()[0], fuhuoBtnBg.getVertices()[1], -10f),
				new Vector3(fuhuoBtnBg.getVertices()[10], fuhuoBtnBg.getVertices()[11], 10f));
		// These two sprites use fixed screen coordinates, not the position passed in.
		rmbSymbol.setPosition(250, 295);
		fuhuoCost.setPosition(290, 290);
	}
	
	/**
	 * 获取碰撞盒
	 * @return
	 */
	public BoundingBox getBoundingBox() {
		return collision;
	}
	
	/**
	 * 设置按下时大小
	 */
	@Override
	public void setCheckedDown() {
		fuhuoBtnBg.setScale(0.7f);
		rmbSymbol.setScale(0.8f);
		fuhuoCost.setScale(0.8f);
	}
	
	/**
	 * 设置抬起时大小
	 */
	@Override
	public void setCheckedUp() {
		// Release restores the sizes set in the constructor: the button at 1 and the price sprites
		// at 1.5.
		fuhuoBtnBg.setScale(1f);
		rmbSymbol.setScale(1.5f);
		fuhuoCost.setScale(1.5f);
	}
	
	@Override
	public void show() {
		visible = true;
		screenShot = getScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void hide() {
		visible = false;
		// Only showTime is reset; isStop stays as last set. The screenshot's texture is released.
		showTime = RaidenProvider.FUHUO_DIALOG_SHOWTIME;
		if (screenShot != null)
			screenShot.getTexture().dispose();
		screenShot = null;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public boolean getStop() {
		return isStop;
	}

	public int getShowTime() {
		return showTime;
	}

	public boolean getVisible() {
		return visible;
	}

	/**
	 * 用于截屏操作
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	private Sprite getScreenShot(int x, int y, int w, int h) {
		// The pixmap can be disposed once the texture is built from it. The texture stays with the
		// sprite until hide disposes it, and the vertical flip makes the capture draw upright.
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
		Texture region = new Texture(pixmap);		
		pixmap.dispose();
		screenShot=new Sprite(region);
		screenShot.setFlip(false, true);
		return screenShot;
	}

	/**
	 * 绘制复活对话框图片资源
	 * @param batch
	 */
	@Override
	public void draw(Batch batch, float delta) {
		if (visible) {
			if(screenShot!=null)
				batch.draw(screenShot, 0, 0, RaidenProvider.width, RaidenProvider.height);
			batch.draw(mFuhuoRegion, position.x + 30, position.y + 50, 390, 200);
			batch.draw(mNpcGirlRegion, position.x, position.y + 50, 150, 260);
			fuhuoBtnBg.draw(batch);
			batch.draw(fuhuoText, position.x + 100, position.y - 20);
			rmbSymbol.draw(batch);
			fuhuoCost.draw(batch);
			// With a show time of 200, the first draw shows 199/50 = 3, then 2 from 149, 1 from 99
			// and 0 from 49. At 0 the last digit region is kept.
			if (!isStop) {
				showTime--;
			}
			if (showTime > 0) {
				timeRegion = GameAssets.numScore[showTime / number];
			}
			batch.draw(timeRegion, 228, 430);
		}
	}
}
