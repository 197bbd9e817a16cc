package net.milenix.filters;

/**
 * Control of a box panel: keeps the box's corner and size that BoxPanel.updateController sends.
 */
public class BoxControl extends ResizableObjectControl {

	private static final long serialVersionUID = -1517265395338232764L;

	protected double boxWidth, boxHeight;

	public BoxControl() {
	}

	public BoxControl(BoxPanel boxPanel) {
		init(boxPanel);
	}

	/**
	 * The superclass keeps only the corner. Here the third and fourth arguments are a size, not a
	 * second corner.
	 */
	public void update(double x1, double y1, double boxWidth, double boxHeight) {
		super.update(x1, y1, boxWidth, boxHeight);
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
	}
}
