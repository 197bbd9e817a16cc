/*
 * Tests red-eye removal on a grey 400 x 300 image that contains a red disk, driven by clicks,
 * drags and keys through the manager's listeners. A click places a correction circle. The tests
 * check that red inside the circle turns to (30, 30, 30) while the grey outside stays, and that
 * circles can be moved, resized, added and removed. They also check the advanced fields and which
 * circle a press picks where circles overlap. Positions and radii are normalised: multiplying by
 * 399 (the width minus one) gives pixels, as 100.0 / 399 shows.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
		// A 21-pixel bounding box from (280, 180) centres the disk on (290, 190) with a radius of
		// about 10.
		g.fillOval(280, 180, 21, 21);
		return image;
	}

	@Test
	void clickOnThePupilRemovesTheRed() {
		Gestures.click(fm, 290, 190);
		// (283, 193) is sqrt(49 + 9), about 7.6, from the centre and so inside the disk, while
		// (275, 190) is 15 away and keeps its grey 128.
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(redEye.outputImage, 287, 187));
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(redEye.outputImage, 283, 193));
		assertArrayEquals(new int[] { 128, 128, 128 }, Gestures.rgb(redEye.outputImage, 275, 190));

		fm.apply();
		// (297, 188) is about 7.3 from the centre, so apply must carry the correction into the
		// final image.
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(fm.getImage(), 297, 188));
	}

	@Test
	void circlesAreAddedMovedResizedAndRemoved() {
		Gestures.click(fm, 290, 190);
		RedEyeCircle first = (RedEyeCircle) redEye.getResizableCircle();
		// A press inside the circle moves it instead of adding a new one. The offset 101 - 291 =
		// -190 takes the centre from 290 to 100.
		Gestures.drag(fm, 291, 191, 101, 101, 0);
		assertEquals(100.0 / 399, first.getX1(), 0.01, "dragged from inside, the circle moves");
		// MINUS shrinks the radius by one pixel, 1 / 399, from the asserted starting radius of
		// 0.05.
		Gestures.key(fm, KeyEvent.VK_MINUS, true);
		assertEquals(0.05 - 1.0 / 399, first.getRadius(), 1e-9);

		// A click far from the first circle adds a second circle and enables the remove button.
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
		// A non-number typed into maxGap is replaced by its previous text, "0.1".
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
		// (13, 150) lies past the glint at x = 11 but is still 5 from the centre, inside the
		// radius of 6. It is darkened only if the correction reaches across the white glint.
		assertArrayEquals(new int[] { 30, 30, 30 }, Gestures.rgb(nearTheEdge.getImage(), 13, 150));
	}

	@Test
	void theSouthHandleResizesTheCircleToTheCursor() {
		Gestures.click(fm, 100, 100);
		// The first circle's radius, 0.05 * 399, is about 20, so (100, 118) hits its south handle.
		// Dragging to y = 140 sets the radius to 140 - 100 = 40 pixels.
		Gestures.drag(fm, 100, 118, 100, 140, 0);
		assertEquals(1, redEye.getObjectVector().size(), "the press on the handle made no new circle");
		assertEquals(40, redEye.getResizableCircle().getRadius() * 399, 0.5);
	}

	@Test
	void aPressInsideTheSelectedCircleKeepsItWhereCirclesOverlap() {
		Gestures.click(fm, 100, 100);
		RedEyeCircle older = (RedEyeCircle) redEye.getResizableCircle();
		Gestures.click(fm, 300, 50);
		// The second circle is dragged to overlap the first, and PAGE_DOWN then selects the older
		// one.
		Gestures.drag(fm, 300, 50, 110, 110, 0);
		Gestures.key(fm, KeyEvent.VK_PAGE_DOWN, true);
		assertEquals(older, redEye.getResizableCircle());

		// mouseMoved is called on the plugin directly because Gestures has no move helper. The
		// point (105, 105) lies inside both circles, and the selected older one is the one
		// reported as hovered.
		redEye.mouseMoved(new MouseEvent(fm, MouseEvent.MOUSE_MOVED, 0, 0, 105, 105, 0, false));
		assertEquals(older, redEye.hoveredOverObject);
		// The press picks the selected older circle, so the -50 offset moves its centre from 100
		// to 50.
		Gestures.drag(fm, 105, 105, 55, 105, 0);
		assertEquals(older, redEye.getResizableCircle());
		assertEquals(50.0 / 399, older.getX1(), 1e-9);
	}
}
