/*
 * Panel of two buttons that drive a FlipFilterPlugin. The plugin-taking constructor first stores
 * the plugin through init and then builds the buttons. Each click goes through actionPerformed to
 * the plugin's matching toggle, which flips a flag and re-renders.
 */
package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import se.datadosen.milenix.Msg;

/**
 * Die Klasse stellt Steuerbuttons für den FlipFilter bereit.
 * 
 * @see FlipFilterPlugin
 */
public class FlipControl extends FilterControl {

    private static final long serialVersionUID = -8762814379216308341L;

    protected FlipFilterPlugin flipFilterPlugin;
    protected JButton flipVertically, flipHorizontally;

    /**
     * Leaves flipFilterPlugin null and adds no buttons, so init and addFlipControls must run
     * before any click can reach a plugin.
     */
    public FlipControl() {
        super();

    }

    public FlipControl(FlipFilterPlugin flipFilterPlugin) {
        init(flipFilterPlugin);

        addFlipControls();
    }

    /**
     * Keeps a FlipFilterPlugin-typed reference, which actionPerformed needs to call the two
     * toggles, then passes the plugin on to the base init.
     */
    protected void init(FlipFilterPlugin flipFilterPlugin) {
        this.flipFilterPlugin = flipFilterPlugin;

        super.init(flipFilterPlugin);
    }

    public void addFlipControls() {
        ImageIcon icon = new ImageIcon(getClass().getResource("res/flip.png"));
        ImageIcon icon2 = new ImageIcon(getClass().getResource("res/flip2.png"));

        flipVertically = new JButton(Msg.getString(this, "filters.flip.flipVertically"), icon2);
        flipHorizontally = new JButton(Msg.getString(this, "filters.flip.flipHorizontally"), icon);

        flipVertically.addActionListener(this);
        flipHorizontally.addActionListener(this);

        this.add(flipHorizontally);
        this.add("br", flipVertically);
    }

    /**
     * The base handler runs first; the event source is then compared by identity with both
     * buttons, and any other source leaves the flip state unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        if (e.getSource() == flipVertically) {
            flipFilterPlugin.flipVertically();
        } else if (e.getSource() == flipHorizontally) {
            flipFilterPlugin.flipHorizontally();
        }
    }
    
    
}
