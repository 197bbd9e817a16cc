/*
 * Keeps a resizable box, this panel's corner fields and the box's control in step, in both
 * directions. updateController turns the box's corners into an origin and size for the control,
 * and updateObject turns the control's origin and size back into corners. Both then redraw the
 * preview.
 */
package net.milenix.filters;

import javax.swing.JPanel;

public class BoxPanel extends ResizableObjectPanel {

	private static final long serialVersionUID = -4709218896876154263L;

	protected ResizableBox resizableBox;

	protected BoxControl boxControl = new BoxControl(this);

	public BoxPanel() {
		this.resizableBox = new ResizableBox();
		this.resizableBox.setParentPanel(this);
		this.resizableObject = resizableBox;
	}

	public JPanel getControls() {
		return this.boxControl;
	}

	public ResizableBox getResizableBox() {
		return resizableBox;
	}

	public void setResizableBox(ResizableBox resizableBox) {
		this.resizableBox = resizableBox;
	}

	public void updateController(double x1, double y1, double x2, double y2) {
		this.X1 = x1;
		this.Y1 = y1;
		this.X2 = x2;
		this.Y2 = y2;
		// Corners become an origin and a size: (0.2, 0.1) to (0.7, 0.6) gives width 0.5 and height
		// 0.5.
		this.resizableObjectControl.update(x1, y1, x2 - x1, y2 - y1);
		this.renderPreview();
	}

	public void updateObject(double x1, double y1, double width, double height) {
		this.X1 = x1;
		this.Y1 = y1;
		this.X2 = width + x1;
		this.Y2 = height + y1;
		this.resizableObject.update(x1, y1, width + x1, height + y1);
		this.resizableObject.setInitial(false);
		this.renderPreview();
	}

}
