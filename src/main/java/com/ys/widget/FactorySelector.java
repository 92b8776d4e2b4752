/*
 * Draws a selectable difficulty card: a background chosen by whether PlayerData unlocks the
 * difficulty, a label, a best-score readout built from digit sprites, and arrows drawn only while
 * picked. Press and release shrink or restore the card only while it is enabled and not picked,
 * the same test getState reports.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.ys.data.PlayerData;
import com.ys.raiden.UIAssets;

public class FactorySelector extends DefaultButton{
	float delta;
	private boolean picked = false;
	private boolean isEnable = true;
	private Sprite background;
	private Sprite text;
	private Sprite right_arrow;
	private Sprite left_arrow;
	private Sprite highest_score;
	private Vector2 pos = new Vector2();
	private Array<Sprite> scoreSprite = new Array<Sprite>();
	private int centerNumber = 0;
	private BoundingBox  collision;
	private int diffId;
	public FactorySelector(Vector2 pos,int id) {
		this.pos=pos;
		this.setPosition(pos.x, pos.y);
		diffId=id;
		// The id selects both the unlock flag and the label image, and it is kept as diffId for
		// the score lookup.
		isEnable = PlayerData.getInstance().getEnableDiff(id);
		if(isEnable){
			background = new Sprite(UIAssets.getInstance().main_box1);
		}else{
			background = new Sprite(UIAssets.getInstance().main_box2);
		}
		background.setPosition(pos.x, pos.y);
		updateScore();
		text=new Sprite(UIAssets.getInstance().ic_level_text[id]);
		text.setPosition(pos.x+40, pos.y+30);		
		right_arrow=new Sprite(UIAssets.getInstance().ic_arrow1);
		left_arrow=new Sprite(UIAssets.getInstance().ic_arrow1);
		left_arrow.setFlip(true, false);
		left_arrow.setPosition(pos.x-10, pos.y+20);
		right_arrow.setPosition(pos.x+background.getWidth()-10, pos.y+20);
		
		highest_score=new Sprite(UIAssets.getInstance().ic_highestScore_text);
		highest_score.setPosition(pos.x+250, pos.y+55);
		// The box runs from the unscaled background's bottom-left vertex (indices 0-1) to its
		// top-right vertex (10-11). Later scaling by press or release does not change it.
		collision = new BoundingBox(new Vector3(background.getVertices()[0], background.getVertices()[1], -10f), 
				new Vector3(background.getVertices()[10], background.getVertices()[11], 10f));
	}
	
	public BoundingBox getBoundingBox(){
		return collision;
	}
	
	public boolean getState(){
		if(!picked&&isEnable){
			return true;
		}
		return false;
	}
	
	@Override
	public void setCheckedDown() {
		if(!picked&&isEnable){
			background.setScale(0.8f);
			text.setScale(0.8f);
			highest_score.setScale(0.8f);
			for(int i=0;i<scoreSprite.size;i++){
				// The pressed layout halves the digit spacing to 10 around the same pos.x + 290
				// anchor and shrinks the digits to 0.7.
				float subX=(centerNumber-(i+1))*10;
				scoreSprite.get(i).setPosition(pos.x+290-subX, pos.y+15);
				scoreSprite.get(i).setScale(0.7f);
			}
		}
		
	}

	@Override
	public void setCheckedUp() {
		if(!picked&&isEnable){
			background.setScale(1);
			text.setScale(1);
			highest_score.setScale(1);
			for(int i=0;i<scoreSprite.size;i++){
				float subX=(centerNumber-(i+1))*20;
				scoreSprite.get(i).setPosition(pos.x+290-subX, pos.y+15);
				scoreSprite.get(i).setScale(1f);
			}
		}
	
	}
	
	private void updateScore(){
		int score=PlayerData.getInstance().getScoreDiff(diffId);
		scoreSprite.clear();
		// Digits are taken off least significant first and then reversed. For example, 305 gives
		// 3, 0, 5, a centerNumber of 2, and x offsets of 270, 290 and 310 from pos.x. A score of 0
		// produces no digits, so nothing is drawn.
		while(score!=0){
			scoreSprite.add(new Sprite(UIAssets.getInstance().ic_num_score[score%10]));
			score=score/10;
		}
		scoreSprite.reverse();
		if(scoreSprite.size != 0){
			centerNumber=scoreSprite.size/2+1;
		}
		for(int i=0;i<scoreSprite.size;i++){
			float subX=(centerNumber-(i+1))*20;
			scoreSprite.get(i).setPosition(pos.x+290-subX, pos.y+15);
			scoreSprite.get(i).setSize(20, 25);
		}
	}
	
	
	public void setPicked(boolean picked) {
		this.picked = picked;
	}
	
	public void setNormal() {
		this.picked = false;
	}
	
	@Override
	public void draw(Batch batch) {
		background.draw(batch);
		if(picked){
			left_arrow.draw(batch);
			right_arrow.draw(batch);
		}
		text.draw(batch);
		highest_score.draw(batch);
		for(int i=0;i<scoreSprite.size;i++){
			scoreSprite.get(i).draw(batch);
		}
	}
}
