package net.milenix.filters;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import se.datadosen.milenix.Msg;

/**
 * Extends ResizableObjectControl with add, remove, previous and next buttons that manage the
 * panel's list of objects.
 */
public class MultipleResizableObjectControl extends ResizableObjectControl {

	/**
	 * SerialVersionUID, used in the saving process.
	 */
	private static final long serialVersionUID = 4611739482769720963L;

	/**
	 * The corresponding MultipleResizableObjectPanel.
	 */
	protected MultipleResizableObjectPanel multipleResizableObjectPanel;
	
	/**
	 * The button that triggers the addition of a new object.
	 */
	protected JButton addButton;
	
	/**
	 * The button that triggers the removal of the currently selected object.
	 */
	protected JButton removeButton;
	
	/**
	 * The button that triggers the selection of the next object.
	 */
	protected JButton nextButton;
	
	/**
	 * The button that triggers the selection of the previous object.
	 */
	protected JButton previousButton;
	
	/**
	 * Empty constructor because of inheritance.
	 */
	public MultipleResizableObjectControl() { }
	
	/**
	 * Initializes this instance with the corresponding panel and adds the controls for multiple objects.
	 * 
	 * @param multipleResizableObjectPanel The corresponding panel.
	 */
	public MultipleResizableObjectControl(MultipleResizableObjectPanel multipleResizableObjectPanel) {
		// init must run first so the buttons act on this panel.
		init(multipleResizableObjectPanel);
		addMultipleControls();
	}
	
	/**
	 * Sets the corresponding panel to this one.
	 * 
	 * @param multipleResizableObjectPanel The corresponding panel.
	 */
	protected void init(MultipleResizableObjectPanel multipleResizableObjectPanel) {
		this.multipleResizableObjectPanel = multipleResizableObjectPanel;
		super.init(multipleResizableObjectPanel);
	}
	
	/**
	 * Adds the add, remove, previous and next buttons.
	 */
	protected void addMultipleControls() {
		addButton = new JButton(Msg.getString(this, "filters.multiple.add"));
		removeButton = new JButton(Msg.getString(this, "filters.multiple.remove"));
		nextButton = new JButton(Msg.getString(this, "filters.multiple.next"));
		previousButton = new JButton(Msg.getString(this, "filters.multiple.previous"));
		
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		nextButton.addActionListener(this);
		previousButton.addActionListener(this);
		
		// These buttons stay disabled until checkButtons finds more than one object.
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		removeButton.setEnabled(false);
		
		add(addButton);
		add(removeButton);
		add(previousButton);
		add(nextButton);
	}
	
	/**
	 * Handles the add, remove, previous and next buttons.
	 * 
	 * @param e The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		// The parent handles its own controls first. The buttons are checked afterwards.
		super.actionPerformed(e);
		
		if (e.getSource() == addButton) {
			multipleResizableObjectPanel.addObject();
			checkButtons();
		} else if (e.getSource() == removeButton) {
			multipleResizableObjectPanel.removeObject();
			checkButtons();
		} else if (e.getSource() == previousButton) {
			// Stepping through objects does not change the count, so checkButtons is not needed.
			multipleResizableObjectPanel.previousObject();
		} else if (e.getSource() == nextButton) {
			multipleResizableObjectPanel.nextObject();
		}
	}
	
	/**
	 * Enables the remove, previous and next buttons only if there is more than one object.
	 */
	protected void checkButtons() {
		// Only objectVector is counted. With one object or none, all three buttons are disabled.
		if (multipleResizableObjectPanel.getObjectVector().size() > 1) {
			previousButton.setEnabled(true);
			nextButton.setEnabled(true);
			removeButton.setEnabled(true);
		} else {
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
	}
	
	/**
	 * Key events are ignored by these controls.
	 */
	public void keyTyped(KeyEvent e) { }
	
	public void keyReleased(KeyEvent e) { }
	
	public void keyPressed(KeyEvent e) { }
	
}
