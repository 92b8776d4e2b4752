/*
 * Draws a 15-pixel-high bar: the full-width background, a front segment for the current value, and
 * a rear segment after it for the gain to the next value. Values become pixels through mScale =
 * width / max, so call setWidth before setMaxValue, then setCurValue before setNextValue. Example:
 * width 200 and max 1000 give a scale of 0.2; current 300 draws 60 px, and next 500 draws 40 px
 * starting at x+60.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * 升级进度条类，适用与皮肤和宠物升级所用（能量条）
 *
 */
public class ProgressBar extends Sprite{
	private Sprite background = null ;		// 能量条背景
	private Sprite frontProgress = null ;   // 能量条前景
	private Sprite rearProgress = null ;    // 能量条后景
	private float posX= 0 ,posY = 0 ;		// 能量条位置
	private int mMaxValue = 0 , mCurValue = 0 ,mValue = 0;// 能量条当前值
	private int mNextValue = 0 ;//能量条下一等级的当前值
	private float mWidth= 0.0f;					// 能量条宽度
	private float mScale = 1.0f;					//背景，前景，后景比例
	private final int PROGRESS_HEIGHT = 15;		//能量条高度
	Pixmap mPixmap = null;
	/**
	 * 能量条构造函数
	 */
	public ProgressBar(Sprite background  , Sprite frontSprite , Sprite rearSprite){
		super();
		this.background = new Sprite( background );
		this.frontProgress = new Sprite( frontSprite );
		// The rear sprite is optional. When it is null, draw takes the pixmap branch instead.
		if( rearSprite != null ){
			this.rearProgress = new Sprite( rearSprite );
		}else{
			//不传升级数值背景图，使用预制的提示条
			mPixmap = new Pixmap(480, 800, Pixmap.Format.RGB888);
		}
	}
	
	@Override
	public void setPosition( float x , float y){
		posX= x; posY= y;
	}
	
	public void setWidth( float value ){
		this.mWidth=  value;
	}
	
	//下一等级
	public void setNextValue( int value ){
		mNextValue = (int) (mScale * (value - mValue));
	}
	
	/**
	 * 当前升级条的数值
	 * @param value
	 */
	public void setCurValue( int value ){
		mValue = value; 
		mCurValue = (int) (mScale * mValue);
	}
	
	/**
	 * 所需要提升满的最大数值
	 * @param value
	 */
	public void setMaxValue( int value ){
		mScale = mWidth/value;
		// mMaxValue holds the bar width in pixels, not the value passed in.
		mMaxValue = (int) mWidth;
	}
	
	public void draw( Batch batch ){
		batch.draw( background , posX , posY  , mWidth ,PROGRESS_HEIGHT );
		batch.draw( frontProgress , posX , posY ,mCurValue , PROGRESS_HEIGHT );
		if( rearProgress!= null ){
			batch.draw( rearProgress , mCurValue + posX , posY ,mNextValue , PROGRESS_HEIGHT );
		}else{
			mPixmap.setColor(Color.DARK_GRAY);
			mPixmap.fillRectangle((int)(posX + mCurValue) , (int)posY, mNextValue, PROGRESS_HEIGHT);
		}
	}	
}
