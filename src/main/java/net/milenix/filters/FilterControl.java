package net.milenix.filters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.datadosen.component.ControlPanel;

/**
 * Base of the filters' control panels. It listens to its own widgets; the subclasses react to
 * their sources after calling this class.
 */
public class FilterControl extends ControlPanel implements ActionListener {

	private static final long serialVersionUID = -3418706247340187113L;

	protected BasicFilter filter;

	protected void init(BasicFilter filter) {
		// Keeps the filter whose settings this panel's widgets change.
		this.filter = filter;
	}

	public void actionPerformed(ActionEvent e) {
	}
}
