package net.milenix.filters;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * This class pixelates the image.<br>
 */
public class PixelateFilterPlugin extends BasicFilter {
	
	private static final long serialVersionUID = 6592860195353596506L;

	/**
	 * The size of pixels.
	 */
	protected int pixelSize = 5;
	
	/**
	 * {@link PixelateControl}
	 */
	protected PixelateControl pixelateControl;

	/**
	 * Constructor
	 */
	public PixelateFilterPlugin() {
		name = Msg.getString(this, "filters.pixelate.name");
		shortName = Msg.getString(this, "filters.pixelate.shortName");
		icon = new ImageIcon(
			getClass().getResource(
				"res/pixelate.png"));
		author = "Alex Sample";
		version = "1.0";
		description =
			Msg.getString(this,
					"filters.pixelate.description");
		category = FilterProperties.FilterCategory.FUN;
		prescale = false;
		postscale = true;
		pixelateControl = new PixelateControl(this);
	}
	
	
	/* (non-Javadoc)
	 * @see net.milenix.filters.BasicFilter#getControls()
	 */
	@Override
	public JPanel getControls() {
		return pixelateControl;
	}

	/* (non-Javadoc)
	 * @see net.milenix.filters.BasicFilter#cloneBufferedImage(java.awt.image.BufferedImage)
	 */
	@Override
	protected BufferedImage cloneBufferedImage(BufferedImage bi) {
		// No copy is made, because pixelateImage always writes into a new image and leaves the
		// input untouched.
		return bi;
	}

	/* (non-Javadoc)
	 * @see net.milenix.filters.BasicFilter#renderImage(java.awt.image.BufferedImage)
	 */
	@Override
	public BufferedImage renderImage(BufferedImage bi) {
		return pixelateImage(bi, pixelSize);
	}
	
	/**
	 * This method pixelates the image by replacing each raster cell with the
	 * average color of its pixels.<br>
	 * 
	 * @param bi The original image.
	 * @param pixelSize the size of a pixel; 0 is treated as 1.
	 * @return the pixelated image.
	 */
	public BufferedImage pixelateImage(
			BufferedImage bi,
			int pixelSize) {
		// A size of 0 would divide by zero below, so it is raised to 1, which leaves the image
		// unchanged. Negative values are not handled.
		if (pixelSize == 0) {
			pixelSize = 1;
		}
		int alpha, r, g, b, posX, posY, nextX, nextY, rgb;
		int width = bi.getWidth();
		int height = bi.getHeight();
		BufferedImage out = new BufferedImage(width, height, bi.getType());
		
		//calculates the width of the massive pixel raster
		int rasterWidth = width / pixelSize;
		// Rounds up so partial cells at the right border are included; e.g. width 103 with size 5
		// gives 20 + 1 = 21 columns.
		if (width % pixelSize > 0) {
			rasterWidth++;
		}
		
		//calculates the height of the massive pixel raster
		int rasterHeight = height / pixelSize;
		// Same rounding for the bottom border; e.g. height 10 with size 5 gives exactly 2 rows.
		if (height % pixelSize > 0) {
			rasterHeight++;
		}
		
		//walks through all cells of the raster
		for (int x = 0; x < rasterWidth; x++) {
			for (int y = 0; y < rasterHeight; y++) {
				alpha = 0;
				r = 0;
				g = 0;
				b = 0;
				//calculates the width of the current cell
				//-> smaller for border cells
				nextX = Math.min(
						pixelSize,
						width - x * pixelSize);
				//calculates the height of the current cell
				//-> smaller for border cells
				nextY = Math.min(
						pixelSize,
						height - y * pixelSize);
				
				//moves at the position in the current raster cell
				for (posX = x * pixelSize; posX < ((x * pixelSize) + nextX); posX++) {
					//moves at the position in the current raster cell
					for (posY = y * pixelSize; posY < ((y * pixelSize) + nextY); posY++) {
						try {
							rgb = bi.getRGB(posX, posY);
						} catch (RasterFormatException refe) {
							rgb = 0;
						}
						//sums up the channels of the current position
						alpha += (rgb & 0xFF000000) >>> 24;
						r += (rgb & 0x00FF0000) >> 16;
						g += (rgb & 0x0000FF00) >> 8;
						b += (rgb & 0x000000FF);
					}
				}
				//averages the rgb value of the pixels in the
				//current raster cell
				alpha /= (nextX * nextY);
				r /= (nextX * nextY);
				g /= (nextX * nextY);
				b /= (nextX * nextY);
				
				//calculate the rgb value which will replace the
				//original ones.
				rgb = ((alpha & 0xFF) << 24) |
	                ((r & 0xFF) << 16) |
	                ((g & 0xFF) << 8)  |
	                (b & 0xFF);
				
				//moves at the position in the current raster cell
				for (posX = x * pixelSize; posX < ((x * pixelSize) + nextX); posX++) {
					//moves at the position in the current raster cell
					for (posY = y * pixelSize; posY < ((y * pixelSize) + nextY); posY++) {
						try {
							out.setRGB(posX, posY, rgb);
						} catch (RasterFormatException refe) {
							
						}
					}
				}
			}
		}
		return out;
	}
	
	/**
	 * Paints the filter.<br>
	 * 
	 * @see net.milenix.filters.BasicFilter#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(
			Graphics g) {
		super.paint(g);
	}

	/**
	 * Returns the pixel size.
	 * 
	 * @return The pixel size
	 */
	public int getPixelSize() {
		return pixelSize;
	}

	/**
	 * Sets size of a pixel. The higher the bigger.
	 *
	 * @param pixelSize The pixel size to set
	 */
	public void setPixelSize(
			int pixelSize) {
		this.pixelSize = pixelSize;
	}
}
