package net.milenix.filters.components;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

/**
 * Special slider used for gamma adjustment. The gamma tool uses a special scaling
 * that is dense in the center of its range, giving better resolution when working
 * near the usual range of values (values close to 1.0).
 */
public class GammaSlider extends ExtendedSlider {
	/**
	 * Slider positions run from -PRECISION to PRECISION; 0 maps to gamma 1.0.
	 */
	private static final int PRECISION = 100;
	private static final long serialVersionUID = -2122782364313322527L;
	protected double resultingGamma;

	protected final double gamma = 0.301029996;

	public GammaSlider() {

		this(JSlider.HORIZONTAL);
	}

	public GammaSlider(int orientation) {
		super(orientation, -PRECISION, PRECISION, 0);
		// Moving away and back forces a change event at 0; setting 0 alone would not change the
		// value.
		slider.setValue(-1 );
		slider.setValue(0);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == textfield) {
			readTextfieldValue();
		} else {
			super.actionPerformed(e);
		}
	}

	/**
	 * Change slider to reflect value in text box.
	 */
	private void readTextfieldValue() {
		try {
			double value = Double.parseDouble(textfield.getText());
			// Clamped to the slider's end points, gamma 0 and 10.
			if (value < 0) {
				value = 0.0;
			} else if (value > 10) {
				value = 10.0;
			}
			resultingGamma = value;
			// Inverse of stateChanged, rounded to the nearest position: gamma 1.0 gives 200 * 0.5 - 100 = 0.
			slider.setValue((int) Math.round(Math.pow((Math.pow(2 * PRECISION, 1 / gamma)) * resultingGamma / 10.0, gamma) -PRECISION));
			
			// show the value truncated to two decimals
			textfield.setText(Double.toString((int) (value * 100) / 100d));
		} catch (Exception ex) {
			// in case of error in the textfield value we are reseting the 
			// textfield back to the last Good value.
			textfield.setText(Double.toString((int) (resultingGamma * 100) / 100d));
		}
	}

	/**
	 * Respond to change in slider position.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == slider) {
			// gamma = 10 * ((v + 100) / 200)^(1 / 0.30103...); v = -100, 0, 100 give 0, 1.0, 10.
			resultingGamma = 10.0 * Math.pow(slider.getValue() + PRECISION, (1 / gamma)) / (Math.pow(2 * PRECISION, (1 / gamma)));
			textfield.setText(Double.toString(((int) (resultingGamma * 100)) / 100d));
			postActionEvent();
		}
	}

	public void reset() {
		slider.setValue(0);
	}

	public double getResultingGamma() {

		return resultingGamma;
	}
	public void setResultingGamma(double value) {
		resultingGamma = value;
	}

	public int getValue() {

		// Returns gamma truncated, not the slider position: 1.75 gives 1.
		return (int) resultingGamma;
	}

	public void setValue(int value) {

		// Sets only the stored gamma; the slider does not move.
		resultingGamma = value;
	}
	public void focusLost(FocusEvent e) {
		if(e.getSource() == textfield) {
			readTextfieldValue();
		}		
	}
}
