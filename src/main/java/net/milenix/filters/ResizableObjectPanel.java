package net.milenix.filters;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class ResizableObjectPanel extends BasicFilter {

	private static final long serialVersionUID = -2109546799471864726L;

	/** the resizable object which is the main part */
	protected ResizableObject resizableObject;

	/** the control for the resizable object */
	protected ResizableObjectControl resizableObjectControl;

	/** The upper left corner x */
	protected double X1;

	/** The upper left corner y */
	protected double Y1;

	/** The lower right corner x */
	protected double X2;

	/** The lower right corner y */
	protected double Y2;

	/** Sets whether to paint the outline or not */
	protected boolean showOutline = true;

	public ResizableObjectPanel() {
		// here you can set the properties of your filter
		super();
		name = "ResizableObjectPanel";
		author = "Alex Example";
		version = "1.0";
		description = "This is just for inheriting for other filters. This is not applicable.";
		prescale = false;
		postscale = false;

		// The object gets this panel as parent, so its cursor changes and coordinate updates come
		// back here.
		resizableObjectControl = new ResizableObjectControl(this);
		resizableObject = new ResizableObject();
		resizableObject.setParentPanel(this);
	}

	/**
	 * Passes the dimensions of the preview image to the resizable object and
	 * its control before setting the preview image.
	 */
	public void setPreviewImage(BufferedImage bi) {
		width = bi.getWidth();
		height = bi.getHeight();
		// The object and control get the preview's pixel size before the image is passed on,
		// because all their coordinates are fractions of it.
		resizableObject.setWidth(this.width);
		resizableObject.setHeight(this.height);
		resizableObjectControl.setObjectWidth(width);
		resizableObjectControl.setObjectHeight(height);
		super.setPreviewImage(bi);
	}

	public void paint(Graphics g) {
			g.drawImage(outputImage, 0, 0, null);
			// The outline is drawn over the filtered image; with showOutline false, only the image
			// is shown.
			if (showOutline)
				resizableObject.paint(g);
	}

	public void setCursor(Cursor cursor) {
		// Cursor handling goes to filterManager. ResizableObject compares the cursor read back
		// here to decide whether to render.
		filterManager.setCursor(cursor);
	}

	public Cursor getCursor() {
		return filterManager.getCursor();
	}

	/**
	 * Called by the object during mouse or key input. The control receives the object's sorted,
	 * clamped values.
	 */
	public void updateController(double x1, double y1, double x2, double y2) {
		this.X1 = x1;
		this.Y1 = y1;
		this.X2 = x2;
		this.Y2 = y2;
		resizableObjectControl.update(x1, y1, x2, y2);
		renderPreview();
	}

	public void updateObject(double x1, double y1, double x2, double y2) {
		this.X1 = x1;
		this.Y1 = y1;
		this.X2 = x2;
		this.Y2 = y2;
		resizableObject.update(x1, y1, x2, y2);
		// Clearing initial lets paint show an outline set from the control before any mouse press.
		resizableObject.setInitial(false);
		renderPreview();
	}

	public void keyPressed(KeyEvent event) {
		System.out.println(event);
		resizableObject.keyPressed(event);
	}

	public void keyReleased(KeyEvent event) {
		resizableObject.keyReleased(event);
	}

	public void keyTyped(KeyEvent event) {
		resizableObject.keyTyped(event);
	}

	public void mouseClicked(MouseEvent event) {
		resizableObject.mouseClicked(event);
	}

	public void mouseMoved(MouseEvent event) {
		resizableObject.mouseMoved(event);
	}

	public void mouseDragged(MouseEvent event) {
		resizableObject.mouseDragged(event);
	}

	public void mouseEntered(MouseEvent event) {
		resizableObject.mouseEntered(event);
	}

	public void mouseExited(MouseEvent event) {
		resizableObject.mouseExited(event);
	}

	public void mousePressed(MouseEvent event) {
		resizableObject.mousePressed(event);
	}

	public void mouseReleased(MouseEvent event) {
		resizableObject.mouseReleased(event);
	}

	public boolean isShowOutline() {
		return showOutline;
	}

	public void setShowOutline(boolean showOutline) {
		this.showOutline = showOutline;
	}

	/**
	 * @return Returns the x1.
	 */
	public double getX1() {
		return X1;
	}
	/**
	 * @param x1 The x1 to set.
	 */
	public void setX1(double x1) {
		X1 = x1;
	}
	/**
	 * @return Returns the y1.
	 */
	public double getY1() {
		return Y1;
	}
	/**
	 * @param y1 The y1 to set.
	 */
	public void setY1(double y1) {
		Y1 = y1;
	}
	/**
	 * @return Returns the x2.
	 */
	public double getX2() {
		return X2;
	}
	/**
	 * @param x2 The x2 to set.
	 */
	public void setX2(double x2) {
		X2 = x2;
	}
	/**
	 * @return Returns the y2.
	 */
	public double getY2() {
		return Y2;
	}
	/**
	 * @param y2 The y2 to set.
	 */
	public void setY2(double y2) {
		Y2 = y2;
	}

	public ResizableObject getResizableObject() {
		return resizableObject;
	}

	public void setResizableObject(ResizableObject resizableObject) {
		this.resizableObject = resizableObject;
	}
}
