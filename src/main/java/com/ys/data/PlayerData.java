/*
 * Holds the player's lasting progress as one shared object backed by the libGDX Preferences store
 * named "raiden": gold, bombs, per-difficulty scores, unlock flags, hero and pet levels, and the
 * current selections. load must run before save does anything, since save writes only once load
 * has set prefs. Until load runs, the fields hold Java defaults. Getters and setters change memory
 * only, and nothing is stored until save flushes. tempBomb and musicEnable are never written to
 * preferences.
 */
package com.ys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerData {
	private static String DATA_PATH = "data//files//player_data.json";

	/**
	 * The mode values 0, 1 and 2 match the slots of the per-difficulty arrays, and currentMode
	 * selects the slot that setScoreDiff writes.
	 */
	public static int SIMPLE_MODE = 0;
	public static int MIDDLE_MODE = SIMPLE_MODE + 1;
	public static int HELL_MODE = SIMPLE_MODE + 2;

	private static PlayerData instance = null;
	public static PlayerData getInstance() {
		if (instance == null) {
			instance = new PlayerData();
		}
		return instance;
	}
	
	
	/**
	 * Each array has three slots, 0 to 2, and load and save map slot i to the key ending in i+1:
	 * heroLevel[0] is stored as "heroLevel1".
	 */
	private int[] scoreDifficulty = new int[3];
	private boolean[] enableDifficulty = new boolean[3];
	private int[] heroLevel = new int[3];
	private boolean[] heroEnable = new boolean[3];
	private int[] petLevel = new int[3];
	private boolean[] petEnable = new boolean[3];
	
	private int currentMode;
	private int currentHero;
	private int currentPet;
	
	private int goldNumber;
	private int bomb;
	private int tempBomb;
	private boolean musicEnable;
	
	private Preferences prefs;
	public void load()
	{
		// The defaults apply when a key is absent, so a first run starts with 500 gold, 3 bombs,
		// level 1 for every hero and pet, and only slot 0 unlocked for difficulty, hero and pet.
		prefs = Gdx.app.getPreferences("raiden");
		goldNumber = prefs.getInteger("goldNumber", 500);
		bomb = prefs.getInteger("bomb", 3);
		scoreDifficulty[0] = prefs.getInteger("scoreDifficulty1", 0);
		scoreDifficulty[1] = prefs.getInteger("scoreDifficulty2", 0);
		scoreDifficulty[2] = prefs.getInteger("scoreDifficulty3", 0);

		enableDifficulty[0] = prefs.getBoolean("enableDifficulty1", true);
		enableDifficulty[1] = prefs.getBoolean("enableDifficulty2", false);
		enableDifficulty[2] = prefs.getBoolean("enableDifficulty3", false);
		
		heroLevel[0] = prefs.getInteger("heroLevel1", 1);
		heroLevel[1] = prefs.getInteger("heroLevel2", 1);
		heroLevel[2] = prefs.getInteger("heroLevel3", 1);

		heroEnable[0] = prefs.getBoolean("heroEnable1", true);
		heroEnable[1] = prefs.getBoolean("heroEnable2", false);
		heroEnable[2] = prefs.getBoolean("heroEnable3", false);

		petLevel[0] = prefs.getInteger("petLevel1", 1);
		petLevel[1] = prefs.getInteger("petLevel2", 1);
		petLevel[2] = prefs.getInteger("petLevel3", 1);

		petEnable[0] = prefs.getBoolean("petEnable1", true);
		petEnable[1] = prefs.getBoolean("petEnable2", false);
		petEnable[2] = prefs.getBoolean("petEnable3", false);
		
		currentMode = prefs.getInteger("currentMode", 0);
		currentHero = prefs.getInteger("currentHero", 0);
		currentPet = prefs.getInteger("currentPet", 0);
		// tempBomb has no stored key, so every load starts it at zero.
		tempBomb = 0;
	}
		
	public void save()
	{
		// Before load has run, prefs is null and this method writes nothing.
		if (prefs != null)
		{
			prefs.putInteger("goldNumber", goldNumber);
			prefs.putInteger("bomb", bomb);

			prefs.putInteger("scoreDifficulty1", scoreDifficulty[0]);
			prefs.putInteger("scoreDifficulty2", scoreDifficulty[1]);
			prefs.putInteger("scoreDifficulty3", scoreDifficulty[2]);

			prefs.putBoolean("enableDifficulty1", enableDifficulty[0]);
			prefs.putBoolean("enableDifficulty2", enableDifficulty[1]);
			prefs.putBoolean("enableDifficulty3", enableDifficulty[2]);
			
			prefs.putInteger("heroLevel1", heroLevel[0]);
			prefs.putInteger("heroLevel2", heroLevel[1]);
			prefs.putInteger("heroLevel3", heroLevel[2]);

			prefs.putBoolean("heroEnable1", heroEnable[0]);
			prefs.putBoolean("heroEnable2", heroEnable[1]);
			prefs.putBoolean("heroEnable3", heroEnable[2]);

			prefs.putInteger("petLevel1", petLevel[0]);
			prefs.putInteger("petLevel2", petLevel[1]);
			prefs.putInteger("petLevel3", petLevel[2]);

			prefs.putBoolean("petEnable1", petEnable[0]);
			prefs.putBoolean("petEnable2", petEnable[1]);
			prefs.putBoolean("petEnable3", petEnable[2]);
			
			prefs.putInteger("currentMode", currentMode);
			prefs.putInteger("currentHero", currentHero);
			prefs.putInteger("currentPet", currentPet);
			// flush commits the put calls above to storage; before it, the new values sit only in
			// the in-memory preferences.
			prefs.flush();
		}
	}
	
	public int getTempBomb()
	{
		return this.tempBomb;
	}
	
	/**
	 * Unlike subBomb, this has no floor: from 0 it goes to -1.
	 */
	public void subTempBomb()
	{
		this.tempBomb--;
	}
	
	public void addTempBomb()
	{
		this.tempBomb++;
	}
	
	public void resetTempBomb()
	{
		this.tempBomb = 0;
	}
	
	/**
	 * musicEnable is neither loaded nor saved, so it starts false for each new instance.
	 */
	public boolean getMusicEnable()
	{
		return musicEnable;
	}
	public void setMusicEnable(boolean enable)
	{
		musicEnable = enable;
	}
	
	public int getHeroLevel(int heroId)
	{
		// Ids outside 0..2 throw ArrayIndexOutOfBoundsException; unlike setEnableDiff, the other
		// getters and setters do not range-check.
		return heroLevel[heroId];
	}
	
	public void setHeroLevel(int heroId, int level)
	{	
		heroLevel[heroId] = level;
	}
	
	public int getPetLevel(int petId)
	{
		return petLevel[petId];
	}
	public void setPetLevel(int petId, int level)
	{
		petLevel[petId] = level;
	}
	
	public boolean getPetEnable(int petId) 
	{
		return petEnable[petId];
	}
	
	public void setPetEnable(int petId, boolean enable)
	{
		petEnable[petId] = enable;
	}

	public boolean getEnableDiff(int diffId) 
	{
		return enableDifficulty[diffId];
	}

	public void setEnableDiff(int diffId, boolean value)
	{
		// Out-of-range ids are ignored here rather than throwing.
		if (diffId >= enableDifficulty.length || diffId < 0) return;
		enableDifficulty[diffId] = value;
	}
	
	public int getScoreDiff(int diffId)
	{
		return scoreDifficulty[diffId];
	}
	
	/**
	 * The slot is chosen by currentMode, so setCurrentMode must be called first; the old value is
	 * overwritten, not compared. With mode 2, this writes scoreDifficulty[2].
	 */
	public void setScoreDiff(int value)
	{
		scoreDifficulty[currentMode] = value;
	}
	
	/**
	 * Returns the new total: 500 plus 120 gives 620.
	 */
	public int addGold(int value)
	{
		goldNumber += value;
		return goldNumber;
	}
	
	public int getGold()
	{
		return goldNumber;
	}
	

	/**
	 * There is no check against the balance: 500 minus 600 leaves -100.
	 */
	public void subGold(int gold)
	{
		goldNumber -= gold;
	}
	
	public int getBomb()
	{
		return this.bomb;
	}
	
	/**
	 * Stops at zero: with 0 bombs, the count stays 0.
	 */
	public void subBomb()
	{
		if (bomb != 0)
			bomb--;
	}
	
	public void addBomb(int value)
	{
		bomb += value;
	}
	
	public void setHeroEnable(int heroId, boolean enable)
	{
		heroEnable[heroId] = enable;
	}
	
	public boolean getHeroEnable(int heroId)
	{
		return heroEnable[heroId];
	}
	
	public int getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode(int currentMode)
	{
		this.currentMode = currentMode;
	}
	
	public int getCurrentHero() {
		return currentHero;
	}

	public void setCurrentHero(int currentHero) {
		this.currentHero = currentHero;
	}

	public int getCurrentPet() {
		return currentPet;
	}

	public void setCurrentPet(int currentPet) {
		this.currentPet = currentPet;
	}
}
