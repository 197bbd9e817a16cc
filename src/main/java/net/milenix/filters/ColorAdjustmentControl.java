/*
 * Builds the color adjustment panel: brightness, contrast and saturation sliders, an
 * absolute-brightness checkbox and a button that resets all three sliders. actionPerformed lets
 * the base class handle the event first. It then picks a branch by event source and forwards the
 * new setting to the plugin through its adjust and set methods.
 */
package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import net.milenix.filters.components.ExtendedSlider;

import se.datadosen.milenix.Msg;

public class ColorAdjustmentControl extends FilterControl {

	private static final long serialVersionUID = 2472355637938881568L;

	protected ColorAdjustmentFilterPlugin colorAdjustmentFilterPlugin;

	protected ExtendedSlider sliderBrightness;
	protected ExtendedSlider sliderContrast;
	protected ExtendedSlider sliderSaturation;

	protected JCheckBox absoluteBrightness;

	protected JButton resetAll;

	public ColorAdjustmentControl() {
		// Default constructor
	}

	public ColorAdjustmentControl(ColorAdjustmentFilterPlugin colorAdjustmentFilterPlugin) {
		this.init(colorAdjustmentFilterPlugin);
		this.addColorAdjustmentControls();
	}

	protected void addColorAdjustmentControls() {
		// Creating Sliders
		this.sliderBrightness = new ExtendedSlider(-100, 100, 0);
		this.sliderBrightness.getSlider().setPaintLabels(false);
		this.sliderBrightness.setSliderWidth(132);
		this.sliderBrightness.removeResetButton();
		this.sliderBrightness.addActionListener(this);
		this.absoluteBrightness = new JCheckBox(Msg.getString(this, "filters.colorAdjustment.absoluteBrightness"));
		this.absoluteBrightness.addActionListener(this);
		this.sliderContrast = new ExtendedSlider(-100, 100, 0);
		this.sliderContrast.getSlider().setPaintLabels(false);
		this.sliderContrast.setSliderWidth(132);
		this.sliderContrast.removeResetButton();
		this.sliderContrast.addActionListener(this);
		this.sliderSaturation = new ExtendedSlider(-100, 100, 0);
		this.sliderSaturation.getSlider().setPaintLabels(false);
		this.sliderSaturation.setSliderWidth(132);
		this.sliderSaturation.removeResetButton();
		this.sliderSaturation.addActionListener(this);

		this.resetAll = new JButton(Msg.getString(this, "filters.colorAdjustment.resetAll"));
		this.resetAll.addActionListener(this);

		this.add(new JLabel(Msg.getString(this, "filters.colorAdjustment.brightness")));
		this.add("br", this.sliderBrightness);
		this.add("br", this.absoluteBrightness);
		this.add("p", new JLabel(Msg.getString(this, "filters.colorAdjustment.contrast")));
		this.add("br", this.sliderContrast);
		this.add("p", new JLabel(Msg.getString(this, "filters.colorAdjustment.saturation")));
		this.add("br", this.sliderSaturation);

		this.add("br", this.resetAll);
	}

	protected void init(ColorAdjustmentFilterPlugin colorAdjustmentFilterPlugin) {
		this.colorAdjustmentFilterPlugin = colorAdjustmentFilterPlugin;
		super.init(colorAdjustmentFilterPlugin);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		// Each slider branch forwards a value only when it differs from what the plugin reports,
		// so an event that repeats the current setting triggers no adjustment. The checks form one
		// else-if chain because an event has a single source.
		if (e.getSource() == this.sliderContrast) {
			if (this.sliderContrast.getValue() != this.colorAdjustmentFilterPlugin.getContrast()) {
				this.colorAdjustmentFilterPlugin.adjustContrast(this.sliderContrast.getValue());
			}
		} else if (e.getSource() == this.sliderSaturation) {
			if (this.sliderSaturation.getValue() != this.colorAdjustmentFilterPlugin.getSaturation()) {
				this.colorAdjustmentFilterPlugin.adjustSaturation(this.sliderSaturation.getValue());
			}
		} else if (e.getSource() == this.sliderBrightness) {
			if (this.sliderBrightness.getValue() != this.colorAdjustmentFilterPlugin.getBrightness()) {
				this.colorAdjustmentFilterPlugin.adjustBrightness(this.sliderBrightness.getValue());
			}
		} else if (e.getSource() == this.absoluteBrightness) {
			// The mode is set first. The unchanged brightness value is then sent again without the
			// equality check, so the plugin recomputes brightness under the new mode even though
			// the slider did not move.
			this.colorAdjustmentFilterPlugin.setAbsoluteBrightness(this.absoluteBrightness.isSelected());
			this.colorAdjustmentFilterPlugin.adjustBrightness(this.sliderBrightness.getValue());
		} else if (e.getSource() == this.resetAll) {
			// Only the three sliders are reset: the plugin is not called directly here, and the
			// absolute-brightness checkbox keeps its state.
			this.sliderContrast.reset();
			this.sliderSaturation.reset();
			this.sliderBrightness.reset();
		}

	}

}
