package com.ys;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.PlayerData;
import com.ys.device.Device;
import com.ys.raiden.GameAssets;
import com.ys.raiden.UIAssets;
import com.ys.widget.BoomWidget;
import com.ys.widget.ProgressBar;
import com.ys.widget.ScrollGallery;
import com.ys.widget.UpgradeButton;
import org.junit.Test;

/** The rules of the widgets: bomb spending, gallery paging and bar scaling. */
public class WidgetRulesTest extends GameTest {

	@Test
	public void bombWidgetSpendsTemporaryBombsFirstAndNeverBelowZero() {
		device = Device.start();
		GameAssets.fnInitialize();
		PlayerData p = PlayerData.getInstance();
		p.addTempBomb();
		BoomWidget w = new BoomWidget(new Vector2(0, 200));
		assertEquals(4, w.getBoomNumber());
		w.updateBoomShow();
		assertEquals("3+1", field(w, "strBoomNumber"));
		w.subBoom();
		assertEquals(0, p.getTempBomb());
		assertEquals(3, p.getBomb());
		w.updateBoomShow();
		assertEquals("3", field(w, "strBoomNumber"));
		for (int i = 0; i < 4; i++) {
			w.subBoom();
		}
		assertEquals(0, p.getBomb());
		assertEquals(0, p.getTempBomb());
		assertEquals(0, w.getBoomNumber());
	}

	@Test
	public void galleryPagesByArrowsAndLongSwipesAndStopsAtItsEnds() {
		device = Device.start();
		Sprite[] pages = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			pages[i] = new Sprite(UIAssets.getInstance().ic_playerPlane[i]);
		}
		ScrollGallery g = new ScrollGallery(pages, new Vector2(90, 420));
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		g.left();
		assertEquals(0, g.getId());
		swipe(g, 300, 350);
		assertEquals(0, g.getId());
		swipe(g, 300, 250);
		assertEquals(0, g.getId());
		swipe(g, 300, 150);
		assertEquals(1, g.getId());
		g.draw(batch, 0.3f);
		g.right();
		assertEquals(2, g.getId());
		g.right();
		assertEquals(2, g.getId());
		g.draw(batch, 0.3f);
		swipe(g, 300, 100);
		assertEquals(2, g.getId());
		swipe(g, 100, 300);
		assertEquals(1, g.getId());
		batch.end();
	}

	@Test
	public void progressBarScalesValuesToItsWidth() {
		device = Device.start();
		Sprite s = UIAssets.getInstance().ic_progressBar1;
		ProgressBar bar = new ProgressBar(s, s, s);
		bar.setWidth(300);
		bar.setMaxValue(150);
		bar.setCurValue(50);
		bar.setNextValue(80);
		assertEquals(300, (int) field(bar, "mMaxValue"));
		assertEquals(100, (int) field(bar, "mCurValue"));
		assertEquals(60, (int) field(bar, "mNextValue"));
		assertNull(field(bar, "mPixmap")); // a bar with its rear sprite allocates no pixmap
	}

	@Test
	public void upgradeButtonsCentreTheirOwnBuyText() {
		device = Device.start();
		UIAssets ui = UIAssets.getInstance();
		UpgradeButton a = new UpgradeButton(ui.ic_btnBg2, ui.ic_gold, new Vector2(0, 140));
		UpgradeButton b = new UpgradeButton(ui.ic_btnBg2, ui.ic_gold, new Vector2(200, 140));
		assertEquals(((Sprite) field(a, "buyText")).getX() + 200, ((Sprite) field(b, "buyText")).getX(), 0.01f);
	}

	private static void swipe(ScrollGallery g, float from, float to) {
		g.touchDown(from);
		g.touchDragged(to);
		g.touchUp();
	}
}
