package net.milenix.filters;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import se.datadosen.milenix.Msg;

/**
 * This includes the controls that is needed for a Multiple ResizableCircle.
 */
public class MultipleResizableCircleControl extends MultipleResizableObjectControl {

	/**
	 * SerialVersionUID, for saving the object.
	 */
	private static final long serialVersionUID = 7586624283212259387L;

	/**
	 * The corresponding Panel.
	 */
	protected MultipleResizableCirclePanel multipleResizableCirclePanel;
	/**
	 * These defaults match the initial radii of MultipleResizableCirclePanel.
	 */
	protected double Radius = 0.2;
	protected double Radius2 = 0.1;
	
	protected JTextField textX = new JTextField(3);
	protected JTextField textY = new JTextField(3);
	protected JTextField textRadius = new JTextField(3);
	protected JTextField textRadius2 = new JTextField(3);

	/**
	 * Empty constructor because of inheritance.
	 */
	public MultipleResizableCircleControl() {
	}

	/**
	 * Initializes this instance with the corresponding panel and adds the controls for multiple objects.
	 * 
	 * @param multipleResizableCirclePanel The corresponding MultipleResizableCirclePanel.
	 */
	public MultipleResizableCircleControl(MultipleResizableCirclePanel multipleResizableCirclePanel) {
		// init must run before the buttons are added, because it stores the panel that
		// actionPerformed relies on.
		init(multipleResizableCirclePanel);
		addMultipleControls();
	}

	/**
	 * Adds controls that are related to ResizableCircle.
	 */
	protected void addCircleControls() {
		textX = new JTextField(3);
		textY = new JTextField(3);
		textRadius = new JTextField(3);
		textRadius2 = new JTextField(3);

		textX.addActionListener(this);
		textY.addActionListener(this);
		textRadius.addActionListener(this);
		textRadius2.addActionListener(this);

		add("p", new JLabel(Msg.getString(this, "filters.focus.positionX")));
		add(textX);
		add("p", new JLabel(Msg.getString(this, "filters.focus.positionY")));
		add(textY);
		add("p", new JLabel(Msg.getString(this, "filters.focus.radius")));
		add(textRadius);
		// The second radius field is created and listened to either way, but it is only shown when
		// the panel enables it.
		if (multipleResizableCirclePanel.isShowRadius2()) {
			add("p", new JLabel(Msg.getString(this, "filters.focus.radius2")));
			add(textRadius2);
		}
	}
	

	/**
	 * Sets the corresponding panel to this one.
	 * 
	 * @param multipleResizableCirclePanel The corresponding panel.
	 */
	protected void init(MultipleResizableCirclePanel multipleResizableCirclePanel) {
		this.multipleResizableCirclePanel = multipleResizableCirclePanel;
		super.init(multipleResizableCirclePanel);
	}
	
	/**
	 * Updates the parameters.
	 * 
	 * @param x The new x position.
	 * @param y The new y position.
	 * @param radius The new main radius.
	 * @param radius2 The new secondary radius.
	 */
	public void update(double x, double y, double radius, double radius2) {
		// Values are stored as fractions and shown as decimals here. actionPerformed later
		// rewrites the fields as whole pixels.
		X1 = x;
		textX.setText(Double.toString(x));
		Y1 = y;
		textY.setText(Double.toString(y));
		Radius = radius;
		textRadius.setText(Double.toString(radius));
		Radius2 = radius2;
		textRadius2.setText(Double.toString(radius2));
	}

	/**
	 * This is called when the user presses enter in one of the text fields or uses one of the buttons.
	 * 
	 * @param e The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (e.getSource() == textX) {
			try {
				// Pixel input is clamped to the image and turned into a fraction. For example,
				// with objectWidth 101, an entry of 250 becomes 100 and X1 becomes 1.0, while 50
				// gives 0.5. Text that is not a number throws, is caught, and leaves the value
				// unchanged.
				int x = Integer.parseInt(textX.getText());
				if (x < 0) {
					x = 0;
				} else if (x > objectWidth - 1) {
					x = objectWidth - 1;
				}
				X1 = (double) x / (objectWidth - 1);
			} catch (Exception exc) {
			}
		} else if (e.getSource() == textY) {
			try {
				int y = Integer.parseInt(textY.getText());
				if (y < 0) {
					y = 0;
				} else if (y > objectHeight - 1) {
					y = objectHeight - 1;
				}
				Y1 = (double) y / (objectHeight - 1);
			} catch (Exception exc) {
			}
		} else if (e.getSource() == textRadius) {
			try {
				int radius = Integer.parseInt(textRadius.getText());
				if (radius < 0) {
					// A negative radius is taken as its magnitude, not as zero.
					radius = Math.abs(radius);
				}
				if (radius > Math.max(objectWidth, objectHeight) - 1) {
					radius = Math.max(objectWidth, objectHeight) - 1;
				}
				// The radius is converted using the width only. For example, with objectWidth 201,
				// a radius of 50 gives 0.25.
				Radius = (double) radius / (objectWidth - 1);
			} catch (Exception exc) {
			}
		} else if (e.getSource() == textRadius2) {
			try {
				int radius2 = Integer.parseInt(textRadius2.getText());
				if (radius2 < 0) {
					radius2 = Math.abs(radius2);
				}
				if (radius2 > Radius * Math.max(objectWidth - 1, objectHeight - 1)) {
					Radius2 = Radius * Math.max(objectWidth - 1, objectHeight - 1) / (objectWidth - 1);
				} else {
					Radius2 = (double) radius2 / (objectWidth - 1);
				}
			} catch (Exception exc) {
			}
		}
		// After a field edit, the fields are rewritten as truncated pixels and the circle is
		// updated. While the circle is still initial, edits stay only in this control.
		if ((e.getSource() == textX || e.getSource() == textY || e.getSource() == textRadius || e.getSource() == textRadius2)
				&& !multipleResizableCirclePanel.getResizableCircle().isInitial()) {
			textX.setText(Integer.toString((int) (X1 * (objectWidth - 1))));
			textY.setText(Integer.toString((int) (Y1 * (objectHeight - 1))));
			textRadius.setText(Integer.toString((int) (Radius * (objectWidth - 1))));
			textRadius2.setText(Integer.toString((int) (Radius2 * (objectWidth - 1))));
			multipleResizableCirclePanel.updateCircle(X1, Y1, Radius, Radius2);
		}
		// super.actionPerformed has already changed the selection by this point. The fields are
		// reloaded from the newly selected circle.
		if ((e.getSource() == removeButton || e.getSource() == nextButton || e.getSource() == previousButton)
				&& !multipleResizableCirclePanel.getResizableCircle().isInitial()) {
			textX.setText(Integer.toString((int) (multipleResizableCirclePanel.getResizableCircle().getX1()
					* (objectWidth - 1))));
			textY.setText(Integer.toString((int) (multipleResizableCirclePanel.getResizableCircle().getY1()
					* (objectHeight - 1))));
			textRadius.setText(Integer.toString((int) (multipleResizableCirclePanel.getResizableCircle().getRadius()
					* (objectWidth - 1))));
			textRadius2.setText(Integer.toString((int) (multipleResizableCirclePanel.getResizableCircle().getRadius2()
					* (objectWidth - 1))));
		}
	}

	/**
	 * Gets the corresponding MultipleResizableCirclePanel.
	 * 
	 * @return the multipleResizableCirclePanel.
	 */
	public MultipleResizableCirclePanel getMultipleResizableCirclePanel() {
		return multipleResizableCirclePanel;
	}

	/**
	 * Sets the this.multipleResizableCirclePanel.
	 * 
	 * @param multipleResizableCirclePanel the multipleResizableCirclePanel to set.
	 */
	public void setMultipleResizableCirclePanel(MultipleResizableCirclePanel multipleResizableCirclePanel) {
		this.multipleResizableCirclePanel = multipleResizableCirclePanel;
	}

	/**
	 * Gets the this.radius.
	 * 
	 * @return The radius.
	 */
	public double getRadius() {
		return Radius;
	}
	
	/**
	 * Sets the radius of this instance.
	 * 
	 * @param radius The new radius.
	 */
	public void setRadius(double radius) {
		// Going through update keeps the text field in step with the value.
		this.update(X1, Y1, radius, Radius2);
	}
	
	/**
	 * Gets the this.radius2.
	 * 
	 * @return The radius2.
	 */
	public double getRadius2() {
		return Radius2;
	}
	
	/**
	 * Sets the this.radius2.
	 * 
	 * @param radius2 The radius2.
	 */
	public void setRadius2(double radius2) {
		this.update(X1, Y1, Radius, radius2);
	}

}
