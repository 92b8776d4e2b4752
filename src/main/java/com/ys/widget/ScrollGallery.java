/*
 * A horizontal pager whose sprites are laid out 480 pixels apart, with the selected one at posX.
 * mSpritePosX holds the resting x of each sprite, and deltaX is a drag offset added on top.
 * Gestures go touchDown, touchDragged, touchUp: touchUp either pages or snaps back, and draw then
 * slides the sprites linearly from rest+deltaX to rest+endX over 0.2 seconds. After that, reset
 * recomputes the resting positions from the new mSpriteId. left and right start the same slide
 * without a drag.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * 滚动画廊+碰撞处理  
 *
 */
public class ScrollGallery extends Sprite {
	private final float SCREEN_WIDTH = 480.f;
	private final float MOVE_DISTANCE = 100.f;
	private Sprite[] mSprite;
	private int mSpriteId , mSpriteSize ;
	private Float[] mSpritePosX;
	private float posX= 0 ,posY = 0 ,downX = 0 ,deltaX = 0 ,beginX = 0 , endX = 0 , duration = 0.2f , time  = 0.f ;
	private boolean complete = false , mIsLtl = false ; 
	private boolean isAnimation = false ; 
	private final int MOVE_LEFT = 0;
	private final int MOVE_RIGHT = 1;
	private BoundingBox	collision ;
	/**
	 * 滚动画廊
	 * @param sprites
	 * @param position
	 */
	public ScrollGallery( Sprite[] sprites , Vector2 position ){
		super();
		this.mSprite = sprites;
		this.posX = position.x;
		this.posY = position.y;
		init();
	}
	
	private void init(){
		mSpriteId = 0; 
		mSpriteSize = mSprite.length;
		mSpritePosX = new Float[mSpriteSize];
		for( int i = 0 ; i < mSpriteSize ; i++ ){		
			mSpritePosX[i] = posX + SCREEN_WIDTH*i;
			mSprite[i].setPosition( mSpritePosX[i] , posY );
		}
		// Built once from sprite 0's starting corners and not moved afterwards.
		collision = new BoundingBox( new Vector3(mSprite[0].getVertices()[0],mSprite[0].getVertices()[1],-10), 
				new Vector3(mSprite[0].getVertices()[10],mSprite[0].getVertices()[11],10));
	}
	
	/**
	 * 重新定义 选中id
	 * @param id
	 */
	public void setId( int id ){
		if( mSpriteId != id ){
			// Jumps straight to the new id without animating.
			mSpriteId = id; reset();
		}
	}
	
	/**
	 * 取得该选中图片的id
	 * @return
	 */
	public int getId(){
		return mSpriteId; 
	}
 
	public BoundingBox getBoundingBox(){
		return collision;
	}
	
	public void touchDown( float x ){
		downX = x;
	}

	public void touchDragged( float x ){
		float moved = x - downX;
		// Moves of 20 pixels or less are ignored, and deltaX keeps the last larger value.
		if( Math.abs( moved ) > 20 ){			
			deltaX = moved;
		}
	}

	public void touchUp(){
		// A leftward drag, or no drag at all, sets mIsLtl, which means the next sprite comes in
		// from the right.
		mIsLtl = !(deltaX > 0);
		updateEndPosition();
		if( deltaX != 0 ){
			isAnimation = true; 
		}
	}
	
	/**
	 * mSpriteId changes now, but the resting positions only change in reset when the slide ends.
	 * The slide adds endX +480 to the old positions, so the previous sprite slides into view.
	 */
	public void left(){
		if( mSpriteId == 0 ){
			return ;
		}
		setMove( MOVE_LEFT );
		mSpriteId --;
	}
	
	public void right(){
		if( mSpriteId == mSpriteSize -1 ){
			return ;
		}
		setMove( MOVE_RIGHT );
		mSpriteId ++;
	}
	
	private void setMove( int direction ){		
		mIsLtl = direction == MOVE_LEFT ;
		endX = mIsLtl ? SCREEN_WIDTH : - SCREEN_WIDTH ;
		isAnimation = true;
	}
	
	private void updateEndPosition(){		
		// At either end, a drag toward a neighbour that does not exist snaps back: on id 0, a
		// rightward drag ends at endX 0.
		if( !mIsLtl && mSpriteId == 0 ||  mSpriteId == mSpriteSize -1 &&  mIsLtl ){
			endX = 0;
		}else{
			// Example: a -150 drag on id 1 of 3 moves to id 2 with endX -480, and the sprites
			// glide from rest-150 to rest-480. Drags of 100 pixels or less keep endX 0 and glide
			// back to rest.
			if(  Math.abs( deltaX ) > MOVE_DISTANCE ) {		
				if( mIsLtl ){
					mSpriteId ++;
				}else{
					mSpriteId --;
				}
				endX = mIsLtl ? -SCREEN_WIDTH : SCREEN_WIDTH;
			}
		}
	}

	/**
	 * 滑动 动画
	 */
	private void slideAnimation( float delta ){		
		if( complete == false ) {
			time += delta;				
			// On the finishing frame the sprites keep their last step. The next update places them
			// at the new resting positions.
			complete = time >= duration;
			if( complete ) {
				reset();
			}else{
				// At time 0.1, percent is 0.5 and each sprite is halfway between its start and
				// end.
				float percent = time/ duration;
				for(int i = 0 ; i < mSpriteSize ; i++ ){
					beginX = mSpritePosX[i] + deltaX;
					float endPosX = mSpritePosX[i] + endX;
					float curPosX = beginX + ( endPosX - beginX) * percent;
					mSprite[i].setPosition( curPosX , posY);
				}
			}
		}		
	}
	
	private void reset(){
		complete = false;
		isAnimation = false; 
		time = 0.f;
		downX = deltaX = beginX = endX = 0.f;		
		for(int i = 0 ; i < mSpriteSize ; i++ ){
			// The selected sprite sits at posX: with id 2, sprite 0 goes to posX-960.
			mSpritePosX[i] = posX + SCREEN_WIDTH*( i - mSpriteId );
		}
	}
	
	private void update( float delta ){		
		if( isAnimation ){
			slideAnimation( delta );
		}else{
			for(int i = 0 ; i < mSpriteSize ; i++ ){
				// While no slide is running, the sprites follow the drag offset.
				float curX = mSpritePosX[i] + deltaX;
				mSprite[i].setPosition( curX , posY);
			}
		}
	}		
	
	public void draw( Batch batch , float delta ){
		update( delta );
		for(int i = 0 ; i < mSpriteSize ; i++ ){
			mSprite[i].draw( batch );
		}	
	}
}
