/*
 * Loads the game's background tracks and sound effects once, then exposes static calls that switch
 * and play them, each gated by the music flag in PlayerData except enablePlayMusic.
 * getInstance().load() must run first, because every static method dereferences the gameMusic
 * array or a Sound that only load() assigns. gameMusic index 0 is the main track, 1–3 are in-game
 * tracks cycled by switchBgMusic, and 4 is the boss track.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ys.data.PlayerData;

public class MusicAssets {

	private static String MUSIC_PATH = "data/music/main.mp3";
	private static String GAME1_PATH = "data/music/game1.mp3";
	private static String GAME2_PATH = "data/music/game2.mp3";
	private static String GAME3_PATH = "data/music/game3.mp3";
	private static String BOSS_MUSIC_PATH = "data/music/boss.mp3";
	
	private static String UPGRADE_PATH = "data/music/upgrade.mp3";
	private static String GOLD_PATH = "data/music/gold.mp3";
	private static String BULLET_PATH = "data/music/bullet.mp3";
	private static String BOOM_PATH = "data/music/boom.mp3";
	private static String TAP_PATH = "data/music/tap.mp3";
	

	/**
	 * Filled by load() with five looping tracks: 0 main, 1–3 game, 4 boss.
	 */
	private static Music[] gameMusic;
	/**
	 * Stays 0 until the first switchBgMusic call, then always holds 1, 2 or 3.
	 */
	private static int gameBgId = 0;
	private static Sound upgradeSound;
	private static Sound goldSound;
	private static Sound bulletSound;
	private static Sound boomSound;
	private static Sound tapSound;
	
	private static MusicAssets instance = null;
	
	/**
	 * Starts the main track only if idle, so a running loop is not restarted, then stops tracks
	 * 1–4; when music is off nothing is stopped, so tracks already playing keep playing.
	 */
	public static void playMusic(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			if(!gameMusic[0].isPlaying()){
				gameMusic[0].play();
			}
			for(int i = 1; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
		}
	}
	
	/**
	 * Ignores the PlayerData flag and touches only track 0; pause keeps the playback position, so
	 * enabling again resumes where it left off.
	 */
	public static void enablePlayMusic(boolean isMusic){
		if(isMusic){
			if(!gameMusic[0].isPlaying()){
				gameMusic[0].play();
			}
		}else{
			if(gameMusic[0].isPlaying()){
				gameMusic[0].pause();
			}
		}
	}
	
	public static void switchBgMusic(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			for(int i = 0; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
			// From 0 the first switch picks track 1; after that the index steps 1, 2, 3 and wraps:
			// at 3, ++ gives 4, which is over 3, so it resets to 1.
			if(gameBgId == 0){
				gameBgId = 1;
			}else{
				gameBgId ++;
				if(gameBgId > 3){
					gameBgId = 1;
				}
			}
			gameMusic[gameBgId].play();
		}
	}
	
	public static void playBossMusic(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			// Stops all five tracks, the boss track included, so a repeated call restarts the boss
			// music from the beginning.
			for(int i = 0; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
			gameMusic[4].play();
		}
	}
	
	/**
	 * Each Sound.play starts a new instance, so rapid calls overlap; all five effect methods share
	 * this flag check.
	 */
	public static void playUpgradeSound(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			upgradeSound.play();
		}
	}
	
	public static void playGoldSound(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			goldSound.play();
		}
	}
	
	public static void playBulletSound(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			bulletSound.play();
		}
	}
	
	public static void playBoomSound(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			boomSound.play();
		}
	}
	
	public static void playTapSound(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			tapSound.play();
		}
	}
	
	/**
	 * Creates the single instance on first call; it exists to call load(), since all state is
	 * static.
	 */
	public static MusicAssets getInstance(){
		if(instance == null){
			instance = new MusicAssets();
		}
		return instance;
	}
	
	private MusicAssets(){
		
	}
	
	/**
	 * Creating each Music and Sound opens its mp3 at once; a missing file makes the Gdx.audio call
	 * throw, leaving the later slots unset.
	 */
	public void load() {
		gameMusic = new Music[5];
		gameMusic[0] = Gdx.audio.newMusic(Gdx.files.internal(MUSIC_PATH));
		gameMusic[0].setLooping(true);
		
		gameMusic[1] = Gdx.audio.newMusic(Gdx.files.internal(GAME1_PATH));
		gameMusic[1].setLooping(true);
		gameMusic[2] = Gdx.audio.newMusic(Gdx.files.internal(GAME2_PATH));
		gameMusic[2].setLooping(true);
		gameMusic[3] = Gdx.audio.newMusic(Gdx.files.internal(GAME3_PATH));
		gameMusic[3].setLooping(true);
		gameMusic[4] = Gdx.audio.newMusic(Gdx.files.internal(BOSS_MUSIC_PATH));
		gameMusic[4].setLooping(true);
		
		upgradeSound = Gdx.audio.newSound(Gdx.files.internal(UPGRADE_PATH));
		goldSound = Gdx.audio.newSound(Gdx.files.internal(GOLD_PATH));
		bulletSound = Gdx.audio.newSound(Gdx.files.internal(BULLET_PATH));
		boomSound = Gdx.audio.newSound(Gdx.files.internal(BOOM_PATH));
		tapSound = Gdx.audio.newSound(Gdx.files.internal(TAP_PATH));
	}
	
}
