package net.milenix.filters.components;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A slider with a text field showing its value and a reset button. A value typed into the field
 * moves the slider; every change of the slider reaches the listeners as an ActionEvent whose
 * source is this ExtendedSlider.
 */
public class ExtendedSlider extends JPanel implements ChangeListener, ActionListener, FocusListener {

	private static final long serialVersionUID = -4312857093427785467L;

	protected ExportableSlider slider;

	protected JTextField textfield;

	protected JButton resetButton;

	/** The value reset returns to. */
	protected int startValue;

	public ExtendedSlider(int min, int max, int value) {
		this(JSlider.HORIZONTAL, min, max, value);
	}

	public ExtendedSlider(int orientation, int min, int max, int value) {
		slider = new ExportableSlider(orientation, min, max, value);
		// The field is four columns wide.
		textfield = new JTextField(Integer.toString(value), 4);
		resetButton = new JButton("Reset");
		startValue = value;

		slider.addChangeListener(this);
		textfield.addActionListener(this);
		textfield.addFocusListener(this);
		resetButton.addActionListener(this);

		add(slider);
		add(textfield);
		add(resetButton);
	}

	/**
	 * The listeners are kept in JComponent's listenerList, where getListeners finds them by type.
	 */
	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}

	/**
	 * Tells the listeners that the value changed.
	 */
	protected void postActionEvent() {
		// The source is this ExtendedSlider, not the inner slider, so receivers must compare
		// against the ExtendedSlider.
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "value");
		for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
			listener.actionPerformed(event);
		}
	}

	public void stateChanged(ChangeEvent e) {
		// Every change posts an event, including one made by code or by reset. The field is
		// updated before the listeners run.
		textfield.setText(Integer.toString(slider.getValue()));
		postActionEvent();
	}

	public void actionPerformed(ActionEvent e) {
		// Both the field's Enter and the reset button arrive here.
		if (e.getSource() == resetButton) {
			reset();
		} else {
			readTextfieldValue();
		}
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// Leaving the field commits the typed value just as Enter does.
		readTextfieldValue();
	}

	/**
	 * Moves the slider to the typed value, kept within its range; a non-number puts the slider's
	 * value back into the field.
	 */
	private void readTextfieldValue() {
		try {
			int value = Integer.parseInt(textfield.getText().trim());
			// For a range of -100..100, typing 250 moves the slider to 100. Setting the value it
			// already has fires no change, so no event is posted.
			slider.setValue(Math.max(slider.getMinimum(), Math.min(slider.getMaximum(), value)));
		} catch (NumberFormatException ex) {
			// the slider keeps its value
		}
		// The field always ends up showing the slider's value, so "250" becomes "100" and "abc" is
		// replaced.
		textfield.setText(Integer.toString(slider.getValue()));
	}

	public int getValue() {
		return slider.getValue();
	}

	public void reset() {
		// This fires a change, and so an event, only when the value differs.
		slider.setValue(startValue);
	}

	public void setEnabled(boolean enabled) {
		// The enabled state is passed on to each child, since a panel does not pass it to its
		// children itself.
		super.setEnabled(enabled);
		slider.setEnabled(enabled);
		textfield.setEnabled(enabled);
		resetButton.setEnabled(enabled);
	}

	public ExportableSlider getSlider() {
		return slider;
	}

	public void setSliderWidth(int width) {
		// Only the width changes; the slider keeps its preferred height.
		slider.setPreferredSize(new Dimension(width, slider.getPreferredSize().height));
	}

	public void removeResetButton() {
		remove(resetButton);
	}
}
