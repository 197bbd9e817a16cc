/*
 * Tests the cropping filter by replaying mouse and key gestures on a FilterManager preview and
 * checking the image left behind by apply. JUnit builds a new test instance for each test method,
 * so every test starts with a fresh plugin and manager over the same numbered image. Each pixel
 * value encodes its own coordinates. The top-left pixel of a result therefore shows where the crop
 * began, and the result's size shows how large it was.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

class CroppingTest {

	CroppingFilterPlugin cropping = new CroppingFilterPlugin();

	FilterManager fm = Gestures.choose(numbered(), cropping);

	/** A 400 x 300 image whose pixel at (x, y) holds x * 1000 + y. */
	static BufferedImage numbered() {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				// The largest value, 399 * 1000 + 299 = 399299, fits in the 24 colour bits of
				// TYPE_INT_RGB, so every coordinate pair survives unchanged; (51, 51) is stored as
				// 51051.
				image.setRGB(x, y, x * 1000 + y);
			}
		}
		return image;
	}

	void assertCrop(int x, int y, int width, int height) {
		// apply must run before getImage, because assertCrop checks the manager's image, not the
		// preview.
		fm.apply();
		BufferedImage image = fm.getImage();
		// Width and height are joined into one "WxH" string so that a failure reports both at
		// once.
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
		// getRGB adds an alpha byte, so the mask is needed before the value can be compared with x
		// * 1000 + y.
		assertEquals(x * 1000 + y, image.getRGB(0, 0) & 0xFFFFFF);
	}

	@Test
	void draggedBoxMovedByTheArrowKeysIsCropped() {
		Gestures.drag(fm, 50, 50, 250, 200, 0);
		Gestures.key(fm, KeyEvent.VK_RIGHT, true);
		Gestures.key(fm, KeyEvent.VK_DOWN, true);
		// Each arrow press moves the dragged box one pixel, so its start shifts from (50, 50) to
		// (51, 51) while its size stays the same.
		assertCrop(51, 51, 201, 151);
	}

	@Test
	void applyWithoutABoxKeepsTheImage() {
		// With no box drawn, the whole 400 x 300 image is kept, and its first pixel encodes (0,
		// 0).
		assertCrop(0, 0, 400, 300);
	}

	@Test
	void presetRatioCentresTheLargestBox() {
		CroppingControl control = cropping.croppingControl;
		assertEquals("Image ratio", control.predefinedRatio.getSelectedItem());
		// The ratio list is indexed one below the combo, hence the - 1; the default "Image ratio"
		// entry is 300 / 400 = 0.75.
		assertEquals(0.75, control.predefinedRatioList.get(control.predefinedRatio.getSelectedIndex() - 1), 1e-9);
		cropping.croppingControl.predefinedRatio.setSelectedIndex(cropping.croppingControl.predefinedRatio.getItemCount() - 1);
		// A 300 x 300 box is the largest that fits the 300-pixel height, and centring it puts its
		// left edge at (400 - 300) / 2 = 50.
		assertCrop(50, 0, 300, 300);
	}

	@Test
	void portraitPresetTurnsTheBox() {
		cropping.croppingControl.aspectRatio.setSelectedIndex(1);
		cropping.croppingControl.predefinedRatio.setSelectedItem("1:2");
		// In portrait, 1:2 on a height of 300 gives a width of 150, centred at x = (400 - 150) / 2
		// = 125.
		assertCrop(125, 0, 150, 300);
	}

	@Test
	void shiftCtrlAndKeepRatioHoldTheShapeWhileResizing() {
		ResizableBox box = cropping.getResizableBox();
		Gestures.drag(fm, 50, 50, 250, 200, 0);

		Gestures.key(fm, KeyEvent.VK_CONTROL, true);
		Gestures.drag(fm, 250, 200, 350, 220, 0);
		assertEquals(box.getObjectWidth(), box.getObjectHeight(), 1e-9, "Ctrl keeps a 1:1 ratio");
		Gestures.key(fm, KeyEvent.VK_CONTROL, false);

		double ratio = box.getObjectWidth() / box.getObjectHeight();
		Gestures.key(fm, KeyEvent.VK_SHIFT, true);
		// Normalised corner coordinates times 399 and 299 (the size minus one) give the pixel of
		// the bottom-right corner, so the press grabs that corner. Shift is held both as a key and
		// in the mouse mask.
		Gestures.drag(fm, (int) (box.getOutX2() * 399), (int) (box.getOutY2() * 299), 390, 200, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(ratio, box.getObjectWidth() / box.getObjectHeight(), 0.02, "Shift keeps the ratio");
		Gestures.key(fm, KeyEvent.VK_SHIFT, false);

		// The keepRatio checkbox locks the shape with no modifier held.
		cropping.croppingControl.keepRatio.doClick();
		ratio = box.getObjectWidth() / box.getObjectHeight();
		Gestures.drag(fm, (int) (box.getOutX2() * 399), (int) (box.getOutY2() * 299), 300, 120, 0);
		assertEquals(ratio, box.getObjectWidth() / box.getObjectHeight(), 0.02, "Keep ratio");
	}

	@Test
	void ratioLockedByTheMouseAloneOrDraggedLevelWithTheFixedCorner() {
		ResizableBox box = cropping.getResizableBox();
		Gestures.drag(fm, 50, 50, 250, 200, 0);
		double ratio = box.getObjectWidth() / box.getObjectHeight();
		// Here Shift comes only in the mouse event's modifier mask, with no VK_SHIFT key event.
		Gestures.drag(fm, 250, 200, 350, 220, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(ratio, box.getObjectWidth() / box.getObjectHeight(), 0.02, "Shift seen only on the mouse");
		Gestures.click(fm, 100, 100);

		Gestures.key(fm, KeyEvent.VK_CONTROL, true);
		// Dragging to y = 50 puts the corner level with the fixed top-left corner at (50, 50).
		// Ctrl must still give a square even though the vertical span then comes from zero
		// movement.
		Gestures.drag(fm, (int) (box.getOutX2() * 399), (int) (box.getOutY2() * 299), 350, 50, 0);
		assertEquals(box.getObjectWidth(), box.getObjectHeight(), 1e-9, "in the fixed corner's row");
		Gestures.drag(fm, (int) (box.getOutX2() * 399), (int) (box.getOutY2() * 299), 50, 250, 0);
		assertEquals(box.getObjectWidth(), box.getObjectHeight(), 1e-9, "in the fixed corner's column");
	}
}
