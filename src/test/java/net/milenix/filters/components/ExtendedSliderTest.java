/*
 * Tests the slider components through their text fields. ExtendedSlider clamps typed values to its
 * range, fires ActionEvents with itself as the source, puts the value back after a non-number,
 * resets to its start value and disables both parts together. GammaSlider turns a typed gamma into
 * a slider position, caps it at 10, and places gamma 1.0 at position 0.
 */
package net.milenix.filters.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import net.milenix.filters.Gestures;

class ExtendedSliderTest {

	@Test
	void typedValuesResetAndEvents() {
		ExtendedSlider slider = new ExtendedSlider(-100, 100, 0);
		// A one-element array lets the lambda store the last event heard.
		ActionEvent[] heard = new ActionEvent[1];
		slider.addActionListener(e -> heard[0] = e);

		Gestures.type(slider.textfield, "40");
		assertEquals(40, slider.getValue());
		assertEquals(slider, heard[0].getSource());
		Gestures.type(slider.textfield, "500");
		// 500 is clamped to the maximum of 100.
		assertEquals(100, slider.getValue(), "kept within the range");
		Gestures.type(slider.textfield, "x");
		assertEquals("100", slider.textfield.getText(), "a non-number puts the value back");

		// Reset returns the slider to its initial value of 0.
		slider.resetButton.doClick();
		assertEquals(0, slider.getValue());
		slider.setEnabled(false);
		assertFalse(slider.getSlider().isEnabled() || slider.textfield.isEnabled());
	}

	@Test
	void gammaSliderTypedGammaMovesTheSlider() {
		GammaSlider slider = new GammaSlider(0);
		assertEquals(1.0, slider.getResultingGamma(), 1e-6);
		Gestures.type(slider.textfield, "20");
		// A typed gamma of 20 is capped, and the field shows 10.0.
		assertEquals("10.0", slider.textfield.getText(), "kept at gamma 10");
		assertEquals(10.0, slider.getResultingGamma(), 0.2, "the slider moved to its end");
		Gestures.type(slider.textfield, "2.0");
		assertEquals(23, slider.getSlider().getValue());
		Gestures.type(slider.textfield, "1.0");
		assertEquals(0, slider.getSlider().getValue(), "gamma 1.0 is the middle position");
		assertEquals(1.0, slider.getResultingGamma(), 1e-6);

		// The no-argument constructor also starts at gamma 1.0 and shows "1.0".
		GammaSlider horizontal = new GammaSlider();
		assertEquals(1.0, horizontal.getResultingGamma(), 1e-6);
		assertEquals("1.0", horizontal.textfield.getText());
	}
}
