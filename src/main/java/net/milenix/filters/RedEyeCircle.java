package net.milenix.filters;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * This class extends from the {@link ResizableCircle} though it lacks of the
 * oval option.<br>
 * In addition it holds the values for adjusting the red eye effect.<br>
 */
public class RedEyeCircle extends ResizableCircle {

	private static final long serialVersionUID = 6012133226384935520L;

	/**
	 * The first adjustable value of the red eye effect.<br>
	 * 
	 * @see #value2
	 */
	protected double value1 = 1.0;

	/**
	 * The second adjustable value of the red eye effect.<br>
	 * 
	 * @see #value1
	 */
	protected double value2 = 0.6;
	
	/**
	 * The value factor of the red eye effect.
	 */
	protected double valueFactor = 0.5;
	
	/**
	 * The maximum gap of the red eye effect.
	 */
	protected double MaxGap = 0.1;
	
	/**
	 * Constructor
	 */
	public RedEyeCircle() {
		super();
		// Red eye circles start with a radius of 0.05 relative to the image and hide the second
		// radius, so they stay circular.
		Radius = 0.05;
		showRadius2 = false;
	}

	/**
	 * Constructor<br>
	 * 
	 * @param imgWidth Sets the {@link #width} to this value.
	 * @param imgHeight Sets the {@link #height} to this value.
	 */
	public RedEyeCircle(
			int imgWidth,
			int imgHeight) {
		super(imgWidth, imgHeight);
		Radius = 0.05;
		showRadius2 = false;
	}
	
	/**
	 * Sets the mouse cursor according to the position of the mouse on the
	 * circle and repaints the preview if the cursor changed.
	 */
	@Override
	protected void setMouseCursor(
			MouseEvent event) {
		position = checkState(
				event.getX(),
				event.getY());
		Cursor oldCursor = parentPanel.getCursor();
		// MAKE and IN are the outside and inside of the circle; each RESIZE_ position and its
		// ring partner share a resize cursor.
		if (position == MAKE) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.CROSSHAIR_CURSOR));
		} else if (position == IN) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.MOVE_CURSOR));
		} else if (position == RESIZE_NW
				|| position == RESIZE_NW_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.NW_RESIZE_CURSOR));
		} else if (position == RESIZE_NE
				|| position == RESIZE_NE_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.NE_RESIZE_CURSOR));
		} else if (position == RESIZE_SE
				|| position == RESIZE_SE_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.SE_RESIZE_CURSOR));
		} else if (position == RESIZE_SW
				|| position == RESIZE_SW_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.SW_RESIZE_CURSOR));
		} else if (position == RESIZE_N
				|| position == RESIZE_N_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.N_RESIZE_CURSOR));
		} else if (position == RESIZE_E
				|| position == RESIZE_E_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.E_RESIZE_CURSOR));
		} else if (position == RESIZE_S
				|| position == RESIZE_S_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.S_RESIZE_CURSOR));
		} else if (position == RESIZE_W
				|| position == RESIZE_W_2) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.W_RESIZE_CURSOR));
		} else {
			parentPanel.setCursor(Cursor.getPredefinedCursor(
					Cursor.CROSSHAIR_CURSOR));
		}
		// Cursors from getPredefinedCursor are shared instances, so the identity check detects an
		// actual change and avoids rerendering on every move.
		if (oldCursor != parentPanel.getCursor()) {
			parentPanel.renderPreview();
		}
	}

	/**
	 * Gets the value1
	 * 
	 * @return The value1.
	 */
	public double getValue1() {
		return value1;
	}

	/**
	 * Sets the value1
	 * 
	 * @param value1 The value1 to set.
	 */
	public void setValue1(
			double value1) {
		this.value1 = value1;
	}

	/**
	 * Gets the value2.
	 * 
	 * @return The value2.
	 */
	public double getValue2() {
		return value2;
	}

	/**
	 * Sets the value2.
	 * 
	 * @param value2 The value2 to set.
	 */
	public void setValue2(
			double value2) {
		this.value2 = value2;
	}

	/**
	 * Gets the valueFactor.
	 * 
	 * @return The valueFactor.
	 */
	public double getValueFactor() {
		return valueFactor;
	}

	/**
	 * Sets the valueFactor.
	 * 
	 * @param valueFactor The valueFactor to set.
	 */
	public void setValueFactor(double valueFactor) {
		this.valueFactor = valueFactor;
	}

	/**
	 * Gets the maxGap.
	 * 
	 * @return The maxGap.
	 */
	public double getMaxGap() {
		return MaxGap;
	}

	/**
	 * Sets the maxGap.
	 * 
	 * @param maxGap The maxGap to set.
	 */
	public void setMaxGap(double maxGap) {
		MaxGap = maxGap;
	}	
}
