package net.milenix.filters;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The MultipleResizableCirclePanel is a MultipleResizableObjectPanel which uses
 * MultipleResizableCircleControl as controls for the user.
 */
public class MultipleResizableCirclePanel extends MultipleResizableObjectPanel {
	
	/**
	 * SerialVersionUID, used for saving.
	 */
	private static final long serialVersionUID = -1065478330671173810L;

	/**
	 * The controls for the use interface.
	 */
	protected MultipleResizableCircleControl multipleResizableCircleControl;

	/**
	 * The circle tool.
	 */
	protected ResizableCircle resizableCircle;

	/**
	 * Defines if the 2nd radius stuff should be showed.
	 */
	protected boolean showRadius2 = true;
	
	/**
	 * These start values are applied only to the first circle in the constructor. addObject does
	 * not use them.
	 */
	protected double initalX = 0;
	protected double initalY = 0;
	protected double initalRadius1 = 0.2;
	protected double initalRadius2 = 0.1;

	/**
	 * Initialize filter specific parameters, this resizableCircle, the
	 * MultipleResizableCircleControl.
	 */
	public MultipleResizableCirclePanel() {
		name = "MultipleResizableCirclePanel";
		author = "Sam Sample";
		version = "1.0";
		description = "This is just for inheriting for other filters. This is not applieable.";

		prescale = true;
		postscale = false;

		resizableCircle = new ResizableCircle();
		resizableCircle.setName(namePrefix + counter);
		counter++;
		resizableCircle.setParentPanel(this);
		resizableCircle.setShowRadius2(showRadius2);
		resizableCircle.setX1(initalX);
		resizableCircle.setY1(initalY);
		resizableCircle.setRadius(initalRadius1);
		resizableCircle.setRadius2(initalRadius2);
		// The first circle takes the place of the object the superclass put into objectVector.
		objectVector.clear();
		objectVector.add(resizableCircle);
		resizableObject = resizableCircle;
		hoveredOverObject = resizableObject;

		// This is the control returned by getControls.
		multipleResizableCircleControl = new MultipleResizableCircleControl(this);
	}
	
	/**
	 * Returns the controls for this filter.
	 */
	public JPanel getControls() {
		return multipleResizableCircleControl;
	}

	/**
	 * Adds an object to the list of objects. Overridden because of ResizableCircle.
	 */
	public void addObject() {
		// Nothing is added while the selected circle is still initial.
		if (!resizableObject.isInitial()) {
			resizableObject.setState(ResizableObject.NOTHING);

			resizableCircle = new ResizableCircle(width, height);
			resizableCircle.setParentPanel(this);
			resizableCircle.setShowRadius2(showRadius2);

			// Inserting at index 0 keeps the newest circle first, so it is checked first when
			// hit-testing. counter then advances so the next name differs.
			objectVector.add(0, resizableCircle);
			resizableCircle.setName(namePrefix + counter);
			resizableObject = resizableCircle;
			counter++;
		}
	}
	
	/**
	 * Paints the outline of the current circle.
	 */
	protected void paintOutline(Graphics g) {
		// Yellow at alpha 127 of 255 draws a half-transparent outline.
		g.setColor(new Color(255, 255, 127, 127));
		// The field is resynced with the current selection before drawing.
		resizableCircle = (ResizableCircle) resizableObject;
		int intX1 = (int) (resizableCircle.getOutX1() * (width - 1));
		int intY1 = (int) (resizableCircle.getOutY1() * (height - 1));
		// The radius is scaled by width only, matching the control. For example, width 201 and
		// radius 0.25 give 50 pixels and a 100 by 100 oval around the centre.
		int intRadius1 = (int) (resizableCircle.getRadiusOut() * (width - 1));
		g.drawOval(intX1 - intRadius1, intY1 - intRadius1, 2 * intRadius1, 2 * intRadius1);
	}

	/**
	 * Updates the current circle with new parameters.
	 * 
	 * @param x The new x position.
	 * @param y The new y position.
	 * @param radius The new main radius.
	 * @param radius2 The new secondary radius.
	 */
	public void updateCircle(double x, double y, double radius, double radius2) {
		resizableObject.update(x, y, radius, radius2);
		resizableObject.setInitial(false);
		renderPreview();
	}
	
	/**
	 * Passes the mouse movement to the object under the cursor, or to the
	 * selected object if no other object is hovered.
	 */
	public void mouseMoved(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		
		if (resizableObject != null) {
			// Other objects are checked only when the selected one is not initial and the cursor
			// lies outside its area widened by 5 pixels.
			if (!resizableObject.isInitial() && !(x >= (resizableObject.getOutX1() - (resizableObject.getObjectWidth() / 2)) * (width - 1) - 5 &&
					x <= (resizableObject.getOutX1() + (resizableObject.getObjectWidth() / 2)) * (width - 1) + 5 &&
					y >= (resizableObject.getOutY1() - (resizableObject.getObjectHeight() / 2)) * (height - 1) - 5 &&
					y <= (resizableObject.getOutY1() + (resizableObject.getObjectHeight() / 2)) * (height - 1) + 5)) {
				// The first hit in objectVector order wins.
				for (int i = 0; i < objectVector.size(); i++) {
					if (x >= (objectVector.get(i).getOutX1() - (objectVector.get(i).getObjectWidth() / 2)) * (width - 1) - 5 &&
							x <= (objectVector.get(i).getOutX1() + (objectVector.get(i).getObjectWidth() / 2)) * (width - 1) + 5 &&
							y >= (objectVector.get(i).getOutY1() - (objectVector.get(i).getObjectHeight() / 2)) * (height - 1) - 5 &&
							y <= (objectVector.get(i).getOutY1() + (objectVector.get(i).getObjectHeight() / 2)) * (height - 1) + 5) {
						// The previously hovered object is reset to NOTHING before the hover
						// moves.
						hoveredOverObject.setState(ResizableObject.NOTHING);
						hoveredOverObject = objectVector.get(i);
						hoveredOverObject.mouseMoved(event);
						return;						
					}
				}
				
				// When nothing is hit, the hover falls back to the selected object.
				hoveredOverObject.setState(ResizableObject.NOTHING);
				hoveredOverObject = resizableObject;
				resizableObject.mouseMoved(event);				
			} else {
				hoveredOverObject.setState(ResizableObject.NOTHING);
				hoveredOverObject = resizableObject;
				resizableObject.mouseMoved(event);	
			}
		}
	}

	/**
	 * Selects the object under the cursor and passes the event to it. If no
	 * object is hit and emptyClickCreatesNewObject is set, a new object is created.
	 */
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();

		if (resizableObject != null) {
			if (!resizableObject.isInitial() && !(x >= (resizableObject.getOutX1() - (resizableObject.getObjectWidth() / 2)) * (width - 1) - 5 &&
					x <= (resizableObject.getOutX1() + (resizableObject.getObjectWidth() / 2)) * (width - 1) + 5 &&
					y >= (resizableObject.getOutY1() - (resizableObject.getObjectHeight() / 2)) * (height - 1) - 5 &&
					y <= (resizableObject.getOutY1() + (resizableObject.getObjectHeight() / 2)) * (height - 1) + 5)) {
				for (int i = 0; i < objectVector.size(); i++) {
					if (x >= (objectVector.get(i).getOutX1() - (objectVector.get(i).getObjectWidth() / 2)) * (width - 1) - 5 &&
							x <= (objectVector.get(i).getOutX1() + (objectVector.get(i).getObjectWidth() / 2)) * (width - 1) + 5 &&
							y >= (objectVector.get(i).getOutY1() - (objectVector.get(i).getObjectHeight() / 2)) * (height - 1) - 5 &&
							y <= (objectVector.get(i).getOutY1() + (objectVector.get(i).getObjectHeight() / 2)) * (height - 1) + 5) {
						// selectObject switches the selection before the press is forwarded, so
						// the hit object receives it.
						selectObject(i);
						resizableObject.mousePressed(event);					
						return;
					}
				}
				// The repeated call handles the press for the new circle. The recursion ends only
				// because a new circle reports isInitial() and takes the else branch.
				if (emptyClickCreatesNewObject) {
					addObject();
					mousePressed(event);
					multipleResizableObjectControl.checkButtons();
					renderPreview();
				} else {
					resizableObject.mousePressed(event);
				}
			} else {
				resizableObject.mousePressed(event);
			}
		}
	}

	/**
	 * Disposes the filter.
	 */
	public void dispose() {
		super.dispose();
		// The reference is dropped after the parent has disposed.
		resizableCircle = null;
	}

	/**
	 * Get the resizableCircle.
	 * 
	 * @return The resizableCircle.
	 */
	public ResizableCircle getResizableCircle() {
		// This returns the current selection, not the resizableCircle field. The cast fails for
		// any other object type.
		return (ResizableCircle) resizableObject;
	}

	/**
	 * Gets the showRadius2 attribute.
	 * 
	 * @return true if showRadius2 is true.
	 */
	public boolean isShowRadius2() {
		return showRadius2;
	}

	/**
	 * Sets the showRadius2.
	 * 
	 * @param showRadius2 The new value for showRadius2.
	 */
	public void setShowRadius2(boolean showRadius2) {
		this.showRadius2 = showRadius2;
	}

	/**
	 * @return the initalX
	 */
	public double getInitalX() {
		return initalX;
	}

	/**
	 * @param initalX the initalX to set
	 */
	public void setInitalX(double initalX) {
		this.initalX = initalX;
	}

	/**
	 * @return the initalY
	 */
	public double getInitalY() {
		return initalY;
	}

	/**
	 * @param initalY the initalY to set
	 */
	public void setInitalY(double initalY) {
		this.initalY = initalY;
	}

	/**
	 * @return the initalRadius1
	 */
	public double getInitalRadius1() {
		return initalRadius1;
	}

	/**
	 * @param initalRadius1 the initalRadius1 to set
	 */
	public void setInitalRadius1(double initalRadius1) {
		this.initalRadius1 = initalRadius1;
	}

	/**
	 * @return the initalRadius2
	 */
	public double getInitalRadius2() {
		return initalRadius2;
	}

	/**
	 * @param initalRadius2 the initalRadius2 to set
	 */
	public void setInitalRadius2(double initalRadius2) {
		this.initalRadius2 = initalRadius2;
	}

	/**
	 * Returns the multipleResizableCircleControl.
	 * 
	 * @return The multipleResizableCircleControl.
	 */
	public MultipleResizableCircleControl getMultipleResizableCircleControl() {
		return multipleResizableCircleControl;
	}

	/**
	 * Sets the resizableCircle.
	 * 
	 * @param resizableCircle The resizableCircle.
	 */
	public void setResizableCircle(ResizableCircle resizableCircle) {
		this.resizableCircle = resizableCircle;
	}

}
