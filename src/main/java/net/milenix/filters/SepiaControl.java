package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JSlider;

import net.milenix.filters.components.ExtendedSlider;

import se.datadosen.milenix.Msg;

/**
 * The controls for the sepia filter.
 *
 */
public class SepiaControl extends FilterControl {

	private static final long serialVersionUID = -7969686269619548580L;

	/**
	 * Reference to the parent SepiaFilterPlugin
	 */
	protected SepiaFilterPlugin sepiaFilterPlugin;

	/**
	 * The strength slider which controlls the strength of the filter.
	 */
	protected ExtendedSlider strengthSlider;
	protected JLabel textStrength;

	public SepiaControl() {
		// if no parent panel is given the panel can't work properly for now
		super();
	}

	/**
	 * Creates the filter controls for the given sepia filter plugin.
	 */
	public SepiaControl(SepiaFilterPlugin sepiaFilterPlugin) {
		// init stores the plugin before the controls are built; actionPerformed relies on that
		// reference.
		init(sepiaFilterPlugin);

		// add all controls for the sepia filter
		addSepiaControls();

	}

	/**
	 * Sets all controllers for the sepia filter.
	 *
	 */
	protected void addSepiaControls() {
		//the slider for controlling the strength.
		textStrength = new JLabel(Msg.getString(this, "filters.sepia.strength"));
		strengthSlider = new ExtendedSlider(JSlider.HORIZONTAL, 0, 100, 100);
		strengthSlider.getSlider().setMinorTickSpacing(5);
		strengthSlider.getSlider().setPaintLabels(false);
		strengthSlider.setSliderWidth(132);
		strengthSlider.removeResetButton();
		strengthSlider.addActionListener(this);

		// adding controls
		add(textStrength);
		add("br", strengthSlider);
	}

	/**
	 * Saves the parent sepia filter plugin and initializes the base control.
	 */
	protected void init(SepiaFilterPlugin sepiaFilterPlugin) {
		// Stored before super.init, so the field is already set while the base control
		// initializes.
		this.sepiaFilterPlugin = sepiaFilterPlugin;
		super.init(sepiaFilterPlugin);
	}

	/**
	 * Passes a changed strength to the plugin and renders the image again.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// Other sources are left to the base class. Only the strength slider re-renders, and its
		// value is used directly as the percentage.
		if (e.getSource() == strengthSlider) {
			sepiaFilterPlugin.setStrength(strengthSlider.getValue());
			sepiaFilterPlugin.renderImage();
		}
	}

	public SepiaFilterPlugin getSepiaPanel() {
		return sepiaFilterPlugin;
	}

	public void setSepiaPanel(SepiaFilterPlugin sepiaFilterPlugin) {
		this.sepiaFilterPlugin = sepiaFilterPlugin;
	}

	public ExtendedSlider getStrengthSlider() {
		return strengthSlider;
	}

	public void setStrengthSlider(ExtendedSlider strengthSlider) {
		this.strengthSlider = strengthSlider;
	}

	public JLabel getTextStrength() {
		return textStrength;
	}

	public void setTextStrength(JLabel textStrength) {
		this.textStrength = textStrength;
	}

}
