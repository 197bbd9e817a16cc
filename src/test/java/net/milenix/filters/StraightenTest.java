/*
 * Tests the straighten filter on a solid 100 x 60 image. The angle is typed into the text field,
 * dragged with the mouse or stepped with arrow keys, and the resize mode is chosen by number keys
 * or by the combo. The tests read the plugin's angle and rendered preview, check that
 * getModifiedSize predicts the rendered size in every mode, and check the background colour and
 * grid.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

class StraightenTest {

	StraightenFilterPlugin straighten = new StraightenFilterPlugin();

	FilterManager fm = Gestures.choose(Gestures.image(100, 60, 0x3366CC), straighten);

	@Test
	void typedAngleRotatesAndANonNumberPutsTheLastBack() {
		Gestures.type(straighten.straightenControl.tfAngle, "12.345");
		// The field shows the angle truncated to two decimals, as (int) (x * 100) / 100.0 gives,
		// while angle keeps the full 12.345.
		assertEquals("12.34", straighten.straightenControl.tfAngle.getText());
		assertEquals(12.345, straighten.angle, 1e-9);
		assertNotEquals(100, straighten.outputImage.getWidth(), "cropped to the rotated image");

		Gestures.type(straighten.straightenControl.tfAngle, "abc");
		assertEquals(12.345, Double.parseDouble(straighten.straightenControl.tfAngle.getText()), 1e-9);
		Gestures.type(straighten.straightenControl.tfAngle, "370");
		// 370 degrees is stored as 370 - 360 = 10.
		assertEquals(10.0, straighten.angle, 1e-9);
	}

	@Test
	void dragAndArrowKeysRotate() {
		// Around the image centre (50, 30), the drag goes from an offset of (40, 0) to (40, 20),
		// which expects atan2(20, 40), about 26.6 degrees.
		Gestures.press(fm, 90, 30, 0);
		Gestures.dragTo(fm, 90, 50, 0);
		assertEquals(straighten.orientationWidth, straighten.outputImage.getWidth(), "the canvas keeps its size while dragging");
		Gestures.release(fm, 90, 50, 0);
		double dragged = straighten.angle;
		assertEquals(Math.toDegrees(Math.atan2(20, 40)), dragged, 2.0);

		// LEFT turns back by exactly one degree, and the field shows the new angle with the same
		// two-decimal truncation.
		Gestures.key(fm, KeyEvent.VK_LEFT, true);
		assertEquals(dragged - 1, straighten.angle, 1e-9);
		assertEquals(Double.toString((int) ((dragged - 1) * 100) / 100.0), straighten.straightenControl.tfAngle.getText());
	}

	@Test
	void numberKeysChooseTheModeAndTheCombo() {
		// Key 1 selects combo index 1 and key 2 selects index 0, so the key order differs from the
		// combo order.
		Gestures.key(fm, KeyEvent.VK_1, true);
		assertEquals(StraightenFilterPlugin.RESIZE_KEEP_SIZE, straighten.getResizeOption());
		assertEquals(1, straighten.straightenControl.resizeOption.getSelectedIndex());
		Gestures.key(fm, KeyEvent.VK_2, true);
		assertEquals(StraightenFilterPlugin.RESIZE_CROPPING, straighten.getResizeOption());
		assertEquals(0, straighten.straightenControl.resizeOption.getSelectedIndex());
		Gestures.key(fm, KeyEvent.VK_3, true);
		assertEquals(StraightenFilterPlugin.RESIZE_ENLARGE, straighten.getResizeOption());

		// Choosing from the combo also sets the plugin's mode.
		straighten.straightenControl.resizeOption.setSelectedIndex(1);
		assertEquals(StraightenFilterPlugin.RESIZE_KEEP_SIZE, straighten.getResizeOption());
	}

	@Test
	void modifiedSizeIsTheRenderedSizeInEachMode() {
		Gestures.type(straighten.straightenControl.tfAngle, "-33");
		BufferedImage image = Gestures.image(100, 60, 0);
		for (int mode = 0; mode < 3; mode++) {
			straighten.straightenControl.resizeOption.setSelectedIndex(mode);
			// Each mode renders a fresh 100 x 60 image at -33 degrees; an empty map is passed to
			// getModifiedSize.
			BufferedImage rendered = straighten.renderImage(image);
			assertEquals(new Dimension(rendered.getWidth(), rendered.getHeight()),
					straighten.getModifiedSize(new Dimension(100, 60), new HashMap<Object, Object>()), "mode " + mode);
		}
	}

	@Test
	void backgroundColourFillsTheCornersAndTheGridToggles() {
		straighten.straightenControl.bgcolor.setColor(Color.RED);
		// setColor fires no event, and a click would open the colour dialog. So the control
		// receives by hand the action event that a picked colour would send.
		straighten.straightenControl.actionPerformed(new java.awt.event.ActionEvent(straighten.straightenControl.bgcolor, 0, "color"));
		straighten.straightenControl.resizeOption.setSelectedIndex(1);
		Gestures.type(straighten.straightenControl.tfAngle, "30");
		// At 30 degrees in keep-size mode, (2, 1) falls outside the rotated image and shows the
		// background.
		assertEquals(0xFF0000, straighten.outputImage.getRGB(2, 1) & 0xFFFFFF);

		// The first click turns the grid off, so (52, 32) shows the plain image; the second turns
		// it back on, and (50, 32) changes.
		straighten.straightenControl.showGrid.doClick();
		assertEquals(0x3366CC, straighten.outputImage.getRGB(52, 32) & 0xFFFFFF, "no grid");
		straighten.straightenControl.showGrid.doClick();
		assertNotEquals(0x3366CC, straighten.outputImage.getRGB(50, 32) & 0xFFFFFF);
	}
}
