/*
 * Extends JSlider so that its numeric labels, built from a saved start and step, can be rebuilt
 * when the slider's range changes. createStandardLabels checks its arguments, stores start and
 * step in the public fields, and builds the table through createLabels. propertyChange reuses
 * those stored values to rebuild the table on a "minimum" or "maximum" event, keeps any entries
 * that are not JLabels, and sets the result on the event's source slider.
 */
package net.milenix.filters.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * A JSlider whose standard labels are rebuilt when its minimum or
 * maximum changes.
 */
public class ExportableSlider extends JSlider implements PropertyChangeListener {
	private static final long serialVersionUID = 6664565110127768655L;
	public int start;
	public int increment;
	public Hashtable table;
	public boolean startAtMin;
	public ExportableSlider() {
		super();
	}

	public ExportableSlider(int orientation) {
		super(orientation);
	}

	public ExportableSlider(BoundedRangeModel brm) {
		super(brm);
	}

	public ExportableSlider(int min, int max) {
		super(min, max);
	}

	public ExportableSlider(int min, int max, int value) {
		super(min, max, value);
	}

	public ExportableSlider(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
	}

	public Hashtable createStandardLabels(int increment, int start) {
		if (start > getMaximum() ||
		        start < getMinimum()) {
			throw new IllegalArgumentException("Slider label start point out of range.");
		}

		if (increment <= 0) {
			throw new IllegalArgumentException(
			        "Label incremement must be > 0");
		}

		this.start = start;
		this.increment = increment;
		// Recording whether labels begin at the minimum lets propertyChange move start along with
		// a new minimum, so the labels still begin at the lower end.
		startAtMin = start == getMinimum();

		Hashtable table = createLabels();

		// A label table that is itself a PropertyChangeListener is removed from this slider's
		// listeners, so it no longer reacts to range changes.
		if (getLabelTable() != null && getLabelTable() instanceof PropertyChangeListener) {
			removePropertyChangeListener((PropertyChangeListener) getLabelTable());
		}
		
		return table;
	}

	Hashtable createLabels() {

		table = new Hashtable();
		// Keys run from start up to and including the maximum, in steps of increment. For example,
		// start 0, step 25 and maximum 100 give 0, 25, 50, 75, 100, while a maximum of 60 gives 0,
		// 25, 50.
		for (int labelIndex = start; labelIndex <= getMaximum(); labelIndex += increment) {
			JLabel label = new JLabel("" + labelIndex, JLabel.CENTER);
			label.setName("Slider.label"); 
			table.put(labelIndex, label);
		}
		
		return table;
	}

	public void propertyChange(PropertyChangeEvent e) {

		if (e.getPropertyName().equals("minimum") &&
		        startAtMin) { 
			start = getMinimum();
		}
		if (e.getPropertyName().equals("minimum") || 
		        e.getPropertyName().equals("maximum")) {
			// Entries that are not JLabels are copied aside so they survive the rebuild; JLabel
			// entries are dropped because createLabels makes them again.
			Enumeration keys = getLabelTable().keys();
			Object key = null;
			Hashtable hashtable = new Hashtable();
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				Object value = getLabelTable().get(key);
				if (value instanceof JLabel) {
					//do nothing
				} else {
					hashtable.put(key, value);
				}
			}
			table.clear();
			table = createLabels();
			keys = hashtable.keys();
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				table.put(key, hashtable.get(key));
			}

			((JSlider) e.getSource()).setLabelTable(table);
		}
	}

}
