/*
 * Singleton that reads barrage and stage data files and exposes the numeric tables held in
 * GameValue. load reads the current hero and pet choices from PlayerData and builds the hero
 * chains, the pet chain and the enemy modes; initStage separately reads a comma-separated stage
 * script. BulletManager uses the barrage arrays and Formation uses the stage array, both by
 * holding references to these public fields. The getters index GameValue's arrays directly, so an
 * id or column out of range fails there.
 */
package com.ys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GVProvider {
	private static GVProvider instance = null;
	/**
	 * Indexed by hero id in initPlayer; PET_BULLET_PATH is indexed the same way by pet id.
	 */
	private String[] HERO_PATH = {
		"data//files//abby_bullets.json",
		"data//files//jessie_bullets.json",
		"data//files//nina_bullets.json"
	};
	private String EVIL_PATH = "data//files//evil_bullet.json"; 
	private String[] PET_BULLET_PATH = {
		"data//files//guagua_bullets.json",
		"data//files//pipi_bullets.json",
		"data//files//xiaoyan_bullets.json"
	};
	
	public Array<BarrageNode> pModeNormal = new  Array<BarrageNode>();
	public Array<BarrageNode> pModeEnhance = new  Array<BarrageNode>();
	public Array<BarrageNode> pModeMax = new  Array<BarrageNode>();
	public Array<BarrageNode> pPetBulletModes = new Array<BarrageNode>();
	public Array<EvilModes> pEvilBulletModes = new Array<EvilModes>();
	public Array<StageElement> pStageModes = new Array<StageElement>();
	private GameValue mGameValue = new GameValue();
	
	private GVProvider(){}
	
	public static GVProvider getInstance(){
		if(instance == null){
			instance =  new GVProvider();
		}
		return instance;
	}
	
	public void load() {
		initPlayer(PlayerData.getInstance().getCurrentHero());
		initPet(PlayerData.getInstance().getCurrentPet());
		initEnemy();	
	}
	
	/**
	 * Each non-empty line reads distance,category,mainID,mainLV,viceID,viceLV; for example
	 * "1200,1,3,2,4,2" queues formation1 at distance 1200. A short line or a non-numeric field
	 * throws an unchecked exception that the IOException handler does not catch.
	 */
	public void initStage(int cp){
		try {
			pStageModes.clear();
			String STAGE_PATH = "data//files//stage//stage" + cp + ".data";
			InputStream fin = Gdx.files.internal(STAGE_PATH).read();
			BufferedReader br = new BufferedReader(new InputStreamReader(fin));
			String line;
			while( (line = br.readLine()) != null){
				if(!line.isEmpty()){
			         String[] str = line.split(",");
			         StageElement node = new StageElement();
			         node.distance = Integer.parseInt(str[0].trim());
			         node.category = Integer.parseInt(str[1].trim());
			         node.mainID = Integer.parseInt(str[2].trim());
			         node.mainLV = Integer.parseInt(str[3].trim());
			         node.viceID = Integer.parseInt(str[4].trim());
			         node.viceLV = Integer.parseInt(str[5].trim());
			         pStageModes.add(node);
				}
			}
			br.close();
			// Reversal puts the file's first line at the end, where Formation's peek and pop read
			// it.
			pStageModes.reverse();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Chains are keyed class1 to classN, and levels are clamped to N. With 10 classes and level 3,
	 * normal reads class3, enhance class8 and max class10; at level 7, enhance clamps to class10.
	 */
	private void initPlayer(int heroId) {
		JsonReader reader = new JsonReader();
		JsonValue lv = reader.parse(Gdx.files.internal(HERO_PATH[heroId])).get("lv");
		int heroLevel = PlayerData.getInstance().getHeroLevel(heroId);

		pModeNormal = initChain(lv.get("class" + Math.min(heroLevel, lv.size)));
		pModeEnhance = initChain(lv.get("class" + Math.min(heroLevel + 5, lv.size)));
		pModeMax = initChain(lv.get("class" + lv.size));
	}
	
	private Array<BarrageNode> initChain(JsonValue json) {
		Array<BarrageNode> mChain = new Array<GVProvider.BarrageNode>();
		JsonValue nodes = json.get("nodes");
		for (JsonValue node : nodes) {
			BarrageNode bNode = new BarrageNode();
			bNode.id = node.getInt("id");
			bNode.offX = node.getInt("offx");
			bNode.offY = node.getInt("offy");
			bNode.angle = node.getInt("angle");
			mChain.add(bNode);
		}
		return mChain;
	}
	
	private void initPet(int petId) {
		pPetBulletModes.clear();
		JsonReader reader = new JsonReader();
		JsonValue lv = reader.parse(Gdx.files.internal(PET_BULLET_PATH[petId])).get("lv");
		int petLevel = PlayerData.getInstance().getPetLevel(petId);
		JsonValue nodes = lv.get("class" + Math.min(petLevel, lv.size)).
				get("nodes");
		for (JsonValue node : nodes) {
			BarrageNode bNode = new BarrageNode();
			bNode.id = node.getInt("id");
			bNode.offX = node.getInt("offx");
			bNode.offY = node.getInt("offy");
			bNode.angle = node.getInt("angle");
			pPetBulletModes.add(bNode);
		}
	}
	
	private void initEnemy() {
		JsonReader reader = new JsonReader();
		JsonValue enemy = reader.parse(Gdx.files.internal(EVIL_PATH)).get("enemy");
		EvilModes evilNodes;
	    BarrageNode bNode;
	    // Modes are keyed mode1 to modeN and stored at index i - 1, which is why mode ids
	    // elsewhere are 1-based.
	    for(int i = 1; i <= enemy.size; ++i){
	    	JsonValue value = enemy.get("mode" + i);
	        JsonValue nodes = value.get("nodes");
	        evilNodes = new EvilModes();
	        evilNodes.times = value.getInt("times");
	        
	        for(JsonValue node : nodes){
	            bNode = new BarrageNode();
	            bNode.id = node.getInt("id");
	            bNode.offX = node.getInt("offx");
	            bNode.offY = node.getInt("offy");
	            bNode.angle = node.getInt("angle");
	            evilNodes.pNodes.add(bNode);
	        }
	        pEvilBulletModes.add(evilNodes);
	    }
    }
	
	public int[][] getBuyGoldNum(){
		return mGameValue.buyGoldNum;
	}

	public int getGunModeTime(int modeId){
		return pEvilBulletModes.get(modeId-1).times;
	}
	
	/**
	 * The last row of a pet's table is its top level; the hero max getters read their last row in
	 * the same way.
	 */
	public float getPetMaxValue(int petId, int value){
		int size = mGameValue.petValue[petId].length;
		return mGameValue.petValue[petId][size-1][value];
	}

	/**
	 * Rows run from 0 to length - 1, so the top level number is length - 1.
	 */
	public int getPetMaxLevel(int petId){
		return mGameValue.petValue[petId].length-1;
	}

	public int getHeroMaxLevel(int heroId){
		return mGameValue.heroValue[heroId].length-1;
	}
	
	public int getHeroMaxLife(int heroId){
		int size = mGameValue.heroValue[heroId].length;
		return (int)mGameValue.heroValue[heroId][size-1][0];
	}

	public int getHeroMaxSpeed(int heroId){
		int size = mGameValue.heroValue[heroId].length;
		return (int)mGameValue.heroValue[heroId][size-1][3];
	}

	public float getHeroMaxPower(int heroId){
		int size = mGameValue.heroValue[heroId].length;
		return mGameValue.heroValue[heroId][size-1][4];
	}

	/**
	 * A level equal to the row count maps to the last row: with 5 rows, level 5 reads row 4 and
	 * level 3 reads row 3. Pets follow the same rule in getPetValue.
	 */
	public float getHeroValue(int heroId, int heroLevel, int value) {
		int i,size = mGameValue.heroValue[heroId].length;
		i = (heroLevel == size) ? heroLevel-1 : heroLevel;
		return mGameValue.heroValue[heroId][i][value];
	}

	public float getPetValue(int petId, int petLevel, int value) {
		int i,size = mGameValue.petValue[petId].length;
		i = (petLevel == size) ? petLevel-1 : petLevel;
		return mGameValue.petValue[petId][i][value];
	}

	public float getEvilValue(int evilId, int value) {
		return mGameValue.evilValue[evilId][value];
	}

	public int getEvilProperty(int evilId, int value) {
		return mGameValue.evilProperty[evilId][value];
	}
	
	public int getBulletValue(int bulletId, int value){
		return mGameValue.bulletValue[bulletId][value];
	}
	
/**
 * times is read from the mode's "times" key and returned by getGunModeTime.
 */
public class EvilModes {
		int times;
		Array<BarrageNode> pNodes = new Array<GVProvider.BarrageNode>();
	}
	
	/**
	 * One line of a stage file, with the fields filled in column order by initStage.
	 */
	public class StageElement {
		int distance;
		int category;
		int mainID;
		int mainLV;
		int viceID;
		int viceLV;
	}
	
	public int getCostByPlane(int planeId){
		return mGameValue.buyPlane[planeId][1];
	}
	
	public int getCostByPet(int petId){
		return mGameValue.buyPet[petId][1];
	}
	
	/**
	 * The offsets are added to the shooter's position, and the angle is in degrees, as
	 * BulletManager converts it with toRadians.
	 */
	public class BarrageNode {
		int id;
		int offX;
		int offY;
		int angle;
	}
}
