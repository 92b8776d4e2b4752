/*
 * Shows a full-screen loading image and, on the first rendered frame after show, loads player
 * data, UI assets and music. It then stays up until the accumulated frame time passes 4 seconds
 * and switches to the main menu.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;

public class LoadingScreen implements Screen {
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private boolean isInit;
	
	private float time = 0;
	
	@Override
	public void show() {
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width, RaidenProvider.height);

		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
		
		isInit = false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// show resets isInit, so loading runs once on the first frame of each showing, before the
		// draw below reads ic_loading_bg from UIAssets.
		if (!isInit) {
			isInit = true;
			PlayerData.getInstance().load();
			UIAssets.getInstance().fnInitialize();
			MusicAssets.getInstance().load();
		}
		
		batch.begin();
		batch.draw(UIAssets.getInstance().ic_loading_bg, 0, 0, RaidenProvider.width, RaidenProvider.height);
		batch.end();
		
		// Time adds up frame deltas and is not reset in show; for example, at 60 frames a second
		// the switch comes after about 241 frames.
		time += delta;
		if (time > 4) {
			Raiden.getInstance().setScreen(MainMenu.getInstance());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {
		// The batch is released when the screen goes; a second hide finds none.
		if (batch != null)
			batch.dispose();
		batch = null;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
