package net.milenix.filters;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

/**
 * Plugin for drawing one or more text boxes into an image.
 */
public class TextFilterPlugin extends MultipleResizableBoxPanel {
	private static final long serialVersionUID = -2877909947583115228L;
	protected TextControl textControl;
	protected TextBox textBox = new TextBox();

	/**
	 * Constructor for filter.
	 */
	public TextFilterPlugin() {
		super();
		// Display strings come from Msg lookups; namePrefix stays a literal and starts every box
		// name.
		name = Msg.getString(this, "filters.text.name");
		shortName = Msg.getString(this, "filters.text.shortName");
		icon = new ImageIcon(getClass().getResource("res/text.png"));
		author = "Jordan Sample";
		version = "1.0";
		description = Msg.getString(this, "filters.text.description");
		category = FilterProperties.FilterCategory.BASIC;
		prescale = true;
		postscale = false;
		namePrefix = "Text Box ";
		textControl = new TextControl(this);
		// One TextControl fills all three control roles, so the superclass reaches the same panel
		// whichever field it uses.
		multipleResizableObjectControl = textControl;
		multipleResizableBoxControl = textControl;
		resizableObjectControl = textControl;
		emptyClickCreatesNewObject = true;
	}

	/**
	 * Initialize with a single default text box, which becomes the
	 * selected and hovered object.
	 */
	public void init() {
		textBox = new TextBox();
		textBox.setName(namePrefix + counter);
		counter++;
		textBox.setParentPanel(this);
		// Clearing first makes init leave exactly one box, whatever was there before.
		objectVector.clear();
		objectVector.add(textBox);

		// Selection, current box and hover all point at the new box so the first edit acts on it.
		resizableBox = textBox;
		resizableObject = resizableBox;
		hoveredOverObject = resizableObject;
	}

	/**
	 * Returns the control panel associated with this filter.
	 * @return the text control panel
	 */
	public JPanel getControls() {

		return textControl;
	}

	/**
	 * Add a new resizable object to the list.
	 */
	public void addObject() {
		resizableObject.setState(ResizableObject.NOTHING);
		textBox = new TextBox(width, height);
		// The name uses counter before it is bumped; with counter 3 the box is "Text Box 3" and
		// counter becomes 4.
		textBox.setName(namePrefix + counter);
		textBox.setParentPanel(this);
		textBox.setInitial(true);
		// Index 0 is painted last by the reverse loops, so the newest box appears on top.
		objectVector.add(0, textBox);
		resizableBox = textBox;
		resizableObject = textBox;
		multipleResizableObjectControl.adjustResizableObject(resizableObject);
		counter++;
		renderPreview();
	}

	public TextBox getTextBox() {

		// Assumes every object in this panel is a TextBox.
		return (TextBox) resizableObject;
	}

	public void paint(Graphics g) {
		// Walking from the end puts index 0, the newest box, on top.
		for (int i = objectVector.size() - 1; i >= 0; i--) {
			if (objectVector.get(i) == resizableObject && outlineSelected) {
				((TextBox) resizableObject).paintSelected(g);
			} else {
				objectVector.get(i).paint(g);
			}
		}
	}

	public void renderPreview() {
		// Drawing on a fresh copy keeps repeated previews from stacking text on the input image.
		outputImage = cloneBufferedImage(inputImage);
		paint(outputImage.getGraphics());
		filterManager.setGUIImage(outputImage);
	}	

	public BufferedImage renderImage(BufferedImage bi) {

		// Draws straight onto bi and returns that same image; each box is first sized to bi, which
		// may differ from the preview size.
		Graphics g = bi.getGraphics();

		//Draw each text box to the output image 
		for (int i = objectVector.size() - 1; i >= 0; i--) {
			objectVector.get(i).setHeight(bi.getHeight());
			objectVector.get(i).setWidth(bi.getWidth());
			((TextBox) objectVector.get(i)).prepareTextDrawing(g,true);
			((TextBox) objectVector.get(i)).drawText(g);
		}
		g.dispose();
		return bi;
	}

	public void setTextBox(TextBox textBox) {
		this.textBox = textBox;
	}

	public void setPreviewImage(BufferedImage bi) {
		super.setPreviewImage(bi);
		// The control is resynced after every new preview image.
		textControl.adjustTextBox(textBox);
	}
	public void dispose() {
		super.dispose();
		// The control panel is disposed with the filter.
		textControl.dispose();
	}
}
