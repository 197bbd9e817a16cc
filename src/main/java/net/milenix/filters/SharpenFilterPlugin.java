/*
 * Sharpens an image by convolving it with a fixed 3x3 kernel, and declares itself a filter that is
 * not prescaled but is postscaled.
 */
package net.milenix.filters;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import javax.swing.ImageIcon;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

public class SharpenFilterPlugin extends BasicFilter {

    private static final long serialVersionUID = 1720559385062856569L;

    public SharpenFilterPlugin() {
        name = Msg.getString(this, "filters.sharpen.name"); //$NON-NLS-1$
        shortName = Msg.getString(this, "filters.sharpen.shortName"); //$NON-NLS-1$
        icon = new ImageIcon(getClass().getResource("res/sharpen.png")); //$NON-NLS-1$
        author = "Jane Example"; //$NON-NLS-1$
        version = "1.0"; //$NON-NLS-1$
        description = Msg.getString(this, "filters.sharpen.description"); //$NON-NLS-1$
        category = FilterProperties.FilterCategory.OTHER;
        prescale = false;
        postscale = true;
    }

    @Override
    public BufferedImage renderImage(BufferedImage bi) {
        // The centre weight of 2.2 minus four edge neighbours at 0.3 each sums to 1.0, so flat
        // areas keep their brightness while differences from neighbours are amplified; the corner
        // weights are zero.
        Kernel kernel = new Kernel(3, 3, new float[] { 0.0f, -0.3f, 0.0f, -0.3f, 2.2f, -0.3f, 0.0f, -0.3f, 0.0f });
        // EDGE_NO_OP copies the one-pixel border unchanged, and the null destination makes filter
        // allocate a new image.
        BufferedImageOp op = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
        return op.filter(bi, null);
    }

}
