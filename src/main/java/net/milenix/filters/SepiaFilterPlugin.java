package net.milenix.filters;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Sepia filter plug-in
 */
public class SepiaFilterPlugin extends BasicFilter {

	private static final long serialVersionUID = 6592860195353596506L;

	/**
	 * How strong the filter should be in % (default -> 100%)
	 */
	protected int strength = 100;

	/** The control part of this plugin */
	protected SepiaControl sepiaControl;

	/**
	 * Creates a new Sepia filter plugin.
	 */
	public SepiaFilterPlugin() {
		super();
		// here you can set the properties of your filter
		name = Msg.getString(this, "filters.sepia.name");
		shortName = Msg.getString(this, "filters.sepia.shortName");
		icon = new ImageIcon(getClass().getResource("res/sepia.png"));
		author = "Alex Example";
		version = "1.0";
		description = Msg.getString(this, "filters.sepia.description");
		category = FilterProperties.FilterCategory.OTHER;
		prescale = true;
		postscale = true;

		sepiaControl = new SepiaControl(this);
	}

	/**
	 * Returns the control part of the sepia plugin.
	 */
	public JPanel getControls() {
		return sepiaControl;
	}

	/**
	 * Returns the input unchanged; renderImage writes into a new image anyway.
	 */
	protected BufferedImage cloneBufferedImage(BufferedImage bi) {
		return bi;
	}

	public BufferedImage renderImage(BufferedImage bi) {
		// Same size and type as the input; every pixel is written individually.
		BufferedImage out = new BufferedImage(bi.getWidth(), bi.getHeight(), bi.getType());
		// loop over the image pixel by pixel
		for (int x = 0; x < bi.getWidth(); x++) {
			for (int y = 0; y < bi.getHeight(); y++) {
				// get the color of the pixel
				int rgb = bi.getRGB(x, y);

				// split the pixel into its 4 channels
				int alpha = (int) ((rgb & 0xff000000L) >> 24); //highest byte
				// The long mask above keeps alpha in 0..255, where an int mask would shift in the
				// sign bit.
				int r = (rgb & 0x00ff0000) >> 16; //second byte
				int g = (rgb & 0x0000ff00) >> 8; //third byte
				int b = (rgb & 0x000000ff); //lowest byte

				//luminance of the pixel:
				//gray = 0.299 * red + 0.587 * green + 0.114 * blue
				int gray = (int)(0.299 * r + 0.587 * g + 0.114 * b);

				//tint the gray value towards sepia and blend it
				//with the original color according to the strength
				int rn = (int)((gray) * 1.3 * (strength/100.0f) + r * (1-strength/100.0f));
				// Only red can exceed 255 because its gray weight is 1.3; gray 255 at full
				// strength gives 331.
				if (rn > 255)
					rn = 255;
				// Example: r 200, g 100, b 50 give gray 124. At strength 100 this yields 161, 124,
				// 82; at strength 50, red is 80.6 + 100, truncated to 180.
				int gn = (int)(gray * (strength/100.0f) + g * (1-strength/100.0f));
				// gray * 2 / 3 is integer division, so gray 124 gives 82 before scaling.
				int bn = (int)((gray *2/3) * (strength/100.0f) + b * (1-strength/100.0f));

				// rebuild the rgb thing with byte operations
				rgb = ((alpha & 0xff) << 24) | ((rn & 0xff) << 16)
						| ((gn & 0xff) << 8) | ((bn & 0xff));
				// set the rgb component
				out.setRGB(x, y, rgb);
			}
		}
		return out;
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int strength) {
		// renderImage reads this as a percentage. Only values from 0 to 100 keep green and blue
		// within a byte.
		this.strength = strength;
	}

}
