/*
 * Builds the blur filter's panel: a strength label and a slider from 0 to 100 that starts at the
 * plugin's current strength. The constructor calls init before addBlurControls because the slider
 * reads its start value from the stored plugin. Each later slider event is handed to the plugin,
 * which clamps the value to 0–100 and renders again.
 */
package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JSlider;

import net.milenix.filters.components.ExtendedSlider;

import se.datadosen.milenix.Msg;

public class BlurControl extends FilterControl {

	private static final long serialVersionUID = -7969686269619548580L;

	protected BlurFilterPlugin blurFilterPlugin;

	protected ExtendedSlider strengthSlider;
	protected JLabel textStrength;

	public BlurControl() {
		// Default constructor
	}

	public BlurControl(BlurFilterPlugin blurFilterPlugin) {
		this.init(blurFilterPlugin);
		this.addBlurControls();
	}

	protected void addBlurControls() {

		this.textStrength = new JLabel(Msg.getString(this, "filters.blur.strength"));

		this.strengthSlider = new ExtendedSlider(JSlider.HORIZONTAL, 0, 100, this.blurFilterPlugin.getStrength());
		this.strengthSlider.getSlider().setMajorTickSpacing(25);
		this.strengthSlider.getSlider().setMinorTickSpacing(5);
		this.strengthSlider.getSlider().setSnapToTicks(false);
		this.strengthSlider.getSlider().setPaintLabels(false);
		this.strengthSlider.setSliderWidth(132);
		this.strengthSlider.removeResetButton();
		this.strengthSlider.addActionListener(this);

		this.add(this.textStrength);
		this.add("br", this.strengthSlider);

	}

	protected void init(BlurFilterPlugin blurFilterPlugin) {
		this.blurFilterPlugin = blurFilterPlugin;
		super.init(blurFilterPlugin);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (e.getSource() == this.strengthSlider) {
			// Skips the call when the slider reports the strength the plugin already holds, so
			// repeated events cause no extra render.
			if (this.strengthSlider.getValue() != this.blurFilterPlugin.getStrength()) {
				this.blurFilterPlugin.adjustStrength(this.strengthSlider.getValue());
			}
		}

	}

}
