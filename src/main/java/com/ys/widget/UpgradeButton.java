/*
 * An upgrade/buy button with three display states set by setState. MAX_STATE shows "MAX".
 * NORMAL_STATE shows an icon, the upgrade label and the spend string. ENABLE_STATE shows the
 * buy-text sprite. The background, icon and buy text are placed once at construction, and the
 * touch box is taken from the background's corners. setCheckedDown and setCheckedUp shrink and
 * restore these and the font for press feedback; both are ignored in MAX_STATE. draw always paints
 * the background first and then the content for the current state.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.raiden.UIAssets;

/**
 * 定制 73按钮  
 * 1: 皮肤升级/购买/使用 .
 * 2: ....
 *
 */
public class UpgradeButton  extends DefaultButton{
	private Sprite buyText;			// 购买按钮文字
	private Sprite btnBg , btnUI;			// 按钮背景texture 按钮ui texture
	private BoundingBox	collision ;		// 碰撞区域
	private float posX, posY;
	private String strUpgrade= "" ,strSpend="" ;	// 升级和消耗金币
	private BitmapFont font = null ;	//位图字体
	private Vector2 btnUIPos;
	private boolean isCheckDown = false ;		//是否选中gbtn

	public static final int MAX_STATE = 0 ,NORMAL_STATE = 1 , ENABLE_STATE = 2 ;	
	private int mState = NORMAL_STATE;
	private String strMax = "MAX";
	
	/**
	 * 73button
	 * @param btnBg
	 * @param btnUI
	 * @param pos
	 */
	public UpgradeButton( Sprite btnBg , Sprite btnUI , Vector2 pos){
		this.btnBg = new Sprite( btnBg );
		this.btnUI = new Sprite( btnUI );
		posX = pos.x; posY = pos.y;
		fnInit();
	}
	
	private void fnInit(){
		btnBg.setPosition( posX , posY );
		btnUIPos = new Vector2();
		
		btnUIPos.x = posX+ btnBg.getWidth()/ 2;
		btnUIPos.y = posY+ btnBg.getHeight()/2;
		// The icon centre sits an eighth of the background height above the middle: a 160x80
		// background at (0, 0) puts it at (80, 90).
		btnUIPos.y += btnBg.getHeight()/ 8.f;
		
		btnUI.setScale( 0.7f );
		btnUI.setCenter( btnUIPos.x , btnUIPos.y ); 
		
		strUpgrade = "升级" ;	
		// Built from the unscaled corners once, so pressing does not change the touch area.
		collision = new BoundingBox( new Vector3(btnBg.getVertices()[0],btnBg.getVertices()[1],-10), 
				new Vector3(btnBg.getVertices()[10],btnBg.getVertices()[11],10));
		
		// buyText is this button's own copy; font is a shared asset object, so rescaling it here
		// affects every other user.
		buyText = new Sprite( UIAssets.getInstance().ic_buy_text );
		buyText.setCenter( btnUIPos.x , btnUIPos.y );
		
		font = UIAssets.getInstance().getFont();
		font.getData().setScale( 0.7f ) ;
	}
	
	/**
	 * Values other than the three constants draw only the background.
	 */
	public void setState( int state ){
		mState = state;
	}
	
	public BoundingBox getBoundingBox(){
		return collision;
	}

	public void setSpend( String spend ){
		strSpend = spend;
	}
	
	public void setCheckedDown(){
		// In MAX_STATE pressing changes nothing, so the button keeps its full size.
		if( mState != MAX_STATE ){
			isCheckDown = true;
			btnBg.setScale( 0.7f );
			btnUI.setScale( 0.4f );
			if( font != null )
				font.getData().setScale( 0.4f ) ;
			buyText.setScale( 0.7f ) ;
		}
	}
	
	public void setCheckedUp(){
		if( mState != MAX_STATE ){
			isCheckDown = false;
			btnBg.setScale( 1f );
			btnUI.setScale( 0.7f );		
			if( font != null )
				font.getData().setScale( 0.7f ) ;
			buyText.setScale( 1f ) ;
		}
	}	
	
	private void drawNormal( Batch batch ){
		btnUI.draw( batch );  
		// The pressed layout moves the label 30 pixels right and 5 down to suit the smaller font:
		// with the icon centre at (80, 90), the label goes from (10, 100) to (40, 95).
		if( isCheckDown ){
			font.draw(batch 	,strUpgrade , btnUIPos.x - 40 ,  btnUIPos.y+ 5); 
			font.draw(batch 	,strSpend , btnUIPos.x + 20 ,  btnUIPos.y+ 5); 
		}else{
			font.draw(batch 	,strUpgrade , btnUIPos.x - 70 ,  btnUIPos.y+ 10); 
			font.draw(batch 	,strSpend , btnUIPos.x + 20 ,  btnUIPos.y+ 10); 
		}
	}
	
	private void drawMax( Batch batch ){
		font.draw(batch 	,strMax , btnUIPos.x - 20 ,  btnUIPos.y+ 10);
	}
	
	private void drawEnable( Batch batch ){
		buyText.draw( batch );
	}
	
	private void drawUI( Batch batch ){
		switch( mState ){
		case MAX_STATE:
			drawMax( batch ) ;
			break;
		case NORMAL_STATE:
			drawNormal( batch );
			break;
		case ENABLE_STATE:
			drawEnable( batch );
			break;
		}
	}
	
	@Override
	public void draw(Batch batch) {
		btnBg.draw( batch );
		drawUI( batch );
	}
}
