/*
 * Application root: a lazily created singleton Game that opens the loading screen on start, holds
 * the payment handler, and saves player data on shutdown.
 */
package com.ys.raiden;

import com.badlogic.gdx.Game;
import com.ys.data.PlayerData;
import com.ys.screen.LoadingScreen;

public class Raiden extends Game {

	private static Raiden instance = null;
	private IGameFee iGameFee;
	private Raiden(){
		
	}
	
	public static Raiden getInstance(){
		if(instance ==  null){
			instance = new Raiden();
		}
		return instance;
	}
	
	
	@Override
	public void create(){
		setScreen(new LoadingScreen());
	}
	
	public void setMusicEnable(boolean isEnable){
		PlayerData.getInstance().setMusicEnable(isEnable);
	}
	
	/**
	 * Stored as given; getGameFee returns null until this is called.
	 */
	public void setIGameFee(IGameFee iGameFee){
		this.iGameFee = iGameFee;
	}
	
	public IGameFee getGameFee(){
		return this.iGameFee;
	}
	
	@Override
	public void render(){
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		PlayerData.getInstance().save();
	}
}
