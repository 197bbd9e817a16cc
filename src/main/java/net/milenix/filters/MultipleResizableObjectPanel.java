package net.milenix.filters;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class is just for inheriting from it.<br>
 * This is no real filter! <br>
 * <br>
 * It may be used for maintaining multiple {@link ResizableObject}s.<br>
 */

public class MultipleResizableObjectPanel extends ResizableObjectPanel {

	private static final long serialVersionUID = -7820278572564980535L;

	/**
	 * MultipleResizableObjectControl
	 */
	protected MultipleResizableObjectControl multipleResizableObjectControl;

	/**
	 * The prefix for all {@link ResizableObject}s when the are newly created
	 * and the user doesn't have the chance to set a special name.
	 */
	protected String namePrefix = "Resizable Object ";

	/**
	 * Just count all new objects that are created so they have different
	 * names.
	 */
	protected int counter = 0;

	/**
	 * Defines if the selected {@link ResizableObject} shows the rectangle
	 * around itself.
	 */
	protected boolean outlineSelected = true;

	/**
	 * States if the previewImage shows only the selected object or all.
	 */
	protected boolean paintOnlySelected = false;

	/**
	 * If true the filter will apply it's filter effect else not.
	 */
	protected boolean applyFilter = false;
	
	/**
	 * If true, a click outside of all objects adds a new object.
	 */
	protected boolean emptyClickCreatesNewObject = false;

	/**
	 * The list of all the objects.
	 */
	protected Vector < ResizableObject > objectVector;
	
	/**
	 * The object which the mouse is currently hovering over.
	 */
	protected ResizableObject hoveredOverObject;

	/**
	 * Constructor
	 */
	public MultipleResizableObjectPanel() {
		name = "MultipleResizableObjectPanel";
		author = "Alex Sample";
		version = "1.0";
		description = "This is just for inheriting for other filters. This is not applieable.";
		prescale = false;
		postscale = false;
		multipleResizableObjectControl = new MultipleResizableObjectControl(this);

		objectVector = new Vector <ResizableObject> ();

		// The object inherited from the superclass gets the first name, so the counter starts new
		// objects at 1.
		resizableObject.setName(namePrefix + counter);
		counter++;
		objectVector.add(resizableObject);
		
		// Starting the hover on the selected object keeps hoveredOverObject non-null for
		// mouseMoved, which calls setState on it without a check.
		hoveredOverObject = resizableObject;
		
		applyFilter = true;
	}
	
	/**
	 * Gets the controls of the {@link MultipleResizableObjectControl}.
	 * 
	 * @see net.milenix.filters.ResizableObjectPanel#getControls()
	 */
	@Override
	public JPanel getControls() {
		return multipleResizableObjectControl;
	}

	/**
	 * Adds a new object and selects it, if the current object is not an
	 * initial one.<br>
	 * Otherwise nothing.<br>
	 */
	public void addObject() {
		// An initial object has not been drawn yet, so adding another would only stack empty
		// objects; the insert is skipped until the current one was changed.
		if (!resizableObject.isInitial()) {

			// Sets the current object to an unselected state before the new
			// one becomes the selected object.
			resizableObject.setState(ResizableObject.NOTHING);
			resizableObject = new ResizableObject(width, height);
			resizableObject.setParentPanel(this);
			// New objects go to index 0, so the newest object is first in the vector and is the
			// one selected after a removal.
			objectVector.add(0, resizableObject);
			// The name uses the counter before it is incremented, so names never repeat even after
			// removals, unless setCounter moves it back.
			resizableObject.setName(namePrefix + counter);
			multipleResizableObjectControl.adjustResizableObject(resizableObject);
			counter++;
		}
	}
	
	/**
	 * Selects the {@link ResizableObject} with the given name.<br>
	 * 
	 * @param name The name of the object to select.
	 * 
	 * @return True if an object was selected, false if not.
	 */
	public boolean selectObject(
			String name) {
		for (int i = 0; i < objectVector.size(); i++) {
			// Names are compared with equals on each object, so an object with a null name throws
			// here; with duplicate names the first match wins.
			if (objectVector.get(i).getName().equals(name)) {

				// Sets the current object to an unselected state, so you will see if
				// you're modifing the current circle later.
				resizableObject.setState(ResizableObject.NOTHING);
				resizableObject = objectVector.get(i);
				multipleResizableObjectControl.adjustResizableObject(resizableObject);
				
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the {@link ResizableObject} with the given index.<br>
	 * 
	 * @param index The index of the object to select.
	 * 
	 * @return True if an object was selected, false if not.
	 */
	public boolean selectObject(
			int index) {

		if (index >= 0 && index < objectVector.size()) {

			// Sets the current object to an unselected state, so you will see if
			// you're modifing the current circle later.
			resizableObject.setState(ResizableObject.NOTHING);
			resizableObject = objectVector.get(index);
			multipleResizableObjectControl.adjustResizableObject(resizableObject);

			return true;
		}
		return false;
	}

	/**
	 * Removes the current object from the vector. This only works if at least
	 * one other object is left.<br>
	 * 
	 * @return True if an object was removed, false if not.
	 */
	public boolean removeObject() {
		// At least one object must remain, because resizableObject is read right after removal and
		// is used as selected object everywhere else.
		if (objectVector.size() > 1) {
			// Removes by identity through equals; if the selected object is not in the vector
			// nothing is removed, but selection still moves to index 0.
			objectVector.remove(resizableObject);
			resizableObject = objectVector.get(0);
			multipleResizableObjectControl.adjustResizableObject(resizableObject);
			renderPreview();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Removes the object with the given index. This only works if at least
	 * one other object is left.<br>
	 * If the removed object was selected, the first object gets selected.<br>
	 * 
	 * @param index The index of the object to remove.
	 * 
	 * @return True if an object was removed, false if not.
	 */
	public boolean removeObject(
			int index) {
		// Index must be in range and one object must remain after removal; otherwise nothing
		// changes and false is returned.
		if (index >= 0 && index < objectVector.size() && objectVector.size() > 1) {
			ResizableObject removedObject = objectVector.get(index);
			objectVector.remove(index);

			// Identity comparison; only when the selected object itself was removed does the
			// selection move to the first one.
			if (removedObject == resizableObject) {
				resizableObject = objectVector.get(0);
				multipleResizableObjectControl.adjustResizableObject(resizableObject);
			}
			renderPreview();
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the object with the given name. This only works if at least
	 * one other object is left.<br>
	 * If the removed object was selected, the first object gets selected.<br>
	 * 
	 * @param name The name of the object to remove.
	 * 
	 * @return True if an object was removed, false if not.
	 */
	public boolean removeObject(
			String name) {
		// With a single object nothing is searched, so even a matching name returns false.
		if (objectVector.size() > 1) {
			for (int i = 0; i < objectVector.size(); i++) {
				if (objectVector.get(i).getName().equals(name)) {

					ResizableObject removedObject = objectVector.get(i);
					objectVector.remove(i);

					if (removedObject == resizableObject) {
						resizableObject = objectVector.get(0);
						multipleResizableObjectControl.adjustResizableObject(resizableObject);
					}
					renderPreview();
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * This paints the preview image.
	 * 
	 * @param g The Graphics into which to paint.
	 */
	@Override
	public void paint(
			Graphics g) {
		// When showOutline is off, no object and no yellow outline is painted at all.
		if (showOutline) {
			if (paintOnlySelected) {
				resizableObject.paint(g);
			} else {
				for (int i = 0; i < objectVector.size(); i++) {
					objectVector.get(i).paint(g);
				}
				// The outline is skipped for an initial object, which has no size to frame yet.
				if (outlineSelected && !resizableObject.isInitial()) {
					paintOutline(g);
				}
			}
		}
	}

	protected void paintOutline(
			Graphics g) {
		g.setColor(Color.YELLOW);
		// Relative coordinates in 0..1 are scaled by width - 1 and height - 1, so 1.0 maps to the
		// last pixel; e.g. 0.5 on a 201 pixel wide image gives x = 100.
		g.drawRect(
			(int) (resizableObject.getOutX1()
					* (width - 1)),
			(int) (resizableObject.getOutY1()
					* (height - 1)),
			(int) (resizableObject.getObjectWidth()
					* (width - 1)),
			(int) (resizableObject.getObjectHeight()
					* (height - 1)));
	}


	/**
	 * Renders the objects.
	 * 
	 * @see net.milenix.filters.ResizableObjectPanel#renderPreview(java.awt.image.BufferedImage)
	 */
	public BufferedImage renderPreview(
			BufferedImage bi) {
		BufferedImage out = bi;
		// With applyFilter false the input image is returned unchanged, not a copy.
		if (applyFilter) {
			// Works on a copy of the image, so the input stays untouched.
			out = new BufferedImage(bi.getWidth(), bi.getHeight(), bi.getType());
			out.setData(bi.getData());
			// Objects are rendered in vector order, each on the result of the previous one, so
			// later objects (older ones) draw over newer ones.
			for (int i = 0; i < objectVector.size(); i++) {
				out = renderObject(objectVector.get(i), out);
			}
		}
		return out;
	}

	/**
	 * Renders the singe object.
	 * 
	 * @param object The object
	 * @param bi The input image
	 * 
	 * @return The filtered image.
	 */
	protected BufferedImage renderObject(
			ResizableObject object,
			BufferedImage bi) {
		// Default does nothing; subclasses apply their effect for one object here.
		return bi;
	}
	
	/**
	 * Handles the key presses for adding, removing and switching objects and
	 * passes the others on to the objects.<br>
	 * 
	 * @param event The KeyEvent.
	 */
	@Override
	public void keyPressed(
			KeyEvent event) {
		if (event.getKeyCode()
			== KeyEvent.VK_INSERT) {
			addObject();
			multipleResizableObjectControl.checkButtons();
			renderPreview();
		} else if (event.getKeyCode()
			== KeyEvent.VK_DELETE) {
			removeObject();
			multipleResizableObjectControl.checkButtons();
			renderPreview();
		} else if (event.getKeyCode()
			== KeyEvent.VK_PAGE_DOWN) {
			// Page down calls previousObject, page up nextObject; see those methods for the index
			// direction.
			previousObject();	
		} else if (event.getKeyCode()
			== KeyEvent.VK_PAGE_UP) {
			nextObject();	
		} else if (event.getKeyCode()
			== KeyEvent.VK_ALT || event.getKeyCode()
				== KeyEvent.VK_CONTROL) {
			// Alt and Control are forwarded to every object, so a modifier released while another
			// object is selected still reaches all objects.
			for (int i = 0; i < objectVector.size(); i++) {
				objectVector.get(i).keyPressed(event);
			}
		} else if (resizableObject != null) {
			resizableObject.keyPressed(event);
		}
	}

	/**
	 * Passes the released keys on to the objects.<br>
	 * 
	 * @param event The KeyEvent
	 */
	@Override
	public void keyReleased(
			KeyEvent event) {
		if (event.getKeyCode()
			== KeyEvent.VK_ALT || event.getKeyCode()
				== KeyEvent.VK_CONTROL) {
			for (int i = 0; i < objectVector.size(); i++) {
				objectVector.get(i).keyReleased(event);
			}
		} else if (resizableObject != null) {
			resizableObject.keyReleased(event);
		}
	}
	
	/**
	 * Selects the previous object.
	 */
	public void previousObject() {
		// Moves to index + 1, wrapping to 0 after the last; e.g. 3 objects at index 2 gives 0. An
		// empty vector would divide by zero.
		selectObject((objectVector.indexOf(resizableObject) + 1) % objectVector.size());
		renderPreview();
	}
	
	/**
	 * Selects the next object.
	 */
	public void nextObject() {
		// Adding size before subtracting keeps the value non-negative; e.g. 3 objects at index 0
		// gives (0 + 3 - 1) % 3 = 2.
		selectObject((objectVector.indexOf(resizableObject) + objectVector.size() - 1) % objectVector.size());
		renderPreview();
	}

	/**
	 * Updates the object hovered over and passes the event on to it.<br>
	 * 
	 * @param event The MouseEvent.
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		if (resizableObject != null) {
			// Only outside of the selected object another object may be hovered over.
			if (!resizableObject.isInitial() && !(x >= (resizableObject.getOutX1()
					* (width - 1)) - 5d && x <= (resizableObject.getOutX2()
					* (width - 1)) + 5d && y >= (resizableObject.getOutY1()
					* (height - 1)) - 5d && y <= (resizableObject.getOutY2()
					* (height - 1)) + 5d)) {
				for (int i = 0; i < objectVector.size(); i++) {
					if (x >= (objectVector.get(i).getOutX1()
							* (width - 1)) - 5d && x <= (objectVector.get(i).getOutX2()
							* (width - 1)) + 5d && y >= (objectVector.get(i).getOutY1()
							* (height - 1)) - 5d && y <= (objectVector.get(i).getOutY2()
							* (height - 1)) + 5d) {
						// The previously hovered object is reset to the unselected state before
						// another object takes the hover.
						hoveredOverObject.setState(ResizableObject.NOTHING);
						hoveredOverObject = objectVector.get(i);
						hoveredOverObject.mouseMoved(event);
						// The first object in vector order wins when several overlap, which is the
						// newest one.
						return;
					}
				}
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
	 * Selects the object under the mouse, or adds a new one, and passes the
	 * event on to the selected object.<br>
	 * 
	 * @param event The MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		if (resizableObject != null) {
			// Only outside of the selected object another object may be selected.
			if (!resizableObject.isInitial() && !(x >= (resizableObject.getOutX1()
					* (width - 1)) - 5d && x <= (resizableObject.getOutX2()
					* (width - 1)) + 5d && y >= (resizableObject.getOutY1()
					* (height - 1)) - 5d && y <= (resizableObject.getOutY2()
					* (height - 1)) + 5d)) {
				for (int i = 0; i < objectVector.size(); i++) {
					if (x >= (objectVector.get(i).getOutX1()
							* (width - 1)) - 5d && x <= (objectVector.get(i).getOutX2()
							* (width - 1)) + 5d && y >= (objectVector.get(i).getOutY1()
							* (height - 1)) - 5d && y <= (objectVector.get(i).getOutY2()
							* (height - 1)) + 5d) {
						// Selection changes first so the pressed event goes to the newly selected
						// object.
						selectObject(i);
						resizableObject.mousePressed(event);
						return;
					}
				}
				if (emptyClickCreatesNewObject) {
					addObject();
					// The recursive call hits the new object only if it covers the click; an
					// initial object does, or addObject did nothing and the current object gets
					// the press.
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
	 * Disposes the {@link MultipleResizableObjectPanel} and set the objects to null.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// After dispose, resizableObject is null, which the mouse and key handlers check before
		// use.
		resizableObject = null;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(
			MouseEvent event) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Returns the namePrefix.
	 * 
	 * @return The namePrefix.
	 */
	public String getNamePrefix() {
		return namePrefix;
	}

	/**
	 * Sets the namePrefix for new and unnamed objects.
	 *
	 * @param namePrefix The namePrefix to set.
	 */
	public void setNamePrefix(
			String namePrefix) {
		this.namePrefix = namePrefix;
	}

	/**
	 * Gets the counter for the new and unnamed objects.
	 * 
	 * @return The counter.
	 */
	public int getCounter() {
		return counter;
	}

	/**
	 * Sets the counter for the new and unnamed objects.
	 *
	 * @param counter The counter to set.
	 */
	public void setCounter(
			int counter) {
		this.counter = counter;
	}

	/**
	 * Returns true, if the selected {@link ResizableObject} will be displayed
	 * surrounded by a outline rectangle.<br>
	 * 
	 * @return True, if an outline rectangle around the selected object will be
	 * 	displayed.
	 */
	public boolean isOutlineSelected() {
		return outlineSelected;
	}

	/**
	 * Sets if the selected {@link ResizableObject} will be displayed surrounded
	 * by a outline rectangle.<br>
	 * 
	 * @param outlineSelected True, if an outline rectangle will be displayed.
	 */
	public void setOutlineSelected(
			boolean outlineSelected) {
		this.outlineSelected = outlineSelected;
	}

	/**
	 * Returnes true, if the preview image shows only the selected object.
	 * Returnes false, if the preview image shows all objects.
	 * 
	 * @return The paintOnlySelected.
	 */
	public boolean isPaintOnlySelected() {
		return paintOnlySelected;
	}

	/**
	 * Sets if the preview image shows only the selected object or all.<br>
	 *
	 * @param paintOnlySelected
	 * 		True, if only the selected object will be painted.
	 * 		False, if all objects will be painted.
	 */
	public void setPaintOnlySelected(
			boolean paintOnlySelected) {
		this.paintOnlySelected = paintOnlySelected;
	}

	/**
	 * Returns true, if the filter will apply it's filter effect. False, if not.
	 * 
	 * @return The applyFilter.
	 */
	public boolean isApplyFilter() {
		return applyFilter;
	}

	/**
	 * Sets if the filter applies it's filter effect. This may be used for
	 * bypassing the filter. <br>
	 *
	 * @param applyFilter The applyFilter to set.
	 */
	public void setApplyFilter(
			boolean applyFilter) {
		this.applyFilter = applyFilter;
	}
	/**
	 * Gets the {@link Vector} of the {@link ResizableObject}s.<br>
	 * 
	 * @return The objectVector
	 */
	public Vector<ResizableObject> getObjectVector() {
		return objectVector;
	}

	/**
	 * Sets the {@link Vector} of the {@link ResizableObject}s.<br>
	 * 
	 * @param objectVector The objectVector to set.
	 */
	public void setObjectVector(
			Vector<ResizableObject> objectVector) {
		this.objectVector = objectVector;
	}

	/**
	 * The object which the mouse is currently hovering over.<br>
	 * 
	 * @return The {@link ResizableObject} hovered over.
	 */
	public ResizableObject getHoveredOverObject() {
		return hoveredOverObject;
	}
	
	/**
	 * The object which the mouse is currently hovering over.<br>
	 * 
	 * @param hoveredOverObject The object hovered over.
	 */
	public void setHoveredOverObject(ResizableObject hoveredOverObject) {
		this.hoveredOverObject = hoveredOverObject;
	}
}
