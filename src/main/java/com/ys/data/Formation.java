/*
 * Turns a stage script into enemy spawns as travelled distance grows. updateFormation takes
 * GVProvider's stage array, which initStage reverses so the earliest entry sits at the end. Each
 * update pops at most one due entry and dispatches on its category to a formation method.
 * Formations take planes from World.evilCache or allocate them, register them in World.evils,
 * reset them with an id and level, pick a navigation mode and place them as fractions of
 * RaidenProvider.width and height.
 */
package com.ys.data;

import com.badlogic.gdx.utils.Array;
import com.ys.data.GVProvider.StageElement;
import com.ys.entitys.Boss;
import com.ys.entitys.EvilPlane;
import com.ys.entitys.World;

public class Formation {
	private static final int FLY_MODE_BOSS = 0;
	private static final int FLY_MODE1 = 1;
	private static final int FLY_MODE2 = 2;
	private static final int FLY_MODE3 = 3;
	private static final int FLY_MODE4 = 4;
	private static final int FLY_MODE5 = 5;
	private static final int FLY_MODE6 = 6;
	private static final int FLY_MODE7 = 7;
	private static final int FLY_MODE8 = 8;
	/**
	 * Same array object as GVProvider.pStageModes, so popping here uses up the loaded stage;
	 * initStage must refill it before the stage is played again.
	 */
	private Array<GVProvider.StageElement> pStageModes;
	
	public void updateFormation(){
		pStageModes = GVProvider.getInstance().pStageModes;
	}
	
	/**
	 * Spawns only one entry per call, even when several are past due; the rest come out on later
	 * calls. When the array is non-null it must also be non-empty for peek, which hasChild
	 * reports.
	 */
	public void update(float dis){
		if(pStageModes != null){
			if(pStageModes.peek().distance < dis){
				spawnEvils(pStageModes.pop());
			}
		}
	}
	
	/**
	 * Requires updateFormation to have run first, since pStageModes starts out null.
	 */
	public boolean hasChild(){
		return pStageModes.size > 0;
	}
	
	/**
	 * A category outside 0 to 8 spawns nothing, but the entry has already been popped and is lost.
	 */
	private void spawnEvils(StageElement node){
		switch(node.category){
		case FLY_MODE_BOSS: formationBoss(node); break;
		case FLY_MODE1 : formation1(node); break;
		case FLY_MODE2 : formation2(node); break;
		case FLY_MODE3 : formation3(node); break;
		case FLY_MODE4 : formation4(node); break;
		case FLY_MODE5 : formation5(node); break;
		case FLY_MODE6 : formation6(node); break;
		case FLY_MODE7 : formation7(node); break;
		case FLY_MODE8 : formation8(node); break;
		default:break;
		}
	}
	
	private EvilPlane activateEvil(){
		EvilPlane evil;
		if(World.getInstance().evilCache.size > 0)
			evil = World.getInstance().evilCache.pop();
		else  evil = new EvilPlane();
		
		World.getInstance().evils.add(evil);
		return evil;
	}

	/**
	 * Five planes in a rising diagonal from left to right; the fifth (i == 4) uses the vice id and
	 * level. i = 0 starts at (0.1w, 1.0h) and i = 4 at (0.7w, 1.4h).
	 */
	private void  formation1(StageElement node){
		for(int i = 0; i < 5; ++i){
			EvilPlane evil = activateEvil();
			int avatar = (i == 4) ? node.viceID : node.mainID;
		    evil.resetEvil(avatar, i == 4 ? node.viceLV: node.mainLV);
		    evil.setNavigation(FLY_MODE1);
		    evil.pos.set(RaidenProvider.width * (0.1f + 0.15f * i),
		    		RaidenProvider.height * (1.0f + 0.1f * i));
		}
	}

	/**
	 * Mirror of formation1: x falls from 0.9w to 0.3w while y rises from 1.0h to 1.4h.
	 */
	private void formation2(StageElement node){
		for(int i = 0; i < 5; ++i){
			EvilPlane evil = activateEvil();
			int avatar = (i == 4) ? node.viceID : node.mainID;
		    evil.resetEvil(avatar, i == 4 ? node.viceLV: node.mainLV);
		    evil.setNavigation(FLY_MODE1);
		    evil.pos.set(RaidenProvider.width * (0.9f -0.15f * i),
		    		RaidenProvider.height * (1.0f + 0.1f * i));
		}
	}

	/**
	 * Two planes at opposite side edges (x = 0 and x = width) at 0.8 of the height, each on its
	 * own navigation mode.
	 */
	private void formation3(StageElement node){
		int[] wayID = { FLY_MODE2, FLY_MODE3 };
		for(int i = 0; i < 2; ++i){
			EvilPlane evil = activateEvil();
		    evil.resetEvil(node.mainID, node.mainLV);
		    evil.setNavigation(wayID[i]);
		    evil.pos.set(RaidenProvider.width * i, RaidenProvider.height * 0.8f);
		}
	}
	
	private void formation4(StageElement node){
		int[] wayID = { FLY_MODE4, FLY_MODE5 };
		for(int i = 0; i < 2; ++i){
			EvilPlane evil = activateEvil();
		    evil.resetEvil(node.mainID, node.mainLV);
		    evil.setNavigation(wayID[i]);
		    evil.pos.set(RaidenProvider.width * i, RaidenProvider.height);
		}
	}
	
	private void formation5(StageElement node){
		int[] wayID = { FLY_MODE6, FLY_MODE7 };
		for(int i = 0; i < 2; ++i){
			EvilPlane evil = activateEvil();
		    evil.resetEvil(node.mainID, node.mainLV);
		    evil.setNavigation(wayID[i]);
		    evil.pos.set(RaidenProvider.width * i, RaidenProvider.height * 0.3f);
		}
	}

	private void formation6(StageElement node){
		EvilPlane evil = activateEvil();
		evil.resetEvil(node.mainID, node.mainLV);
		evil.setNavigation(FLY_MODE1);
		// Math.random() is in [0, 1), so x falls in [40, width - 40).
		evil.pos.set((RaidenProvider.width - 80) * (float) Math.random() + 40,
				RaidenProvider.height * 1.2f);
	}
	
	/**
	 * i = 0 starts at (0, 0.8h) and i = 1 at (-0.2w, 0.65h); both share navigation mode 8.
	 */
	private void formation7(StageElement node){
		for(int i = 0; i < 2; ++i){
			EvilPlane evil = activateEvil();
		    evil.resetEvil(node.mainID, node.mainLV);
		    evil.setNavigation(FLY_MODE8);
		    evil.pos.set(RaidenProvider.width * (-0.2f * i),
		    		RaidenProvider.height * (0.8f - 0.15f * i));
		}
	}

	private void formation8(StageElement node){
		for(int i = 0; i < 2; ++i){
			EvilPlane evil = activateEvil();
		    evil.resetEvil(node.mainID, node.mainLV);
		    // Mode 9 has no named constant here; its planes start at x = 1.0w and 1.2w, past the
		    // right edge.
		    evil.setNavigation(FLY_MODE8+1);
		    evil.pos.set(RaidenProvider.width * (1.0f + 0.2f * i),
		    		RaidenProvider.height * (0.8f - 0.15f * i));
		}
	}
	
	/**
	 * The boss is always newly built rather than taken from evilCache, and it is added to evils
	 * before it is reset.
	 */
	private void formationBoss(StageElement node){
		Boss boss = new Boss();
		World.getInstance().evils.add(boss);
	    boss.resetEvil(node.mainID, node.mainLV);
	    boss.setNavigation(FLY_MODE_BOSS);
	    boss.pos.set(RaidenProvider.width * 0.5f, RaidenProvider.height * 1.2f);
	}
	
}
