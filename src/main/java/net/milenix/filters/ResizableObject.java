package net.milenix.filters;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * This class provides the basic functionality for resizable objects inside an
 * mileNix Filter. You have to register all mouse events on to your FilterPanel
 * and tell it to paint.
 */
public class ResizableObject implements MouseMotionListener, MouseListener, KeyListener, Serializable {

	private static final long serialVersionUID = 5798630994588019554L;

	/** the upper left corner x position */
	protected double X1;

	/** the upper left corner y position */
	protected double Y1;

	/** the lower right corner x position */
	protected double X2;

	/** the lower right corner y position */
	protected double Y2;

	/** the upper left corner x position which will be used for the outline */
	protected double OutX1;

	/** the lower right corner x position which will be used for the outline */
	protected double OutX2;

	/** the upper left corner y position which will be used for the outline */
	protected double OutY1;

	/** the lower right corner y position which will be used for tbe outline */
	protected double OutY2;

	/** the X0ffset */
	protected double OffsetX;

	/** the Y0ffset */
	protected double OffsetY;

	/** the width of this object */
	protected int width;

	/** the height of this object */
	protected int height;

	/** contains the actual state of this object */
	protected int state;

	/**
	 * Contains the position of the last mouse event. It's the same as state
	 * partly but if state has been changed to MOVE or RESIZE_.. it is still
	 * important what state was created before.
	 */
	protected int position;

	/** set this property true if you want to paint the dummy for the first time */
	protected boolean initial = true;

	/**
	 * Set this if you want to repaint the object if a new state was created
	 */
	protected boolean repaintOnCursorChange = true;

	/** the name of the object which should be used in other components */
	protected String name = "Resizable Object";

	/** the following properties are for setting the state */
	/** Starts the initial movement */
	public final static int MAKE = 0;
	/** Starts moving the object. */
	public final static int MOVE = 1;
	/** Resizes the Top Left corner */
	public final static int RESIZE_NW = 2;
	/** Resizes the Top right corner */
	public final static int RESIZE_NE = 3;
	/** Resizes the Bottom right corner */
	public final static int RESIZE_SE = 4;
	/** Resizes the Bottom left corner */
	public final static int RESIZE_SW = 5;
	/** Resizes just the vertical direction */
	public final static int RESIZE_N = 6;
	/** Resizes just the horizontal direction */
	public final static int RESIZE_E = 7;
	/** Resizes just the vertical direction */
	public final static int RESIZE_S = 8;
	/** Resizes just the horizontal direction */
	public final static int RESIZE_W = 9;
	/** Nothing happens */
	public final static int NOTHING = 10;

	/** the default color of the outline */
	protected Color color = new Color(0xff, 0xff, 0xff, 0x7f);

	/** The parent panel of this object */
	protected ResizableObjectPanel parentPanel;

	/**
	 * States how large the handles should be (height and width) [default=6]
	 */
	protected int handlesize = 6;

	/**
	 * Create a ResizableObject with default dimensions [100x100]
	 */
	public ResizableObject() {
		this(100, 100);
	}

	/**
	 * Create a ResizableObject with the given dimensions.
	 * @param width the width of the object
	 * @param height the height of the object
	 */
	public ResizableObject(int width, int height) {
		// width and height are the pixel size of the image. Every corner coordinate is a fraction
		// of width - 1 or height - 1, so 0.0 is the first pixel and 1.0 the last; with width 101,
		// pixel 50 maps to 0.5.
		this.width = width;
		this.height = height;
	}

	/**
	 * Create a ResizableObject with the given dimensions.
	 * @param width the width of the object
	 * @param height the height of the object
	 * @param parentPanel the Panel on which the resizable object will paint on.
	 */
	public ResizableObject(int width, int height, ResizableObjectPanel parentPanel) {
		this(width, height);
		this.parentPanel = parentPanel;
	}

	/**
	 * Sets the parent filter panel.
	 * @param parentPanel the parent panel.
	 */
	public void setParentPanel(ResizableObjectPanel parentPanel) {
		this.parentPanel = parentPanel;
	}

	/**
	 * This method paints the resizable object on the given Graphics object.
	 */
		public void paint(Graphics g) {
			// Nothing is drawn until the first press or updateObject clears initial, so a fresh
			// object shows no outline.
			if (!initial) {
			// Passing false sorts and clamps only the Out values; the raw corners stay exactly as
			// dragged.
			checkDimensions(false);

			g.setColor(color);
			g.drawRect((int) (OutX1 * (width - 1)), (int) (OutY1 * (height - 1)),
					(int) ((OutX2 - OutX1) * (width - 1)), (int) ((OutY2 - OutY1) * (height - 1)));
			paintHandles(g);
			}
	}

	/**
	 * This method paints the handles to this object.
	 * 
	 * @param g
	 */
	protected void paintHandles(Graphics g) {
		// Handles show only while the last hover hit the object or one of its edges or corners;
		// MAKE and NOTHING leave them hidden.
		if (position == MOVE || position == RESIZE_NW || position == RESIZE_NE || position == RESIZE_SE
				|| position == RESIZE_SW || position == RESIZE_N || position == RESIZE_E || position == RESIZE_S
				|| position == RESIZE_W) {
			int intX1 = (int) (OutX1 * (width - 1)), intX2 = (int) (OutX2 * (width - 1)), intY1 =
				(int) (OutY1 * (height - 1)), intY2 = (int) (OutY2 * (height - 1));

			g.setColor(Color.WHITE);

			// Each handle is centered on its corner by shifting it half of handlesize; with the
			// default 6 the square starts 3 pixels before the corner.
			g.fillRect(intX1 - handlesize / 2, intY1 - handlesize / 2, handlesize, handlesize);
			g.fillRect(intX1 - handlesize / 2, intY2 - handlesize / 2, handlesize, handlesize);
			g.fillRect(intX2 - handlesize / 2, intY1 - handlesize / 2, handlesize, handlesize);
			g.fillRect(intX2 - handlesize / 2, intY2 - handlesize / 2, handlesize, handlesize);

			// The white fill comes first and the black border second, so the border stays visible
			// on top.
			g.setColor(Color.BLACK);
			g.drawRect(intX1 - handlesize / 2, intY1 - handlesize / 2, handlesize, handlesize);
			g.drawRect(intX1 - handlesize / 2, intY2 - handlesize / 2, handlesize, handlesize);
			g.drawRect(intX2 - handlesize / 2, intY1 - handlesize / 2, handlesize, handlesize);
			g.drawRect(intX2 - handlesize / 2, intY2 - handlesize / 2, handlesize, handlesize);
		}
	}

	/**
	 * This method checks which region is clicked it returns the state of
	 * ResizeableRect
	 */
	protected int checkState(int x, int y) {
		// Hit tests use the sorted, clamped Out values, so they match what paint drew.
		int intX1 = (int) (OutX1 * (width - 1)), intX2 = (int) (OutX2 * (width - 1)), intY1 =
			(int) (OutY1 * (height - 1)), intY2 = (int) (OutY2 * (height - 1));

		// Corners are tested before edges, so a point near a corner resizes diagonally. The bounds
		// are strict, so the zone reaches 4 pixels either side: with intX1 at 20, x from 16 to 24
		// hits.
		if ((x > intX1 - 5) && (x < intX1 + 5) && (y > intY1 - 5) && (y < intY1 + 5)) {
			return RESIZE_NW;
		} else if ((x > intX2 - 5) && (x < intX2 + 5) && (y > intY1 - 5) && (y < intY1 + 5)) {
			return RESIZE_NE;
		} else if ((x > intX2 - 5) && (x < intX2 + 5) && (y > intY2 - 5) && (y < intY2 + 5)) {
			return RESIZE_SE;
		} else if ((x > intX1 - 5) && (x < intX1 + 5) && (y > intY2 - 5) && (y < intY2 + 5)) {
			return RESIZE_SW;
		} else if ((x > intX1) && (x < intX2) && (y > intY1 - 5) && (y < intY1 + 5)) {
			return RESIZE_N;
		} else if ((x > intX2 - 5) && (x < intX2 + 5) && (y > intY1) && (y < intY2)) {
			return RESIZE_E;
		} else if ((x > intX1) && (x < intX2) && (y > intY2 - 5) && (y < intY2 + 5)) {
			return RESIZE_S;
		} else if ((x > intX1 - 5) && (x < intX1 + 5) && (y > intY1) && (y < intY2)) {
			return RESIZE_W;
		} else if ((x > intX1) && (x < intX2) && (y > intY1) && (y < intY2)) {
			// While initial is set, a point inside still starts a new rectangle, since none is
			// shown yet.
			return (initial ? MAKE : MOVE);
		} else if ((x < 0) || (x > width - 1) || (y < 0) || (y > height - 1)) {
			return NOTHING;
		} else {
			return MAKE;
		}
	}

	/**
	 * This method corrects the two rectangle points if they are overlapping or
	 * placed wrong. If you want to change the original points set changeOriginal to true,
	 * else only the points for drawing will be changed.
	 */
	protected void checkDimensions(boolean changeOriginal) {
		// Sorts each axis so that Out1 <= Out2, then clamps both to [0, 1]. X1 1.3 and X2 0.8 give
		// OutX1 0.8 and OutX2 1.0.
		if (X1 > X2) {
			OutX2 = X1;
			OutX1 = X2;
		} else {
			OutX1 = X1;
			OutX2 = X2;
		}
		if (Y1 > Y2) {
			OutY2 = Y1;
			OutY1 = Y2;
		} else {
			OutY1 = Y1;
			OutY2 = Y2;
		}
		if (OutX1 < 0.0)
			OutX1 = 0.0;
		if (OutX1 > 1.0)
			OutX1 = 1.0;
		if (OutX2 < 0.0)
			OutX2 = 0.0;
		if (OutX2 > 1.0)
			OutX2 = 1.0;
		if (OutY1 < 0.0)
			OutY1 = 0.0;
		if (OutY2 < 0.0)
			OutY2 = 0.0;
		if (OutY1 > 1.0)
			OutY1 = 1.0;
		if (OutY2 > 1.0)
			OutY2 = 1.0;

		// Dragging passes false so the raw corners may cross or leave the image while the active
		// handle keeps following the mouse. Press, release and keys pass true to commit the sorted
		// values, which the RESIZE_ states rely on, e.g. X1 being the left edge.
		if (changeOriginal) {
			X1 = OutX1;
			X2 = OutX2;
			Y1 = OutY1;
			Y2 = OutY2;
		}
	}

	/**
	 * This method moves or resizes the rectangle to the mouse position
	 * according to the current state.
	 */
	protected void changeMousePosition(MouseEvent event) {
		int inputX = event.getX(), inputY = event.getY();

			// MOVE shifts both corners by the distance since the last event, then stores the new
			// position. With offset 0.20 and the mouse now at 0.25, the object moves by 0.05.
			if (state == MOVE) {
				X1 = X1 - OffsetX + (double) (inputX) / (width - 1);
				X2 = X2 - OffsetX + (double) (inputX) / (width - 1);
				OffsetX = (double) (inputX) / (width - 1);
				Y1 = Y1 - OffsetY + (double) (inputY) / (height - 1);
				Y2 = Y2 - OffsetY + (double) (inputY) / (height - 1);
				OffsetY = (double) (inputY) / (height - 1);
			} else if (state == MAKE) {
				X2 = (double) (inputX) / (width - 1);
				Y2 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_NW) {
				X1 = (double) (inputX) / (width - 1);
				Y1 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_NE) {
				X2 = (double) (inputX) / (width - 1);
				Y1 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_SE) {
				X2 = (double) (inputX) / (width - 1);
				Y2 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_SW) {
				X1 = (double) (inputX) / (width - 1);
				Y2 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_N) {
				Y1 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_E) {
				X2 = (double) (inputX) / (width - 1);
			} else if (state == RESIZE_S) {
				Y2 = (double) (inputY) / (height - 1);
			} else if (state == RESIZE_W) {
				X1 = (double) (inputX) / (width - 1);
			}
	}

	/**
	 * Method to set the correct mousecursor if the position of the mouse
	 * changes.
	 * 
	 * @param event
	 */
	protected void setMouseCursor(MouseEvent event) {
			// position is kept apart from state so the handles follow the hover region even when
			// no drag is in progress.
			position = checkState(event.getX(), event.getY());
			Cursor old = parentPanel.getCursor();
			if (position == MAKE) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			} else if (position == MOVE) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			} else if (position == RESIZE_NW) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			} else if (position == RESIZE_NE) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			} else if (position == RESIZE_SE) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			} else if (position == RESIZE_SW) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			} else if (position == RESIZE_N) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			} else if (position == RESIZE_E) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			} else if (position == RESIZE_S) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			} else if (position == RESIZE_W) {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			} else {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			// A preview is rendered only when the cursor object changes, compared by reference.
			// This repaint is what shows or hides the handles.
			if (repaintOnCursorChange && old != parentPanel.getCursor())
				parentPanel.renderPreview();
	}

	/**
	 * Updates the parent of this object.
	 */
	public void updateParent() {
		// Sends the sorted, clamped values, never the raw corners.
		parentPanel.updateController(OutX1, OutY1, OutX2, OutY2);
	}

	/**
	 * Updates this object with the given values.
	 * @param x1 the start x coordinate (upper left)
	 * @param y1 the start y coordinate (upper left)
	 * @param x2 the end x coordinate (lower right)
	 * @param y2 the end y coordinate (lower right)
	 */
	public void update(double x1, double y1, double x2, double y2) {
		X1 = x1;
		Y1 = y1;
		X2 = x2;
		Y2 = y2;
		// Values from outside are sorted and clamped into the stored corners at once.
		checkDimensions(true);
	}

	/**
	 * Determines the state from the pressed position and starts moving,
	 * resizing or creating the object.
	 */
	public void mousePressed(MouseEvent event) {
		int inputX = event.getX(), inputY = event.getY();
		// The state is taken before initial is cleared, so the very first press always creates a
		// new rectangle.
		state = checkState(inputX, inputY);
			if (state == MOVE) {
				// Storing the press point makes the following changeMousePosition shift by zero.
				OffsetX = (double) (inputX) / (width - 1);
				OffsetY = (double) (inputY) / (height - 1);
			} else if (state == MAKE) {
				X1 = (double) (inputX) / (width - 1);
				Y1 = (double) (inputY) / (height - 1);
				X2 = (double) (inputX) / (width - 1);
				Y2 = (double) (inputY) / (height - 1);
			}
			initial = false;
			changeMousePosition(event);
			// Committing sorted corners here means a grabbed handle maps onto the matching raw
			// corner for the whole drag.
			checkDimensions(true);
			updateParent();
	}

	/**
	 * The eventThing has to be a mouseEvent if the user presses
	 * down the mousebutton and drags the mouse.
	 */
	public void mouseDragged(MouseEvent event) {
		changeMousePosition(event);
		checkDimensions(false);
		updateParent();
	}

	/*
	 * Finishes the current movement when the mouse button is released.
	 */
	public void mouseReleased(MouseEvent event) {
		changeMousePosition(event);
		checkDimensions(true);
		// NOTHING makes changeMousePosition do nothing until the next press.
		state = NOTHING;
		updateParent();
	}

	/*
	 * If mouse is moved the state of ReizeableRect has to be checked to
	 * set the correct cursor state.
	 */
	public void mouseMoved(MouseEvent event) {
			setMouseCursor(event);
	}

	public void mouseEntered(MouseEvent event) {
			setMouseCursor(event);
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
			// Resets the cursor without rendering a preview.
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Returns the actual width of the object.
	 * @return double the actual width
	 */
	public double getObjectWidth() {
		// Measured in fractions of the image, not pixels: 0.25 to 0.75 gives 0.5.
		return OutX2 - OutX1;
	}

	/**
	 * Returns the actucal hight of the object.
	 * @return double the actual height
	 */
	public double getObjectHeight() {
		return OutY2 - OutY1;
	}

	/**
	 * Listens and handles on key Left/Up/Right/Down.
	 * And translates the object one pixel in the given direction.
	 */
	public void keyPressed(KeyEvent event) {
		// One key step is one pixel, 1.0 / (width - 1); with width 501 that is 0.002. Keypad and
		// normal arrow keys act the same.
		if (event.getKeyCode() == KeyEvent.VK_KP_LEFT || event.getKeyCode() == KeyEvent.VK_LEFT) {
			// The guard stops movement only once the edge has reached 0; checkDimensions then
			// clamps any overshoot.
			if (X1 > 0) {
			X1 -= 1.0/ (width - 1);
			X2 -= 1.0 / (width - 1);
			}
		}
		if (event.getKeyCode() == KeyEvent.VK_KP_UP || event.getKeyCode() == KeyEvent.VK_UP) {
			if (Y1 > 0) {
			Y1 -= 1.0/ (height - 1);
			Y2 -= 1.0/ (height - 1);
			}
		}
		if (event.getKeyCode() == KeyEvent.VK_KP_RIGHT || event.getKeyCode() == KeyEvent.VK_RIGHT) {
			if (X2 < 1.0) {
			X1 += 1.0 / (width - 1);
			X2 += 1.0 / (width - 1);
			}
		}
		if (event.getKeyCode() == KeyEvent.VK_KP_DOWN || event.getKeyCode() == KeyEvent.VK_DOWN) {
			if (Y2 < 1.0) {
			Y1 += 1.0 / (height - 1);
			Y2 += 1.0 / (height - 1);
			}
		}
		checkDimensions(true);
		updateParent();
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
	}

	/**
	 * Returns the X1 coordinate of the upper left corner.
	 * @return Returns the x1.
	 */
	public double getX1() {
		return X1;
	}

	/**
	 * Sets the x1 coordinate of the upper left corner.
	 * @param x1 The x1 to set.
	 */
	public void setX1(double x1) {
		X1 = x1;
	}

	/**
	 * Returns the y1 coordinate of the upper left corner.
	 * @return Returns the y1.
	 */
	public double getY1() {
		return Y1;
	}

	/**
	 * Sets the y1 coordinate of the upper left corner.
	 * @param y1 The y1 to set.
	 */
	public void setY1(double y1) {
		Y1 = y1;
	}

	/**
	 * Returns the X2 coordinate of the lower right corner.
	 * @return Returns the x2.
	 */
	public double getX2() {
		return X2;
	}

	/**
	 * Sets the x2 coordinate of the lower right corner.
	 * @param x2 The x2 to set.
	 */
	public void setX2(double x2) {
		X2 = x2;
	}

	/**
	 * Returns the y2 coordinate of the lower right corner.
	 * @return Returns the y2.
	 */
	public double getY2() {
		return Y2;
	}

	/**
	 * Sets the y2 coordinate of the lower right corner.
	 * @param y2 The y2 to set.
	 */
	public void setY2(double y2) {
		Y2 = y2;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	public boolean isInitial() {
		return initial;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getOutX1() {
		return OutX1;
	}

	public double getOutX2() {
		return OutX2;
	}

	public double getOutY1() {
		return OutY1;
	}

	public double getOutY2() {
		return OutY2;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Setting both keeps the drawn handles in step with a state set from outside.
		this.state = state;
		this.position = state;
	}

	public double getOffsetX() {
		return OffsetX;
	}

	public void setOffsetX(double offsetX) {
		OffsetX = offsetX;
	}

	public double getOffsetY() {
		return OffsetY;
	}

	public void setOffsetY(double offsetY) {
		OffsetY = offsetY;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isRepaintOnCursorChange() {
		return repaintOnCursorChange;
	}

	public void setRepaintOnCursorChange(boolean repaintOnCursorChange) {
		this.repaintOnCursorChange = repaintOnCursorChange;
	}

	public int getHandlesize() {
		return handlesize;
	}

	public void setHandlesize(int handlesize) {
		this.handlesize = handlesize;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ResizableObjectPanel getParentPanel() {
		return parentPanel;
	}

	public void setOutX1(double outX1) {
		OutX1 = outX1;
	}

	public void setOutX2(double outX2) {
		OutX2 = outX2;
	}

	public void setOutY1(double outY1) {
		OutY1 = outY1;
	}

	public void setOutY2(double outY2) {
		OutY2 = outY2;
	}
}
