package net.milenix.filters;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Base control of the filters with resizable objects. It keeps the geometry the panel reports,
 * as fractions of the preview, and the preview's pixel size.
 */
public class ResizableObjectControl extends FilterControl implements KeyListener {

	private static final long serialVersionUID = 6093425571908384177L;

	/** The upper left corner, or centre for circles. */
	protected double X1, Y1;

	/** The pixel size of the preview image. */
	protected int objectWidth, objectHeight;

	/** The object the control shows. */
	protected ResizableObject resizableObject;

	public ResizableObjectControl() {
	}

	public ResizableObjectControl(ResizableObjectPanel resizableObjectPanel) {
		init(resizableObjectPanel);
	}

	/**
	 * Only the first point is kept here. Subclasses read the other two arguments as they need, as
	 * a second corner or as a size.
	 */
	public void update(double x1, double y1, double x2, double y2) {
		X1 = x1;
		Y1 = y1;
	}

	/**
	 * These are pixel sizes, needed to turn the fractional geometry into pixels.
	 */
	public void setObjectWidth(int objectWidth) {
		this.objectWidth = objectWidth;
	}

	public void setObjectHeight(int objectHeight) {
		this.objectHeight = objectHeight;
	}

	public void adjustResizableObject(ResizableObject resizableObject) {
		this.resizableObject = resizableObject;
	}

	/**
	 * The key methods are empty so a subclass overrides only the ones it needs.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
