package net.milenix.filters;

/**
 * The MultipleResizableBoxPanel is a MultipleResizableObjectPanel which holds
 * MultipleResizableBoxControl as controls for the user.
 */
public class MultipleResizableBoxPanel extends MultipleResizableObjectPanel {
	
	/**
	 * SerialVersionUID, used for saving the object.
	 */
	private static final long serialVersionUID = -4545036738030752700L;

	/**
	 * The controls for the user.
	 */
	protected MultipleResizableBoxControl multipleResizableBoxControl;
	
	/**
	 * The ResizableBox instance that is presented to the user.
	 */
	protected ResizableBox resizableBox;
	
	/**
	 * Start coordinates for every new box. The constructor applies them to the first box and
	 * addObject applies them to each later one.
	 */
	protected double initalX1 = 0;
	protected double initalY1 = 0;
	protected double initalX2 = 0.5;
	protected double initalY2 = 0.5;
	
	/**
	 * Initializes filter parameters, resizableBox and multipleResizableBoxControl.
	 */
	public MultipleResizableBoxPanel() {
		name = "MultipleResizableBoxPanel";
		author = "Sam Sample";
		version = "1.0";
		description = "This is just for inheriting for other filters. This is not applieable.";

		prescale = true;
		postscale = false;
		
		resizableBox = new ResizableBox();
		
		multipleResizableBoxControl = new MultipleResizableBoxControl(this);
		namePrefix = "Resizable Box ";
		// The first box is named with counter - 1. addObject names each later box with counter and
		// then increments it.
		resizableBox.setName(namePrefix + (counter - 1));
		
		resizableBox.setParentPanel(this);
		
		resizableBox.setX1(initalX1); resizableBox.setY1(initalY1); resizableBox.setX2(initalX2); resizableBox.setY2(initalY2);
		
		// The selected and hovered object both start as this box, so mouse handling begins on it.
		resizableObject = resizableBox;
		objectVector.set(0, resizableBox);
		hoveredOverObject = resizableObject;
	}
	
	/**
	 * Adds an object to the list of objects.
	 * Overridden to use ResizableBox.
	 */
	public void addObject() {
		// Nothing is added while the selected object is still initial. A new box is added only
		// after the current one has been edited.
		if (!resizableObject.isInitial()) {
			// The object that is losing the selection is put back to NOTHING before the new box
			// takes over.
			resizableObject.setState(ResizableObject.NOTHING);
			
			resizableBox = new ResizableBox(width, height);
			resizableBox.setName(namePrefix + counter);
			resizableBox.setParentPanel(this);
			resizableBox.setX1(initalX1); resizableBox.setY1(initalY1); resizableBox.setX2(initalX2); resizableBox.setY2(initalY2);

			// Inserting at index 0 keeps the newest box first in objectVector.
			objectVector.add(0, resizableBox);
			resizableObject = resizableBox;
			counter++;
		}
	}
	
	/**
	 * Set the controls to the ones passed as parameter.
	 * 
	 * @param multipleResizableBoxControl The new controls for this class.
	 */
	public void setMultipleResizableBoxControl(MultipleResizableBoxControl multipleResizableBoxControl) {
		this.multipleResizableBoxControl = multipleResizableBoxControl;
	}

	/**
	 * Updates the box with the new parameters.
	 * 
	 * @param x The new x position.
	 * @param y The new y position.
	 * @param width The new width.
	 * @param height The new height.
	 */
	public void updateObject(int x, int y, int width, int height) {
		resizableObject.update(x, y, width, height);
		// Clearing the initial flag lets addObject create further boxes after this one.
		resizableObject.setInitial(false);
		renderPreview();
	}
	
	/**
	 * Returns the resizableBox.
	 * 
	 * @return The resizableBox.
	 */
	public ResizableBox getResizableBox() {
		// This returns the current selection, which need not be the resizableBox field. The cast
		// fails if the selection is not a ResizableBox.
		return (ResizableBox) resizableObject;
	}

	/**
	 * Gets the initialX1.
	 * 
	 * @return the initialX1.
	 */
	public double getInitalX1() {
		return initalX1;
	}

	/**
	 * Sets the initialX1.
	 * 
	 * @param initalX1 The initialX1.
	 */
	public void setInitalX1(double initalX1) {
		this.initalX1 = initalX1;
	}

	/**
	 * Gets the initialY1.
	 * 
	 * @return The initialY1.
	 */
	public double getInitalY1() {
		return initalY1;
	}

	/**
	 * Sets the initialY1.
	 * 
	 * @param initalY1 The initialY1.
	 */
	public void setInitalY1(double initalY1) {
		this.initalY1 = initalY1;
	}

	/**
	 * Gets the initialX2.
	 * 
	 * @return The initialX2.
	 */
	public double getInitalX2() {
		return initalX2;
	}

	/**
	 * Sets the inital x position of the point 2.
	 * 
	 * @param initalX2 The initial x position of point 2.
	 */
	public void setInitalX2(double initalX2) {
		this.initalX2 = initalX2;
	}

	/**
	 * Gets the initial y position of point 2.
	 * 
	 * @return The initial y position of point 2.
	 */
	public double getInitalY2() {
		return initalY2;
	}

	/**
	 * Sets the initial y position of point 2.
	 * 
	 * @param initalY2 The initial y position of point 2.
	 */
	public void setInitalY2(double initalY2) {
		this.initalY2 = initalY2;
	}

	/**
	 * Sets the ResizableBox.
	 * 
	 * @param resizableBox The new ResizableBox.
	 */
	public void setResizableBox(ResizableBox resizableBox) {
		this.resizableBox = resizableBox;
	}

}
