/*
 * Converts an image to gray with a ColorConvertOp into the gray colour space and writes the result
 * into a new TYPE_INT_RGB image of the same size; the input image is left unmodified.
 */
package net.milenix.filters;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

import javax.swing.ImageIcon;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Konvertiert das Eingangsbild in Graustufen
 */
public class GrayScaleFilterPlugin extends BasicFilter {

    private static final long serialVersionUID = 1720559385062856569L;

    public GrayScaleFilterPlugin() {
        name = Msg.getString(this, "filters.grayScale.name");
        shortName = Msg.getString(this, "filters.grayScale.shortName");
        icon = new ImageIcon(getClass().getResource("res/grayscale.png"));
        author = "Alex Sample";
        version = "1.0";
        description = Msg.getString(this, "filters.grayScale.description");
        category = FilterProperties.FilterCategory.OTHER;
        prescale = true;
        postscale = true;
        
    }

    public BufferedImage renderImage(BufferedImage bi) {
        // A Graphics2D is created only to read the image's rendering hints for the conversion, and
        // it is disposed at once because nothing is drawn with it.
        Graphics2D g = bi.createGraphics();

        // Die RenderingHints, welche später übergeben werden
        RenderingHints rhs = g.getRenderingHints();
        g.dispose();

        // Der Farbraum, der später benutzt werden soll
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        
        // Die neue ColorConvertOp Instanz 
        ColorConvertOp theOp = new ColorConvertOp(cs, rhs);

        // The destination type has no alpha channel, so any transparency of the input is dropped
        // and the gray result is stored as RGB.
        BufferedImage dstImg = new BufferedImage(bi.getWidth(),
            bi.getHeight(), BufferedImage.TYPE_INT_RGB);
        
        // Das neue "Bild" 
        theOp.filter(bi, dstImg);

        return dstImg;
    }
}
