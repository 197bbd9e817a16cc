package net.milenix.filters;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Crops the image to the box drawn on the preview. The preview shows the whole image with the
 * box; the box's corners are fractions of width - 1 and height - 1.
 */
public class CroppingFilterPlugin extends BoxPanel {

	private static final long serialVersionUID = 4170568853327291024L;

	protected CroppingControl croppingControl;

	public CroppingFilterPlugin() {
		name = Msg.getString(this, "filters.cropping.name");
		shortName = Msg.getString(this, "filters.cropping.shortName");
		icon = new ImageIcon(getClass().getResource("res/cropping.png"));
		author = "Alex Sample";
		version = "1.0";
		description = Msg.getString(this, "filters.cropping.description");
		category = FilterProperties.FilterCategory.BASIC;
		prescale = true;
		postscale = false;

		croppingControl = new CroppingControl(this);
		boxControl = croppingControl;
		resizableObjectControl = croppingControl;
	}

	/**
	 * Once the image size is known, the "image ratio" preset is built again for it. The listener
	 * is off meanwhile, so the preselection moves no box.
	 */
	public void setPreviewImage(BufferedImage bi) {
		super.setPreviewImage(bi);
		croppingControl.predefinedRatio.removeActionListener(croppingControl);
		croppingControl.initiatePredefinedRatios();
		croppingControl.predefinedRatio.addActionListener(croppingControl);
	}

	/**
	 * The preview is the whole image; paint draws the box on it.
	 */
	public BufferedImage renderPreview(BufferedImage bi) {
		// No filtering happens in the preview, so the box is seen over the whole image.
		return bi;
	}

	/**
	 * Returns a copy of the part inside the box, both corners included. Without a box the image
	 * stays whole.
	 */
	public BufferedImage renderImage(BufferedImage bi) {
		// While no box has been drawn, the full render returns bi unchanged.
		if (resizableObject.isInitial()) {
			return bi;
		}
		// For a width of 101 with X1 = 0.25 and X2 = 0.5, the result is x1 = 25 and x2 = 50, a
		// width of 26. This relies on X1 <= X2 and Y1 <= Y2.
		int x1 = (int) Math.round(X1 * (bi.getWidth() - 1));
		int y1 = (int) Math.round(Y1 * (bi.getHeight() - 1));
		int x2 = (int) Math.round(X2 * (bi.getWidth() - 1));
		int y2 = (int) Math.round(Y2 * (bi.getHeight() - 1));
		// getSubimage shares bi's raster, so the crop is copied into an image of its own.
		return cloneBufferedImage(bi.getSubimage(x1, y1, x2 - x1 + 1, y2 - y1 + 1));
	}
}
