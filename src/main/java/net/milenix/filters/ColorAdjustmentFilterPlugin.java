package net.milenix.filters;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Adjusts brightness, contrast and saturation. Each setting runs from -100 to 100, and 0 leaves
 * the image as it is.
 */
public class ColorAdjustmentFilterPlugin extends BasicFilter {

	private static final long serialVersionUID = -6360391806402475151L;

	protected ColorAdjustmentControl colorAdjustmentControl;

	protected int brightness = 0, contrast = 0, saturation = 0;

	/**
	 * Absolute brightness adds the same amount to every channel; otherwise each value is changed
	 * in proportion to itself.
	 */
	protected boolean absoluteBrightness = false;

	public ColorAdjustmentFilterPlugin() {
		name = Msg.getString(this, "filters.colorAdjustment.name");
		shortName = Msg.getString(this, "filters.colorAdjustment.shortName");
		icon = new ImageIcon(getClass().getResource("res/coloradjustment.png"));
		author = "Alex Sample";
		version = "1.0";
		description = Msg.getString(this, "filters.colorAdjustment.description");
		category = FilterProperties.FilterCategory.BASIC;
		prescale = true;
		postscale = false;

		colorAdjustmentControl = new ColorAdjustmentControl(this);
	}

	public JPanel getControls() {
		return colorAdjustmentControl;
	}

	/**
	 * The input is only read; renderImage writes into a new image.
	 */
	@Override
	protected BufferedImage cloneBufferedImage(BufferedImage bi) {
		// No copy is made, which saves one image copy per preview.
		return bi;
	}

	public BufferedImage renderImage(BufferedImage bi) {
		// bi's type is reused, so it must be a predefined type. The manager's images are
		// TYPE_INT_RGB.
		BufferedImage out = new BufferedImage(bi.getWidth(), bi.getHeight(), bi.getType());
		// A setting of -100 gives a factor of 0, which turns everything to grey 128; a setting of
		// 100 doubles the spread.
		double contrastFactor = 1.0 + contrast / 100.0;
		double saturationFactor = 1.0 + saturation / 100.0;

		for (int x = 0; x < bi.getWidth(); x++) {
			for (int y = 0; y < bi.getHeight(); y++) {
				int rgb = bi.getRGB(x, y);
				// The channels are doubles so that values outside 0..255 survive until the single
				// clamp at the end.
				double[] c = { (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF };

				for (int i = 0; i < 3; i++) {
					// brightness, then contrast around the middle grey 128
					c[i] += absoluteBrightness ? brightness * 2.55 : c[i] * brightness / 100.0;
					// With contrast 50, a channel of 100 becomes (100 - 128) * 1.5 + 128 = 86.
					c[i] = (c[i] - 128) * contrastFactor + 128;
				}
				// saturation moves each channel away from, or toward, the pixel's grey
				double gray = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
				for (int i = 0; i < 3; i++) {
					c[i] = Math.max(0, Math.min(255, Math.round(gray + (c[i] - gray) * saturationFactor)));
				}

				// The source's alpha bits are carried over unchanged.
				out.setRGB(x, y, (rgb & 0xFF000000) | ((int) c[0] << 16) | ((int) c[1] << 8) | (int) c[2]);
			}
		}
		return out;
	}

	public int getBrightness() {
		return brightness;
	}

	public void adjustBrightness(int brightness) {
		this.brightness = brightness;
		renderPreview();
	}

	public int getContrast() {
		return contrast;
	}

	public void adjustContrast(int contrast) {
		this.contrast = contrast;
		renderPreview();
	}

	public int getSaturation() {
		return saturation;
	}

	public void adjustSaturation(int saturation) {
		this.saturation = saturation;
		renderPreview();
	}

	public void setAbsoluteBrightness(boolean absoluteBrightness) {
		// This only stores the mode and renders no preview.
		this.absoluteBrightness = absoluteBrightness;
	}
}
