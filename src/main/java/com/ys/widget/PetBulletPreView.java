/*
 * Shows a preview of one pet's bullet pattern. setData reads the pet's JSON file, picks the
 * "classN" entry under "lv" for the level, and turns its "nodes" into BarrageNode entries; it also
 * reads the fire interval from GVProvider. Each draw call adds the frame time to a timer and, once
 * the interval is reached, spawns one Bullet per node from the pet position. It then draws, moves
 * and culls every live bullet, removing those whose bounds no longer overlap the viewing
 * rectangle.
 */
package com.ys.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ys.data.GVProvider;
import com.ys.entitys.Bullet;
import com.ys.raiden.UIAssets;

public class PetBulletPreView extends Sprite{
	private float bulletPosY = 30.0f;
	/**
	 * The id given to setData indexes this array, so only 0 to 2 are valid ids.
	 */
	private String[] PET_PATH  = new String[]{
			"data//files//guagua_bullets.json",
			"data//files//pipi_bullets.json",
			"data//files//xiaoyan_bullets.json",
	};
	private Vector2 pos ;				// 宠位置
	private int id = 0;					// 皮肤 ID 
	private int level = 1;				// 皮肤等级
	private float fireTime = 0.0f;		// 子弹刷新时间
	private float fireInterval = 0.0f ;	// 子弹刷新间隔
	private Array<BarrageNode> pModes ;	// 默认模式
	private Array<Bullet> petBullets = new Array<Bullet>();	// 宠子弹 
	private Rectangle boundingBox;//观察区域
	
	/**
	 * 宠逻辑
	 */
	public PetBulletPreView(Vector2 pos ){
		this.pos = pos;
		// Rectangle takes x, y, width, height; for pos (240, 100) the box is x 190, y 0, width 100,
		// height 240.
		boundingBox = new Rectangle( this.pos.x - 50.0f, 0.0f,  100.0f, this.pos.y + 140.0f);
		// Loads skin 0 at level 1 right away, so pModes and fireInterval are set before the first
		// draw.
		setData( id , level);
	}
	
	/**
	 * 体更替换
	 */
	public void setData(int id , int level){	
		FileHandle fh = Gdx.files.internal(PET_PATH[id] );
        JsonReader reader = new JsonReader(); 
        JsonValue root = reader.parse( fh );
        root = root.get("lv");
        // Only the upper end is clamped: with three "lv" entries a request for level 5 reads
        // "class3". The key is built as "class"+level, so levels start at 1.
        if( level > root.size ){
        	level = root.size ;
        }
        this.id = id;
        this.level = level;
        JsonValue json = root.get("class"+level);
        pModes = getChain( json );
        // Slot 0 of the pet values is used as the time between volleys.
        fireInterval = GVProvider.getInstance().getPetValue( id, level , 0 );
	}
	
    /**
	 * 初始化数组 
	 */
	private Array<BarrageNode> getChain( JsonValue json ){
        Array<BarrageNode> mChain = new Array<BarrageNode>();
        JsonValue nodes = json.get("nodes");
        for (JsonValue node : nodes){
        	BarrageNode bNode = new BarrageNode();
        	bNode.id = node.getInt("id");
        	bNode.offx = node.getInt("offx");
        	bNode.offy = node.getInt("offy"); 
        	bNode.angle= node.getInt("angle");
        	mChain.add(bNode);
         }
        return mChain;
    }
	
	/**
	 * 开火
	 */
    private void firing( float dt ){
        fireTime += dt;
        // The timer resets to zero rather than subtracting the interval, so leftover time is
        // dropped: with an interval of 0.5 and 0.3-second frames, volleys come at 0.6, 1.2 and so
        // on.
        if( fireTime >= fireInterval ){
			fireTime = 0.f;
			brushPetBullet();
        }
    }
    
    /**
	 * 创建宠子弹
	 */
	public void brushPetBullet(){
        // All nodes fire in the same frame, so one volley is as many bullets as the level has
        // nodes.
        for( int i = 0 ; i < pModes.size ; i ++ ){
        	BarrageNode node = pModes.get(i);
        	Bullet bullet = new Bullet();
        	bullet.power = GVProvider.getInstance().getBulletValue( node.id, 1 );
        	// Regions are indexed by node.id-1, so node ids in the JSON start at 1.
        	bullet.image = UIAssets.getInstance().bulletRegion[node.id-1];
        	// For pos (240, 100) and a node with offx -10 and offy 0, the bullet starts at (230,
        	// 130).
        	bullet.pos.set( pos.x + node.offx , pos.y + bulletPosY + node.offy);
        	bullet.angle = node.angle ; 
        	// Angles are degrees from the +x axis, so 90 points straight up. With a speed of 10
        	// from slot 2, that gives a velocity of about (0, 10).
        	double r = Math.toRadians( node.angle );
        	double velx = GVProvider.getInstance().getBulletValue( node.id, 2 ) * Math.cos( r );
        	double vely = GVProvider.getInstance().getBulletValue( node.id, 2 ) * Math.sin( r );
        	bullet.vel.set( (float)velx, (float)vely);
        	bullet.rotate = GVProvider.getInstance().getBulletValue( node.id, 3 ) == 1;
        	bullet.resetBullet();
        	petBullets.add( bullet );
        }
    }
	
	/**
	 * 飞出屏幕
	 * @param bullet
	 * @param index
	 */
	private boolean JudgeFlyOut( Bullet bullet ,int index){
		boolean flyOut = false;
		if(!bullet.bounds.overlaps( boundingBox)){
			petBullets.removeIndex( index );
			flyOut = true;
		}
		return flyOut;
	}
    
    public void draw( SpriteBatch batch , float delta){
    	// Firing runs before the loop, so bullets spawned this frame are drawn in the same frame.
    	firing( delta );
    	for( int i = 0 ; i < petBullets.size ; i++ ){
    		petBullets.get( i ).draw( batch );
    		petBullets.get( i ).update( delta );
			boolean value = JudgeFlyOut( petBullets.get( i ) , i );
			if( value ){
				// removeIndex shifts the next bullet into slot i, and stepping back keeps it from
				// being skipped.
				i--;
			}
    	}
    }
    
    private class BarrageNode{
    	int id;
        int offx;
        int offy; 
        int angle;
    }
}
