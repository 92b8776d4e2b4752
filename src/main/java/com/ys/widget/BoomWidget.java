/*
 * Shows the bomb button and its count badge, and spends bombs from the PlayerData singleton. The
 * constructor lays out the GameAssets sprites, which are held by reference, so positioning them
 * moves those same objects. draw renders the sprites and text and then calls updateBoomShow, so a
 * change in PlayerData appears on the next frame.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.data.PlayerData;
import com.ys.raiden.GameAssets;

public class BoomWidget extends DefaultButton {
	private Sprite btnBg = null;
	private Sprite btnText = null;
	private Sprite btnNumberBg = null;
	private int playerBoom;
	private String strBoomNumber;
	private BitmapFont mFont;
	private Vector2 position = new Vector2();
	private BoundingBox collision;
	public BoomWidget(Vector2 pos) {
		btnBg = GameAssets.boomBg;
		btnText = GameAssets.boomText;
		btnNumberBg = GameAssets.boomNumBg;
		mFont = GameAssets.getFont();
		position = pos;
		btnBg.setPosition(position.x, position.y);
		btnNumberBg.setScale(1.1f, 1.2f);
		btnNumberBg.setPosition(position.x, position.y+68);
		float x=position.x+btnBg.getWidth()/2;
		float y=position.y+btnBg.getHeight()/2;
		playerBoom=	PlayerData.getInstance().getBomb();
		btnText.setCenter(x, y);
		strBoomNumber = "" + playerBoom;
		// Sprite vertices hold five floats per corner, so indices 0-1 are the bottom-left corner
		// and 10-11 the top-right. The box spans z -10 to 10 and is fixed once here.
		collision = new BoundingBox(new Vector3(btnBg.getVertices()[0], btnBg.getVertices()[1], -10f), 
				new Vector3(btnBg.getVertices()[10], btnBg.getVertices()[11], 10f));
	}
	
	public BoundingBox getBoundingBox() {
		return collision;
	}
	
	/**
	 * 获取当前炸弹数量
	 * @return
	 */
	public int getBoomNumber(){
		// Temporary and permanent bombs are summed; for example, 2 permanent and 1 temporary give
		// 3.
		return PlayerData.getInstance().getTempBomb()+PlayerData.getInstance().getBomb();
	}
	
	/**
	 * 刷新界面炸弹的显示
	 */
	public void updateBoomShow() {
		int boomT = PlayerData.getInstance().getTempBomb();
		playerBoom = PlayerData.getInstance().getBomb();
		// For example, 3 permanent and 2 temporary bombs show "3+2" on a badge widened to 1.8 and
		// shifted 12 right. With no temporary bombs it shows "3" on the 1.1 badge. A negative
		// permanent count matches no branch, and the previous text stays.
		if (playerBoom >= 0 && boomT > 0) {
			strBoomNumber = playerBoom + "+" + boomT;			
			btnNumberBg.setScale(1.8f, 1.2f);
			btnNumberBg.setPosition(position.x + 12, position.y+68);
		}else if(playerBoom>=0&&boomT==0){
			strBoomNumber = "" + playerBoom;
			btnNumberBg.setScale(1.1f, 1.2f);
			btnNumberBg.setPosition(position.x, position.y+68);	
		}else if(playerBoom==0&&boomT>0){
			strBoomNumber = ""+  boomT;	
			btnNumberBg.setScale(1.1f, 1.2f);
			btnNumberBg.setPosition(position.x, position.y+68);	
		}
	}
	
	/**
	 * 消耗炸弹
	 */
	public void subBoom(){
		// Temporary bombs are spent first. The permanent branch tests the playerBoom cached by the
		// last updateBoomShow and does not reread PlayerData.
		if(PlayerData.getInstance().getTempBomb()>0){
			PlayerData.getInstance().subTempBomb();
		}else if(playerBoom>0){
			playerBoom--;
			PlayerData.getInstance().subBomb();
		}
	}
	
	/**
	 * 绘制图片
	 * @param batch
	 */
	@Override
	public void draw(Batch batch) {
		btnBg.draw(batch);
		btnText.draw(batch);
		btnNumberBg.draw(batch);
		mFont.getData().setScale(0.8f);
		mFont.draw(batch, strBoomNumber, position.x + 8, position.y + 90);
		updateBoomShow();
	}
}
