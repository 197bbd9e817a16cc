package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

class RedEyeTest {

	RedEyeFilterPlugin redEye = new RedEyeFilterPlugin();

	FilterManager fm = Gestures.choose(eye(), redEye);

	/** Grey, with a red disk of radius 10 around (290, 190). */
	static BufferedImage eye() {
		BufferedImage image = Gestures.image(400, 300, 0x808080);
		Graphics g = image.getGraphics();
		g.setColor(new Color(220, 30, 30));
		g.fillOval(280, 180, 21, 21);
		return image;
	}

	@Test
	void clickOnThePupilRemovesTheRed() {
		Gestures.click(fm, 290, 190);
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(redEye.outputImage, 287, 187));
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(redEye.outputImage, 283, 193));
		assertArrayEquals(new int[] { 128, 128, 128 }, Gestures.rgb(redEye.outputImage, 275, 190));

		fm.apply();
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(fm.getImage(), 297, 188));
	}

	@Test
	void circlesAreAddedMovedResizedAndRemoved() {
		Gestures.click(fm, 290, 190);
		RedEyeCircle first = (RedEyeCircle) redEye.getResizableCircle();
		Gestures.drag(fm, 291, 191, 101, 101, 0);
		assertEquals(100.0 / 399, first.getX1(), 0.01, "dragged from inside, the circle moves");
		Gestures.key(fm, KeyEvent.VK_MINUS, true);
		assertEquals(0.05 - 1.0 / 399, first.getRadius(), 1e-9);

		Gestures.click(fm, 300, 50);
		assertEquals(2, redEye.getObjectVector().size());
		assertTrue(redEye.redEyeControl.removeButton.isEnabled());
		redEye.redEyeControl.removeButton.doClick();
		assertEquals(1, redEye.getObjectVector().size());
	}

	@Test
	void advancedValuesRenderAndANonNumberPutsTheValueBack() {
		Gestures.click(fm, 290, 190);
		redEye.redEyeControl.showAdvanced.doClick();
		assertTrue(redEye.redEyeControl.advancedPanel.isVisible());

		Gestures.type(redEye.redEyeControl.value1, "6");
		Gestures.type(redEye.redEyeControl.value2, "5");
		assertArrayEquals(new int[] { 220, 30, 30 }, Gestures.rgb(redEye.outputImage, 283, 193), "red below the threshold stays");
		Gestures.type(redEye.redEyeControl.maxGap, "wide");
		assertEquals("0.1", redEye.redEyeControl.maxGap.getText());
	}

	@Test
	void aGlintNearTheLeftEdgeIsBridgedByTheGap() {
		// a pupil of radius 6 at (8, 150) with a one pixel wide glint 3 pixels right of its centre
		BufferedImage image = Gestures.image(400, 300, 0x808080);
		Graphics g = image.getGraphics();
		g.setColor(new Color(220, 30, 30));
		g.fillOval(2, 144, 13, 13);
		g.setColor(Color.WHITE);
		g.drawLine(11, 149, 11, 151);
		FilterManager nearTheEdge = Gestures.choose(image, new RedEyeFilterPlugin());
		Gestures.click(nearTheEdge, 8, 150);
		nearTheEdge.apply();
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(nearTheEdge.getImage(), 13, 150));
	}
}
