package net.milenix.filters;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterManager;
import net.milenix.filterManager.FilterProperties;

/**
 * Base of every filter. The FilterManager hands it the preview image and passes it the mouse and
 * key events of the preview; the filter renders the preview, draws its overlay on it and gives it
 * back. renderImage(bi) is the filter itself, used for the preview and for the whole image.
 */
public class BasicFilter extends JComponent implements MouseListener, MouseMotionListener, KeyListener {

	private static final long serialVersionUID = 2837450124987310276L;

	protected String name, shortName, author, version, description;

	protected ImageIcon icon;

	protected FilterProperties.FilterCategory category;

	protected boolean prescale, postscale;

	protected FilterManager filterManager;

	/** The size of the preview image. */
	protected int width, height;

	/** The preview image the filter works on, and the last rendered preview. */
	protected BufferedImage inputImage, outputImage;

	public void setFilterManager(FilterManager filterManager) {
		this.filterManager = filterManager;
	}

	/**
	 * Called each time the filter is chosen, before its first preview.
	 */
	public void init() {
	}

	/**
	 * Called by the manager before it switches filters. It drops the references to the preview
	 * images.
	 */
	public void dispose() {
		inputImage = null;
		outputImage = null;
	}

	/**
	 * Returns the panel with the filter's controls, or null when it has none.
	 */
	public JPanel getControls() {
		return null;
	}

	public void setPreviewImage(BufferedImage bi) {
		// This is the manager's image itself, not a copy, so it must never be written to.
		// renderPreview works on a clone of it.
		inputImage = bi;
		width = bi.getWidth();
		height = bi.getHeight();
		renderPreview();
	}

	/**
	 * Renders the preview from a copy of the input, draws the overlay on it and shows it.
	 */
	public void renderPreview() {
		// The overlay is painted only on the rendered preview, so renderImage on the whole image
		// never contains it. This needs setFilterManager to have been called first.
		outputImage = renderPreview(cloneBufferedImage(inputImage));
		paint(outputImage.getGraphics());
		filterManager.setGUIImage(outputImage);
	}

	/**
	 * Subclasses override this when the preview must differ from the full render, as cropping
	 * shows the uncropped image.
	 */
	public BufferedImage renderPreview(BufferedImage bi) {
		return renderImage(bi);
	}

	/**
	 * Renders the preview again, after a setting changed.
	 */
	public void renderImage() {
		renderPreview();
	}

	/**
	 * Renders the filter on a whole image. The default leaves it as it is.
	 */
	public BufferedImage renderImage(BufferedImage bi) {
		return bi;
	}

	/**
	 * Goes through the manager, so it is only usable after setFilterManager.
	 */
	protected BufferedImage cloneBufferedImage(BufferedImage bi) {
		return filterManager.cloneBufferedImage(bi);
	}

	/**
	 * Draws the filter's overlay on the rendered preview.
	 */
	public void paint(Graphics g) {
	}

	public String getName() {
		return name;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent event) {
	}

	public void mouseMoved(MouseEvent event) {
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
	}
}
