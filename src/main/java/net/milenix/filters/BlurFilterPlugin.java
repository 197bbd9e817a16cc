package net.milenix.filters;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterManager;
import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Blur filter that approximates a Gaussian blur by applying a box blur
 * several times in succession. Each box blur uses running sums, so its cost
 * does not depend on the blur radius.
 */
public class BlurFilterPlugin extends BasicFilter {
	private static final long serialVersionUID = -2608721221010747854L;
	protected BlurControl blurControl;

	private static class Pixels {
		private int w, h;
		private int[] pixels;
		private int[] newPixels;
		private BufferedImage img;

		public Pixels(BufferedImage in, boolean alwaysCopy) {
			w = in.getWidth();
			h = in.getHeight();

			newPixels = new int[w * h];

			// get original pixels
			DataBuffer db = in.getRaster().getDataBuffer();
			// With alwaysCopy false, an int-backed image is blurred in place. Otherwise it is
			// drawn into a TYPE_INT_RGB copy, so alpha is dropped and pixels are packed 0xRRGGBB.
			if (db instanceof DataBufferInt && !alwaysCopy) { // avoid duplicate
																// image.
				img = in;
			} else {
				img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics g = img.getGraphics();
				g.drawImage(in, 0, 0, null);
				g.dispose();
				db = img.getRaster().getDataBuffer();
			}
			pixels = ((DataBufferInt) db).getData();
		}

		public BufferedImage getImage() {
			return img;
		}

		// Blurs each row with a box of the given radius and writes the result
		// transposed, so a second call blurs along the other axis.
		private void blurAlongXAndRotate(int radius) {
			int sr, sg, sb;

			// These are prefix sums with a leading zero. _sr[x] holds the sum of the first x
			// pixels, so _sr[x1] - _sr[x0] covers x0..x1-1. Index 0 is never written and stays 0.
			int[] _sr = new int[w + 1], _sg = new int[w + 1], _sb = new int[w + 1];

			for (int y = 0; y < h; y++) {
				sr = sg = sb = 0;

				for (int x = 0, p; x < w;) {
					p = pixels[y * w + (x++)];
					_sr[x] = (sr += (p >> 16) & 0xff);
					_sg[x] = (sg += (p >> 8) & 0xff);
					_sb[x] = (sb += p & 0xff);
				}

				for (int x = 0; x < w; x++) {
					// The window is clipped at the edges and divided by its real width. With radius
					// 2, x = 0 averages 3 pixels, not 5, so the borders are not darkened.
					int x0 = x - radius;
					int x1 = x + radius + 1;
					if (x0 < 0)
						x0 = 0;
					if (x1 > w)
						x1 = w;

					int windowWidth = x1 - x0;
					sr = _sr[x1] - _sr[x0];
					sg = _sg[x1] - _sg[x0];
					sb = _sb[x1] - _sb[x0];

					sr /= windowWidth;
					sg /= windowWidth;
					sb /= windowWidth;
					// The write is transposed. Because w and h are swapped below, the next call
					// blurs the original columns, and a second call restores the orientation.
					newPixels[(x * h) + y] = (sr << 16) | (sg << 8) | sb;
				}
			}

			// swap buffers;
			int[] tmp = pixels;
			pixels = newPixels;
			newPixels = tmp;

			int itmp = h;
			h = w;
			w = itmp;
		}

		public void boxBlur(float radius) {
			int size = w < h ? w : h;
			// The radius is a fraction of the shorter side. It is truncated, so r can be 0, which
			// copies the pixels unchanged.
			int r = (int) (radius * size);
			blurAlongXAndRotate(r);
			blurAlongXAndRotate(r);
		}
	}

	protected int strength = 5;
	protected int passes = 3;

	public BlurFilterPlugin() {
		name = Msg.getString(this, "filters.blur.name");
		shortName = Msg.getString(this, "filters.blur.shortName");
		icon = new ImageIcon(getClass().getResource("res/blur.png"));
		author = "Alex Sample";
		version = "1.0";
		category = FilterProperties.FilterCategory.OTHER;
		description = Msg.getString(this, "filters.blur.description");

		prescale = false;
		postscale = true;
		blurControl = new BlurControl(this);
	}

	public BufferedImage renderImage(BufferedImage bi) {
		Pixels pixels = new Pixels(bi, true);
		// A cubic curve gives finer steps at low strengths. Strength 50 gives 0.125 * 0.1 =
		// 0.0125, or r = 10 on an 800-pixel short side. Strength 5 gives r = 0 there.
		float r = strength / 100f;
		r = r * r * r;
		// Three box passes approximate a Gaussian, and each pass blurs both axes.
		for (int i = 0; i < passes; i++)
			pixels.boxBlur(r * 0.1f);
		return pixels.getImage();
	}

	public JPanel getControls() {
		return blurControl;
	}

	public void setFilterManager(FilterManager filterManager) {
		this.filterManager = filterManager;
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int radius) {
		this.strength = radius;
	}

	/**
	 * The value is clamped to 0..100 before rendering. setStrength stores it without clamping or
	 * rendering.
	 */
	public void adjustStrength(int radius) {

		if (radius > 100) {
			radius = 100;
		} else if (radius < 0) {
			radius = 0;
		}

		strength = radius;
		this.renderImage();
	}

}
