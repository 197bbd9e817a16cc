/*
 * Produces a colour negative in a new image of the same size and type. Each pixel's red, green and
 * blue are replaced by 255 minus their value, and alpha is copied unchanged.
 */
package net.milenix.filters;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

public class InvertFilterPlugin extends BasicFilter {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public InvertFilterPlugin() {
        name = Msg.getString(this, "filters.invert.name");
        shortName = Msg.getString(this, "filters.invert.shortName");
        icon = new ImageIcon(getClass().getResource("res/invert.png"));
        author = "Alex Sample";
        version = "1.0";
        description = Msg.getString(this, "filters.invert.description");
        category = FilterProperties.FilterCategory.FUN;
        prescale = true;
        postscale = true;
    }

    /**
     * Returns the input itself rather than a copy, since renderImage only reads it.
     */
    @Override
    protected BufferedImage cloneBufferedImage(BufferedImage bi) {
        return bi;
    }

    public BufferedImage renderImage(BufferedImage bi) {
        BufferedImage biOut = new BufferedImage(bi.getWidth(), bi.getHeight(), bi.getType());
        int x, y, alpha, r, g, b, rgb;

        for (x = 0; x < bi.getWidth(); x++) {
            for (y = 0; y < bi.getHeight(); y++) {
                rgb = bi.getRGB(x, y);
                // The long mask keeps the extracted alpha within 0 to 255 despite the int's sign
                // bit.
                alpha = (int) ((rgb & 0xFF000000L) >> 24);
                r = (rgb & 0xFF0000) >> 16;
                g = (rgb & 0xFF00) >> 8;
                b = rgb & 0xFF;

                // For example, red 200, green 0 and blue 255 become 55, 255 and 0; since each
                // channel starts within 0..255, the results stay in that range.
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;

                rgb = ((alpha & 0xFF) << 24) | ((r & 0xFF) << 16)| ((g & 0xFF) << 8)| (b & 0xFF);

                biOut.setRGB(x, y, rgb);
            }
        }

        return biOut;
    }
}
