/*
 * Image filter that mirrors the picture along either axis. Two flags choose which axes renderImage
 * reverses while it copies pixels into a new image of the same size and type. FlipControl buttons,
 * arrow keys or the setters change those flags. The toggle methods re-render at once through the
 * inherited renderImage(), while the plain setters only change the flags.
 */
package net.milenix.filters;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Ein Filter, der das Bild horizontal und vertikal spiegelbildlich anordnen kann.
 */
public class FlipFilterPlugin extends BasicFilter {

    private static final long serialVersionUID = -7157802824057671770L;
    protected FlipControl flipControl;
    protected boolean flipVertically = false;
    protected boolean flipHorizontally = false;

    public FlipFilterPlugin() {
        name = Msg.getString(this, "filters.flip.name");
        shortName = Msg.getString(this, "filters.flip.shortName");
        icon = new ImageIcon(getClass().getResource("res/flip.png"));

        author = "Alex Sample";
        version = "1.0";
        description = Msg.getString(this, "filters.flip.description");
        category = FilterProperties.FilterCategory.OTHER;
        prescale = true;
        postscale = false;

        // The control is built last, after the descriptive fields are set, and receives this
        // plugin so its buttons can call the toggles.
        flipControl = new FlipControl(this);
    }

    public JPanel getControls() {
        return flipControl;
    }

    /**
     * Each output pixel (x, y) reads source pixel (xStart + x*xMultiplier, yStart +
     * y*yMultiplier). With a horizontal flip on a 4-pixel-wide image, xStart is 3 and the
     * multiplier is -1, so output column 0 takes column 3 and column 3 takes column 0. With both
     * flags off the result is a plain copy.
     */
    public BufferedImage renderImage(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), in
                .getType());

        int yStart = 0, yMultiplier = 1;
        int xStart = 0, xMultiplier = 1;
        if (flipVertically) {
            yStart = in.getHeight() - 1;
            yMultiplier = -1;
        }
        if (flipHorizontally) {
            xStart = in.getWidth() - 1;
            xMultiplier = -1;
        }
        for (int x = 0; x < in.getWidth(); x++) {
            for (int y = 0; y < in.getHeight(); y++) {
                out.setRGB(x, y, in.getRGB(xStart + (x * xMultiplier), yStart + (y * yMultiplier)));
            }
        }

        return out;
    }

    public void flipVertically() {
        flipVertically = !flipVertically;

        renderImage();
    }

    public void flipHorizontally() {
        flipHorizontally = !flipHorizontally;

        renderImage();
    }

    /**
     * The left and right arrow keys, keypad ones included, toggle the vertical flag, and the up
     * and down keys toggle the horizontal flag; any other key does nothing.
     */
    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_KP_LEFT) || (e.getKeyCode() == KeyEvent.VK_LEFT) || (e.getKeyCode() == KeyEvent.VK_RIGHT) || (e.getKeyCode() == KeyEvent.VK_KP_RIGHT)) {
            flipVertically();
        } else if ((e.getKeyCode() == KeyEvent.VK_KP_UP) || (e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_KP_DOWN) || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
            flipHorizontally();
        }

    }

    // Getters and setters

    public boolean isFlipVertically() {
        return flipVertically;
    }

    public void setFlipVertically(boolean flipVertically) {
        this.flipVertically = flipVertically;
    }

    public boolean isFlipHorizontally() {
        return flipHorizontally;
    }

    public void setFlipHorizontally(boolean flipHorizontally) {
        this.flipHorizontally = flipHorizontally;
    }
}
