/*
 * Tests the text filter on a white 300 x 200 image. A drag draws a text box, text is set in the
 * control's text area, and the rendered output is scanned with inked for the bounds of its
 * non-white pixels. The tests check that several boxes each keep their text inside their own
 * bounds, that a picked colour reaches the preview, and how right alignment, a clipped shadow and
 * the watermark mode behave.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

class TextTest {

	TextFilterPlugin text = new TextFilterPlugin();

	FilterManager fm = Gestures.choose(Gestures.image(300, 200, 0xFFFFFF), text);

	TextControl control = text.textControl;

	void typeText(String words) {
		control.textArea.setText(words);
		// setText alone fires no key event, so a KEY_RELEASED is delivered to the control to make
		// it take up the new text.
		control.keyReleased(new KeyEvent(control.textArea, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	}

	/** The smallest rectangle around the pixels that are not white, or null. */
	static Rectangle inked(BufferedImage image, Rectangle area) {
		Rectangle inked = null;
		for (int x = area.x; x < area.x + area.width; x++) {
			for (int y = area.y; y < area.y + area.height; y++) {
				if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
					// Each non-white pixel widens the bounds by union. The result stays null when
					// the area has no ink, which the watermark check relies on.
					inked = inked == null ? new Rectangle(x, y, 1, 1) : inked.union(new Rectangle(x, y, 1, 1));
				}
			}
		}
		return inked;
	}

	@Test
	void boxesDrawTheirTextInsideThemselves() {
		Gestures.drag(fm, 20, 20, 150, 80, 0);
		typeText("Hello\nWorld");
		Gestures.type(control.textSizeField, "30");
		// The click leaves the first box, and the drag from the same point draws the second.
		Gestures.click(fm, 200, 150);
		Gestures.drag(fm, 200, 150, 290, 190, 0);
		typeText("Two");
		assertEquals(2, text.getObjectVector().size());

		BufferedImage out = text.renderImage(Gestures.image(300, 200, 0xFFFFFF));
		Rectangle first = inked(out, new Rectangle(0, 0, 180, 200));
		// The first box spans 20 to 150 and 20 to 80 inclusive, so it is 131 x 61. Two lines at
		// size 30 must be more than 40 tall.
		assertTrue(new Rectangle(20, 20, 131, 61).contains(first) && first.height > 40, "two lines of 30 in the first box: " + first);
		Rectangle second = inked(out, new Rectangle(180, 0, 120, 200));
		// The second box spans 200 to 290 and 150 to 190 inclusive, which gives 91 x 41.
		assertTrue(new Rectangle(200, 150, 91, 41).contains(second), "" + second);
	}

	@Test
	void pickedColourShowsInThePreview() {
		Gestures.drag(fm, 20, 20, 150, 80, 0);
		control.textColor.setColor(Color.RED);
		// The colour change is sent to the control by hand, because setColor fires no property
		// change.
		control.propertyChange(new PropertyChangeEvent(control.textColor, "color", Color.BLACK, Color.RED));
		Rectangle inked = inked(text.outputImage, new Rectangle(22, 22, 100, 30));
		boolean red = false;
		for (int x = inked.x; x < inked.x + inked.width; x++) {
			for (int y = inked.y; y < inked.y + inked.height; y++) {
				int[] p = Gestures.rgb(text.outputImage, x, y);
				// Edges may be anti-aliased, so one fully red pixel with low green and blue counts
				// as red text.
				red |= p[0] == 255 && p[1] < 50 && p[2] < 50;
			}
		}
		assertTrue(red, "red text in " + inked);
	}

	@Test
	void alignmentShadowAndWatermark() {
		Gestures.drag(fm, 20, 20, 280, 80, 0);
		typeText("Hi");
		control.textAlignRight.doClick();
		Rectangle right = inked(text.renderImage(Gestures.image(300, 200, 0xFFFFFF)), new Rectangle(0, 0, 300, 200));
		// Right alignment puts the ink past x = 200, ending at or before 281, one past the box's
		// right edge at 280.
		assertTrue(right.x > 200 && right.x + right.width <= 281, "right aligned: " + right);

		control.textAlignLeft.doClick();
		control.shadow.doClick();
		Gestures.type(control.shadowAngle, "90");
		Gestures.type(control.shadowDistance, "10");
		Rectangle shadowed = inked(text.renderImage(Gestures.image(300, 200, 0xFFFFFF)), new Rectangle(0, 0, 300, 200));
		// An angle of 90 at distance 10 moves the shadow upward, yet the ink still starts at the
		// box's top edge, 20.
		assertEquals(20, shadowed.y, "the shadow 10 pixels up is clipped at the box");
		assertFalse(control.watermark.isSelected());

		control.watermark.doClick();
		// Watermark mode disables the shadow angle and, below, the text colour.
		assertFalse(control.shadowAngle.isEnabled());
		Rectangle watermark = inked(text.renderImage(Gestures.image(300, 200, 0xFFFFFF)), new Rectangle(0, 0, 300, 200));
		assertEquals(null, watermark, "a white mark on white");
		assertFalse(control.textColor.isEnabled());
		Gestures.click(fm, 200, 150);
		// A new box drawn elsewhere is not in watermark mode, so the colour selector is enabled
		// again.
		assertTrue(control.textColor.isEnabled(), "a new box without watermark takes a text colour");
	}
}
