/*
 * Makes a text field notify its action listeners whenever it loses focus, not only when Enter is
 * pressed. Each constructor calls init after the matching JTextField constructor, and init adds a
 * focus listener whose focusLost fires the action event.
 */
package net.milenix.filters.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A JTextField that "instantly" fires events on focus lost.
 */
public class JInstantTextField extends JTextField {
	public JInstantTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		init();
	}
	public JInstantTextField(String text, int columns) {
		super(text, columns);
		init();
	}
	public JInstantTextField(int columns) {
		super(columns);
		init();
	}
	public JInstantTextField(String text) {
		super(text);
		init();
	}
	public JInstantTextField() {
		super();
		init();
	}
	
	private void init() {
		addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				fireActionPerformed();
			}

			public void focusGained(FocusEvent e) {
			}
		});
	}

}
