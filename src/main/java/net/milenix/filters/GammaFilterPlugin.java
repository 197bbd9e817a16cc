/*
 * Applies gamma correction to all four ARGB channels, each with its own exponent held in
 * gammaAlpha, gammaR, gammaG and gammaB. GammaControl sets these before requesting a re-render.
 * renderImage first turns each exponent into a 256-entry lookup table through calculateGamma. It
 * then maps every pixel's channels through the tables into a new image of the same size and type.
 */
package net.milenix.filters;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Gamma Korrektur.
 */
public class GammaFilterPlugin extends BasicFilter {

    private static final long serialVersionUID = 7863546541947760848L;

    protected GammaControl gammaControl;
    protected double gammaAlpha = 1, gammaR = 1, gammaG = 1, gammaB = 1;

    public GammaFilterPlugin() {
        name = Msg.getString(this, "filters.gamma.name");
        shortName = Msg.getString(this, "filters.gamma.shortName");
        icon = new ImageIcon(getClass().getResource("res/gamma.png"));

        author = "Alex Sample";
        version = "1.0";
        description = Msg.getString(this, "filters.gamma.description");
        category = FilterProperties.FilterCategory.ADVANCED;
        prescale = true;
        postscale = false;

        gammaControl = new GammaControl(this);
    }

    public JPanel getControls() {
        return gammaControl;
    }

    /**
     * Returns the input instead of a copy, because renderImage only reads it and writes its result
     * to a new image.
     */
    @Override
    protected BufferedImage cloneBufferedImage(BufferedImage bi) {
        return bi;
    }

    public BufferedImage renderImage(BufferedImage bi) {
        int w, h, alpha, r, g, b, rgb;
        int alphas[] = new int[256];
        int reds[] = new int[256];
        int greens[] = new int[256];
        int blues[] = new int[256];

        w = bi.getWidth();
        h = bi.getHeight();
        BufferedImage out = new BufferedImage(w, h, bi.getType());

        // The tables are built once per render, so each pixel needs only four array lookups
        // instead of four pow calls.
        for (int i = 0; i < 256; i++) {
            alphas[i] = calculateGamma(i, gammaAlpha);
            reds[i] = calculateGamma(i, gammaR);
            greens[i] = calculateGamma(i, gammaG);
            blues[i] = calculateGamma(i, gammaB);
         }
        
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                rgb = bi.getRGB(x, y);
                // The mask is a long, so the int pixel's sign bit cannot make the shifted alpha
                // negative; the value stays within 0 to 255 and is a valid table index.
                alpha = (int) ((rgb & 0xFF000000L) >> 24);
                r = (rgb & 0xFF0000) >> 16;
                g = (rgb & 0xFF00) >> 8;
                b = rgb & 0xFF;
                
                alpha = alphas[alpha];
                r = reds[r];
                g = greens[g];
                b = blues[b];

                rgb = ((alpha & 0xFF) << 24) | ((r & 0xFF) << 16)| ((g & 0xFF) << 8)| (b & 0xFF);

                out.setRGB(x, y, rgb);
            }
        }

        return out;
    }

    /**
     * Computes 255 * (color/255)^(1/gamma), truncated and clamped to 0..255. Gamma 1 returns color
     * unchanged. Gamma 2 maps 64 to 255 * sqrt(64/255) = 127.75, stored as 127, so values above 1
     * brighten the mid tones.
     */
    private int calculateGamma(int color, double gamma) {
        int val = (int)(255.0 * Math.pow(color, 1.0 / gamma) / Math.pow(255.0, 1 / gamma));
        if (val > 255) { val = 255; } 
        else if (val < 0) { val = 0; }
        return val;
    }
    
    // Getter und Setter
    
    public double getGammaAlpha() {
        return gammaAlpha;
    }

    public void setGammaAlpha(double gammaAlpha) {
        this.gammaAlpha = gammaAlpha;
    }

    public double getGammaR() {
        return gammaR;
    }

    public void setGammaR(double gammaR) {
        this.gammaR = gammaR;
    }

    public double getGammaG() {
        return gammaG;
    }

    public void setGammaG(double gammaG) {
        this.gammaG = gammaG;
    }

    public double getGammaB() {
        return gammaB;
    }

    public void setGammaB(double gammaB) {
        this.gammaB = gammaB;
    }
    
}
