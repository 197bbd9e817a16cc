/*
 * Control panel for GammaFilterPlugin with one overall gamma slider, three per-channel sliders and
 * a checkbox that switches between them. Each slider or checkbox event in actionPerformed copies
 * the chosen gamma values into this panel's gammaValue fields and into the plugin's setters, then
 * asks the plugin to re-render. The overall slider always sets the plugin's alpha gamma. While the
 * checkbox is clear it also sets red, green and blue, and the channel sliders and labels stay
 * disabled.
 */
package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import net.milenix.filters.components.GammaSlider;

import se.datadosen.milenix.Msg;

/**
 * Die Klasse stellt Steuerbuttons für den GammaFilter bereit.
 * 
 * @see GammaFilterPlugin
 */
public class GammaControl extends FilterControl {

    private static final long serialVersionUID = 2472355637938881568L;

    protected GammaFilterPlugin gammaFilterPlugin;
    protected GammaSlider sliderAll, sliderRed, sliderGreen, sliderBlue;
    protected JLabel labelRed, labelGreen, labelBlue;
    protected JButton resetAll;
    protected JCheckBox individualSettings;
    /**
     * Last values sent to the plugin; 1 matches the plugin's own starting values.
     */
    protected double gammaValueAll = 1, gammaValueRed = 1, gammaValueGreen = 1, gammaValueBlue = 1;

    /**
     * Builds no components and stores no plugin, so init and addGammaControls must be called
     * before any event is handled.
     */
    public GammaControl() {

    }

    public GammaControl(GammaFilterPlugin gammaFilterPlugin) {
        init(gammaFilterPlugin);

        addGammaControls();
    }

    
    /**
     * All four sliders get width 132, no painted labels, no reset button of their own, and this
     * panel as action listener. The channel sliders and their labels start disabled to match the
     * checkbox, which starts cleared. The checkbox has no text; the label added right after it
     * carries the caption.
     */
    protected void addGammaControls() {
        sliderAll = new GammaSlider(JSlider.HORIZONTAL);
        sliderAll.getSlider().setPaintLabels(false);
        sliderAll.setSliderWidth(132);
        sliderAll.removeResetButton();
        sliderAll.addActionListener(this);
        
        sliderRed = new GammaSlider(JSlider.HORIZONTAL);
        sliderRed.getSlider().setPaintLabels(false);
        sliderRed.setSliderWidth(132);
        sliderRed.removeResetButton();
        sliderRed.setEnabled(false);
        sliderRed.addActionListener(this);
        
        sliderGreen = new GammaSlider(JSlider.HORIZONTAL);
        sliderGreen.getSlider().setPaintLabels(false);
        sliderGreen.setSliderWidth(132);
        sliderGreen.removeResetButton();
        sliderGreen.setEnabled(false);
        sliderGreen.addActionListener(this);
        
        sliderBlue = new GammaSlider(JSlider.HORIZONTAL);
        sliderBlue.getSlider().setPaintLabels(false);
        sliderBlue.setSliderWidth(132);
        sliderBlue.removeResetButton();
        sliderBlue.setEnabled(false);
        sliderBlue.addActionListener(this);

        labelRed = new JLabel(Msg.getString(this, "filters.gamma.gammaRed"));
        labelRed.setEnabled(false);
        labelGreen = new JLabel(Msg.getString(this, "filters.gamma.gammaGreen"));
        labelGreen.setEnabled(false);
        labelBlue = new JLabel(Msg.getString(this, "filters.gamma.gammaBlue"));
        labelBlue.setEnabled(false);

        individualSettings = new JCheckBox();
        individualSettings.addActionListener(this);
        resetAll = new JButton(Msg.getString(this, "filters.colorAdjustment.resetAll"));
        resetAll.addActionListener(this);

        this.add(new JLabel(Msg.getString(this, "filters.gamma.gammaAll")));
        this.add("br", sliderAll);
        this.add("br", individualSettings);
        this.add(new JLabel(Msg.getString(this, "filters.gamma.enable")));
        
        this.add("br", labelRed);
        this.add("br", sliderRed);
        this.add("br", labelGreen);
        this.add("br", sliderGreen);
        this.add("br", labelBlue);
        this.add("br", sliderBlue);
        
        this.add("br", resetAll);
    }

    protected void init(GammaFilterPlugin gammaFilterPlugin) {
        this.gammaFilterPlugin = gammaFilterPlugin;

        super.init(gammaFilterPlugin);
    }
    
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        // For the overall slider, alpha always follows its value. The three colour channels follow
        // only in shared mode, so in individual mode moving it changes alpha alone.
        if (e.getSource() == sliderAll) {
            gammaValueAll = sliderAll.getResultingGamma();
            gammaFilterPlugin.setGammaAlpha(gammaValueAll);
            if (!individualSettings.isSelected()) {
                gammaValueRed = gammaValueAll;
                gammaFilterPlugin.setGammaR(gammaValueRed);
                gammaValueGreen = gammaValueAll;
                gammaFilterPlugin.setGammaG(gammaValueGreen);
                gammaValueBlue = gammaValueAll;
                gammaFilterPlugin.setGammaB(gammaValueBlue);
            }
            
            gammaFilterPlugin.renderImage();
        } else if (e.getSource() == sliderRed) {
            gammaValueRed = sliderRed.getResultingGamma();
            gammaFilterPlugin.setGammaR(gammaValueRed);
            
            gammaFilterPlugin.renderImage();
        } else if (e.getSource() == sliderGreen) {
            gammaValueGreen = sliderGreen.getResultingGamma();
            gammaFilterPlugin.setGammaG(gammaValueGreen);
            
            gammaFilterPlugin.renderImage();
        } else if (e.getSource() == sliderBlue) {
            gammaValueBlue = sliderBlue.getResultingGamma();
            gammaFilterPlugin.setGammaB(gammaValueBlue);
            
            gammaFilterPlugin.renderImage();
        } else if (e.getSource() == individualSettings) {
            sliderRed.setEnabled(individualSettings.isSelected());
            sliderGreen.setEnabled(individualSettings.isSelected());
            sliderBlue.setEnabled(individualSettings.isSelected());
            
            labelRed.setEnabled(individualSettings.isSelected());
            labelGreen.setEnabled(individualSettings.isSelected());
            labelBlue.setEnabled(individualSettings.isSelected());
            
            if (!individualSettings.isSelected()) {
                gammaValueRed = gammaValueAll;
                gammaValueGreen = gammaValueAll;
                gammaValueBlue = gammaValueAll;
            } else {
                gammaValueRed = sliderRed.getResultingGamma();
                gammaValueGreen = sliderGreen.getResultingGamma();
                gammaValueBlue = sliderBlue.getResultingGamma();
            }
                
            gammaFilterPlugin.setGammaR(gammaValueRed);
            gammaFilterPlugin.setGammaG(gammaValueGreen);
            gammaFilterPlugin.setGammaB(gammaValueBlue);

            gammaFilterPlugin.renderImage();
        } else if (e.getSource() == resetAll) {
            sliderAll.reset();
            sliderRed.reset();
            sliderGreen.reset();
            sliderBlue.reset();
            
            sliderRed.setEnabled(false);
            sliderGreen.setEnabled(false);
            sliderBlue.setEnabled(false);
            labelRed.setEnabled(false);
            labelGreen.setEnabled(false);
            labelBlue.setEnabled(false);
            
            individualSettings.setSelected(false);
        }
    }
    
}
