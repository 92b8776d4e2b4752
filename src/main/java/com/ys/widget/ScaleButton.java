/*
 * A button built from a copied background sprite, an optional text sprite centred on it, and an
 * optional sound-toggle sprite. updateData places these from position and rebuilds the box that
 * callers test touches against. setCheckedDown and setCheckedUp shrink the button to 0.7 and
 * restore it for press feedback, but only while it is enabled. setEnable tints it dark grey or
 * restores the saved original colour.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * 自定义73按钮 ，支持缩放和图片文本
 * @see 币购买和 宠皮肤升级/购买/使用 和 ui 炸弹选择
 *
 */
public class ScaleButton  extends DefaultButton{
	private BoundingBox	collision ;		// 碰撞区域
	private Sprite btnBg= null ,btnText = null ; // 背景/文本 
	private Sprite mMusicSprite = null;// 音效开关
	private Vector2 position = new Vector2();
	private boolean isEnable = true;//是否可用
	private Color mColor = null;
	
	/**
	 * 73button
	 * @param btnBg
	 * @param btnText
	 * @param pos
	 */  
	public ScaleButton( Sprite btnBg , Sprite btnText , Vector2 pos){
		this.btnBg = new Sprite( btnBg );
		this.btnText = new Sprite( btnText );
		
		// Keeps the caller's vector object. Later changes to it only take effect when updateData
		// runs again.
		this.position = pos;		
		fnInit();
	}
	
	public ScaleButton( Sprite btnBg ,  Vector2 pos){
		this.btnBg = new Sprite( btnBg );
		
		this.position = pos;		
		fnInit();
	}
	
	private void fnInit(){
		// 复制原色，setColor 会改写精灵自身的颜色对象
		mColor = new Color( btnBg.getColor() );
		updateData();
	}	
	private float mScale = 1f;
	private void updateData( ){
		btnBg.setPosition( position.x , position.y );
		if( btnText != null ){
			float x = position.x + btnBg.getWidth()/ 2;
			float y = position.y + btnBg.getHeight()/2;
			// The text centre sits a tenth of the background height above the middle: a 100x50
			// background at (0, 0) puts the text centre at (50, 30).
			y += btnBg.getHeight()/ 10.f;
			btnText.setCenter( x , y ); 
		}
		
		// Vertex floats 0-1 and 10-11 are the first and third corners of the sprite quad. The z
		// range of -10 to 10 gives the box depth. The box is only rebuilt here, in the constructor
		// and in setSize, so later setScale calls leave it unchanged.
		collision = new BoundingBox( new Vector3(btnBg.getVertices()[0],btnBg.getVertices()[1],-10), 
				new Vector3(btnBg.getVertices()[10],btnBg.getVertices()[11],10));
	}
	
	public void setEnable(boolean enable ){
		isEnable = enable;
		if( isEnable ){
			btnBg.setColor( mColor );
		}else{
			btnBg.setColor( Color.DARK_GRAY );	
		}
	}	
	public boolean getEnable(){
		return isEnable;
	}
	
	public void setSize( float width , float height ){
		btnBg.setSize( width , height );
		updateData();
	}	
	
	public void setTextScale( float size ){
		if( btnText != null )
			btnText.setScale( size );
	}
	
	public void setScale( float scale ){
		mScale = scale;
		btnBg.setScale( mScale );
		if( btnText != null ){
			btnText.setScale( mScale );
		}
	}
	
	public void setCheckedDown(){
		if( isEnable ){		
			btnBg.setScale( 0.7f );	
			if( btnText != null )
				btnText.setScale( 0.7f );
			if( mMusicSprite != null )
				mMusicSprite.setScale( 0.7f );
		}
	}
	
	public void setCheckedUp(){
		if( isEnable ){			
			btnBg.setScale( mScale );	
			if( btnText != null )
				btnText.setScale( mScale );
			if( mMusicSprite != null )
				mMusicSprite.setScale( 1f );
		}
	}
	
	public BoundingBox getBoundingBox(){
		return collision;
	}
	
	public void setMusicSprite( Sprite musicSprite ){
		this.mMusicSprite = musicSprite;
		// Placed 45 and 20 pixels from the button origin, using the position at the time of this
		// call.
		mMusicSprite.setPosition( position.x + 45, position.y + 20);
	}


	@Override
	public void draw(Batch batch) {
		btnBg.draw( batch );
		if( btnText != null )
			btnText.draw( batch );
		if( mMusicSprite != null )
			mMusicSprite.draw( batch );
	}
}
