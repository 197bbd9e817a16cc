/*
 * Drives each filter that has no objects through its own control widgets. The tests check the
 * preview in outputImage and, where apply is called, the manager's image. Small solid images make
 * the expected values easy to follow. The two-tone edge image places a black-to-white step between
 * columns 19 and 20, so mixing across that step shows in the blur and pixelate results.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

/** The filters without objects, each driven from its own controls. */
class PlainFiltersTest {

	/** Left half black, right half white. */
	static BufferedImage edge() {
		// Starts all black at 40 x 20, then the loop paints columns 20 to 39 white.
		BufferedImage image = Gestures.image(40, 20, 0x000000);
		for (int x = 20; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		return image;
	}

	@Test
	void sepiaStrengthSlider() {
		SepiaFilterPlugin sepia = new SepiaFilterPlugin();
		FilterManager fm = Gestures.choose(Gestures.image(2, 2, 0xC86432), sepia);
		// The input colour 0xC86432 is (200, 100, 50), and the default strength maps it to (161,
		// 124, 82).
		assertArrayEquals(new int[] { 161, 124, 82 }, Gestures.rgb(sepia.outputImage, 0, 0));

		// Moving the slider re-renders the preview right away, before any apply.
		sepia.sepiaControl.strengthSlider.getSlider().setValue(50);
		assertEquals(180, Gestures.rgb(sepia.outputImage, 0, 0)[0]);
		// After apply, the manager's image matches the preview, checked here at a different pixel.
		fm.apply();
		assertEquals(180, Gestures.rgb(fm.getImage(), 1, 1)[0]);
	}

	@Test
	void blurStrengthSliderSoftensAnEdge() {
		BlurFilterPlugin blur = new BlurFilterPlugin();
		Gestures.choose(edge(), blur);
		assertEquals(0, Gestures.rgb(blur.outputImage, 19, 10)[0], "strength 5 leaves a small image as it is");

		blur.blurControl.strengthSlider.getSlider().setValue(100);
		int left = Gestures.rgb(blur.outputImage, 19, 10)[0], right = Gestures.rgb(blur.outputImage, 20, 10)[0];
		// At full strength the blur lifts the black side of the edge and darkens the white side.
		assertTrue(left > 0 && right < 255, left + " " + right);
	}

	@Test
	void flipButtonsAndArrowKeys() {
		BufferedImage image = Gestures.image(3, 2, 0);
		// A single red marker at (0, 0) on a 3 x 2 image tracks the flips. The horizontal flip
		// moves it to (2, 0), LEFT adds a vertical flip to reach (2, 1), and a second horizontal
		// click undoes the first to reach (0, 1).
		image.setRGB(0, 0, 0xFF0000);
		FlipFilterPlugin flip = new FlipFilterPlugin();
		FilterManager fm = Gestures.choose(image, flip);

		flip.flipControl.flipHorizontally.doClick();
		assertEquals(0xFF0000, flip.outputImage.getRGB(2, 0) & 0xFFFFFF);
		Gestures.key(fm, KeyEvent.VK_LEFT, true);
		assertEquals(0xFF0000, flip.outputImage.getRGB(2, 1) & 0xFFFFFF, "left flips vertically too");
		flip.flipControl.flipHorizontally.doClick();
		assertEquals(0xFF0000, flip.outputImage.getRGB(0, 1) & 0xFFFFFF);
	}

	@Test
	void gammaMasterAndIndividualSliders() {
		GammaFilterPlugin gamma = new GammaFilterPlugin();
		FilterManager fm = Gestures.choose(Gestures.image(2, 2, 0x404040), gamma);
		GammaControl control = gamma.gammaControl;

		// A master gamma of 2 brightens all three channels of 0x40 equally.
		Gestures.type(Gestures.field(control.sliderAll), "2");
		int[] brighter = Gestures.rgb(gamma.outputImage, 0, 0);
		assertTrue(brighter[0] > 0x40 && brighter[0] == brighter[1] && brighter[1] == brighter[2]);

		// Turning on individual settings enables the per-channel sliders and, as the assertion
		// below shows, sets the master back to 1. So green stays 0x40 while red darkens under
		// gamma 0.5.
		control.individualSettings.doClick();
		assertTrue(control.sliderRed.getSlider().isEnabled());
		Gestures.type(Gestures.field(control.sliderRed), "0.5");
		int[] reddened = Gestures.rgb(gamma.outputImage, 0, 0);
		assertTrue(reddened[0] < 0x40 && reddened[1] == 0x40, "the master is 1 again while individual: " + reddened[1]);

		Gestures.type(Gestures.field(control.sliderRed), "abc");
		assertEquals(0.5, Double.parseDouble(Gestures.field(control.sliderRed).getText()), 0.02, "a non-number puts the gamma back");

		// resetAll disables the individual sliders and restores the unchanged 0x40 grey.
		control.resetAll.doClick();
		assertFalse(control.sliderRed.getSlider().isEnabled());
		assertArrayEquals(new int[] { 0x40, 0x40, 0x40 }, Gestures.rgb(gamma.outputImage, 0, 0));
		fm.apply();
		assertEquals(0x40, Gestures.rgb(fm.getImage(), 0, 0)[0]);
	}

	@Test
	void pixelateSizeSliderAveragesCells() {
		PixelateFilterPlugin pixelate = new PixelateFilterPlugin();
		Gestures.choose(edge(), pixelate);
		// Cells are 8 pixels wide and start at multiples of 8. The cell from 16 to 23 averages (4
		// * 0 + 4 * 255) / 8 = 127.5, which truncates to 127. Column 15 lies in the all-black cell
		// from 8 to 15, and (23, 7) is still in the first row of cells.
		pixelate.pixelateControl.pixelSizeSlider.getSlider().setValue(8);
		// the cell from x 16 to 23 holds 4 black and 4 white columns
		assertEquals(127, Gestures.rgb(pixelate.outputImage, 16, 0)[0]);
		assertEquals(127, Gestures.rgb(pixelate.outputImage, 23, 7)[0]);
		assertEquals(0, Gestures.rgb(pixelate.outputImage, 15, 0)[0]);

		BufferedImage halfOpaque = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		halfOpaque.setRGB(0, 0, 0xFF000000);
		// A new ARGB image starts fully clear, so the two pixels have alpha 255 and 0 and average
		// to 127. The unsigned shift reads alpha without sign extension.
		assertEquals(127, pixelate.pixelateImage(halfOpaque, 2).getRGB(1, 0) >>> 24, "opaque and clear average to half");
	}

	@Test
	void grayScaleApplies() {
		FilterManager fm = Gestures.choose(Gestures.image(2, 2, 0xC86432), new GrayScaleFilterPlugin());
		fm.apply();
		int[] gray = Gestures.rgb(fm.getImage(), 0, 0);
		// (200, 100, 50) must become one equal grey level that lies strictly between 50 and 200.
		assertTrue(gray[0] == gray[1] && gray[1] == gray[2] && gray[0] > 50 && gray[0] < 200);
	}
}
