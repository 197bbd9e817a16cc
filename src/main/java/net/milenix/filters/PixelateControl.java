package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JSlider;

import net.milenix.filters.components.ExtendedSlider;

import se.datadosen.milenix.Msg;

/**
 * Controls the {@link PixelateFilterPlugin}.
 */
public class PixelateControl extends FilterControl {

	private static final long serialVersionUID = -7969686269619548580L;
	
	/**
	 * The {@link PixelateFilterPlugin}.
	 */
	protected PixelateFilterPlugin pixelateFilterPlugin;
	
	/**
	 * Slider for setting the pixel size.
	 */
	protected ExtendedSlider pixelSizeSlider;
	
	/**
	 * The {@link JLabel} for the {@link #pixelSizeSlider}.
	 */
	protected JLabel textStrength;
	
	/**
	 * Do nothing.
	 */
	public PixelateControl() {}

	/**
	 * Constructor
	 * 
	 * @param pixelateFilterPlugin The parent filter.
	 */
	public PixelateControl(
			PixelateFilterPlugin pixelateFilterPlugin) {
		init(pixelateFilterPlugin);
		addPixelateControls();
	}
	
	/**
	 * Adds the special components for this filter to the panel.
	 */
	protected void addPixelateControls() {
		textStrength = new JLabel(Msg.getString(this, "filters.pixelate.pixelSize"));
		// Slider range starts at 1 with a default of 5, matching the filter's initial pixel size.
		pixelSizeSlider = new ExtendedSlider(JSlider.HORIZONTAL, 1, 10, 5);
		pixelSizeSlider.getSlider().setMinorTickSpacing(1);
		pixelSizeSlider.getSlider().setPaintLabels(false);
		// Fixed width and no reset button keep the slider compact in the control panel.
		pixelSizeSlider.setSliderWidth(132);
		pixelSizeSlider.removeResetButton();
		pixelSizeSlider.addActionListener(this);

		add(textStrength);
		add("br", pixelSizeSlider);
	}
	
	/**
	 * Initializes the {@link FilterControl}.
	 * 
	 * @param pixelateFilterPlugin The parent {@link BasicFilter}
	 * 		<br>({@link PixelateFilterPlugin})
	 */
	protected void init(
			PixelateFilterPlugin pixelateFilterPlugin) {
		this.pixelateFilterPlugin = pixelateFilterPlugin;
		// The plugin field is set before super.init so anything super.init triggers can already
		// use it.
		super.init(pixelateFilterPlugin);
	}

	/**
	 * Applies the pixel size of the slider and renders the image.<br>
	 * 
	 * @param e The ActionEvent.
	 */
	@Override
	public void actionPerformed(
			ActionEvent e) {
		super.actionPerformed(e);
		if (e.getSource() == pixelSizeSlider) {
			// The slider value becomes the new pixel size before the image is rendered again.
			pixelateFilterPlugin.setPixelSize(
					pixelSizeSlider.getValue());
			pixelateFilterPlugin.renderImage();
		}
	}
}
