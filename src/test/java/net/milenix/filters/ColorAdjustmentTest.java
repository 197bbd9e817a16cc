/*
 * Moves the adjustment panel's sliders and checks the preview pixel of a 2x2 image of 100, 150,
 * 200; each expected value follows renderImage's brightness, contrast and saturation steps.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

class ColorAdjustmentTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from zero settings.
	 */
	ColorAdjustmentFilterPlugin adjustment = new ColorAdjustmentFilterPlugin();

	FilterManager fm = Gestures.choose(Gestures.image(2, 2, 0x6496C8), adjustment);

	ColorAdjustmentControl control = adjustment.colorAdjustmentControl;

	int[] preview() {
		return Gestures.rgb(adjustment.outputImage, 1, 1);
	}

	@Test
	void brightnessProportionalOrAbsolute() {
		control.sliderBrightness.getSlider().setValue(50);
		// Proportional +50 gives 150, 225, 300, and 300 is clamped to 255.
		assertArrayEquals(new int[] { 150, 225, 255 }, preview());
		assertEquals(control, control.absoluteBrightness.getParent(), "the mode can be toggled on the panel");
		control.absoluteBrightness.doClick();
		// Absolute mode adds 50 × 2.55 = 127.5, so 100 becomes 227.5, rounded to 228.
		assertArrayEquals(new int[] { 228, 255, 255 }, preview());
		control.sliderBrightness.getSlider().setValue(-100);
		assertArrayEquals(new int[] { 0, 0, 0 }, preview());
	}

	@Test
	void contrastSpreadsFromTheMiddleGrey() {
		control.sliderContrast.getSlider().setValue(50);
		// Factor 1.5 about 128: 100 gives (100 − 128) × 1.5 + 128 = 86.
		assertArrayEquals(new int[] { 86, 161, 236 }, preview());
		control.sliderContrast.getSlider().setValue(-100);
		assertArrayEquals(new int[] { 128, 128, 128 }, preview());
	}

	@Test
	void saturationMovesTowardOrAwayFromGrey() {
		control.sliderSaturation.getSlider().setValue(-100);
		// Grey is 0.299 × 100 + 0.587 × 150 + 0.114 × 200 = 140.75, rounded to 141.
		assertArrayEquals(new int[] { 141, 141, 141 }, preview());
		control.sliderSaturation.getSlider().setValue(50);
		assertArrayEquals(new int[] { 80, 155, 230 }, preview());
		fm.apply();
		assertArrayEquals(new int[] { 80, 155, 230 }, Gestures.rgb(fm.getImage(), 0, 0));
	}

	@Test
	void resetAllBringsTheOriginalBack() {
		control.sliderBrightness.getSlider().setValue(30);
		control.sliderContrast.getSlider().setValue(-40);
		control.sliderSaturation.getSlider().setValue(70);
		control.resetAll.doClick();
		assertArrayEquals(new int[] { 100, 150, 200 }, preview());
	}
}
