package net.milenix.filters;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import se.datadosen.component.ControlPanel;
import se.datadosen.milenix.Msg;

/**
 * Controles the {@link RedEyeFilterPlugin}.
 */
public class RedEyeControl extends MultipleResizableCircleControl implements FocusListener{
	
	private static final long serialVersionUID = 5684493925517473234L;
	
	/**
	 * {@link RedEyeFilterPlugin}.
	 */
	protected RedEyeFilterPlugin redEyeFilterPlugin;
	
	/**
	 * Shows more advanced controls to adjust the settings of the redeye effect.
	 */
	protected JCheckBox showAdvanced;
	
	/**
	 * Contains the value1 of the {@link RedEyeCircle}.
	 * 
	 * @see RedEyeCircle#value1
	 */
	protected  JTextField value1;
	
	/**
	 * Contains the value2 of the {@link RedEyeCircle}.
	 * 
	 * @see RedEyeCircle#value2
	 */
	protected  JTextField value2;

	/**
	 * Contains the MaxGap of the {@link RedEyeCircle}.
	 * 
	 * @see RedEyeCircle#MaxGap
	 */
	protected  JTextField maxGap;
	
	/**
	 * Contains the advanced controls.
	 */
	protected ControlPanel advancedPanel;
	/**
	 * Default constructor
	 */
	public RedEyeControl() {}
	
	/**
	 * Constructor
	 * 
	 * @param redEyeFilterPlugin The {@link RedEyeFilterPlugin}.
	 */
	public RedEyeControl(
			RedEyeFilterPlugin redEyeFilterPlugin) {
		// Order matters: init sets the plugin, the multiple controls create removeButton, and
		// addAdvancedOptions then reuses removeButton after removeAll.
		init(redEyeFilterPlugin);
		addMultipleControls();
		addAdvancedOptions();
	}
	
	/**
	 * Initializes.
	 * 
	 * @param redEyeFilterPlugin The {@link RedEyeFilterPlugin}.
	 */
	protected void init(
			RedEyeFilterPlugin redEyeFilterPlugin) {
		this.redEyeFilterPlugin = redEyeFilterPlugin;
		super.init(redEyeFilterPlugin);
	}
	
	/**
	 * The method adds the components which will control the {@link #advancedPanel}.
	 */
	protected void addAdvancedOptions() {
		// All inherited controls are removed so only the remove button and the advanced options
		// are shown.
		removeAll();
		add(removeButton);
		// Starts disabled because the panel begins with a single initial object; checkButtons
		// updates it later.
		removeButton.setEnabled(false);
		showAdvanced = new JCheckBox(Msg.getString(
				this, "filters.redEye.showAdvanced"), false);
		value1 = new JTextField(4);
		value2 = new JTextField(4);
		maxGap = new JTextField(4);
		advancedPanel = new ControlPanel();

		showAdvanced.addActionListener(this);
		value1.addActionListener(this);
		value2.addActionListener(this);
		maxGap.addActionListener(this);
		value1.addFocusListener(this);
		value2.addFocusListener(this);
		maxGap.addFocusListener(this);

		advancedPanel.setVisible(false);
		
		add("p", showAdvanced);
		advancedPanel.add("br", new JLabel(
				Msg.getString(this, "filters.redEye.value1")));
		advancedPanel.add("br", value1);
		advancedPanel.add("br", new JLabel(
				Msg.getString(this, "filters.redEye.value2")));
		advancedPanel.add("br", value2);
		advancedPanel.add("p", new JLabel(
				Msg.getString(this, "filters.redEye.maxGap")));
		advancedPanel.add("br", maxGap);
		add("br", advancedPanel);
	}

	/**
	 * This enables and disables the remove button.
	 */
	@Override
	protected void checkButtons() {
		// The remove button is disabled only when a single initial object exists; otherwise it is
		// enabled even though removing the last object does nothing.
		if (multipleResizableObjectPanel.getObjectVector().size() == 1
				&& multipleResizableObjectPanel.getObjectVector().get(0).isInitial()) {
			removeButton.setEnabled(false);
		} else {
			removeButton.setEnabled(true);
		}
	}
	
	/**
	 * Applies the entered values to the filter.<br>
	 * 
	 * @param e The ActionEvent.
	 */
	@Override
	public void actionPerformed(
			ActionEvent e) {
		super.actionPerformed(e);
		if (e.getSource() == showAdvanced) {
			advancedPanel.setVisible(showAdvanced.isSelected());
		} else if (e.getSource() == value1) {
			// Invalid or unparsable input restores the field to the filter's current value instead
			// of applying it.
			try {
				redEyeFilterPlugin.adjustValue1(
						Double.parseDouble(value1.getText()));
			} catch (Exception exception) {
				value1.setText(Double.toString(redEyeFilterPlugin.getValue1()));
			}
		} else if (e.getSource() == value2) {
			try {
				redEyeFilterPlugin.adjustValue2(
						Double.parseDouble(value2.getText()));
			} catch (Exception exception) {
				value2.setText(Double.toString(redEyeFilterPlugin.getValue2()));
			}
		} else if (e.getSource() == maxGap) {
			try {
				redEyeFilterPlugin.adjustMaxGap(
						Double.parseDouble(maxGap.getText()));
			} catch (Exception exception) {
				maxGap.setText(Double.toString(redEyeFilterPlugin.getMaxGap()));
			}
		}
	}
	
	/**
	 * Shows the values of the filter in the text fields after the selected
	 * {@link ResizableObject} changed.
	 */
	@Override
	public void adjustResizableObject(ResizableObject resizableObject) {
		super.adjustResizableObject(resizableObject);
		// The fields must be refreshed after the selection changes, otherwise they would still
		// show the previous object's values.
		value1.setText(Double.toString(redEyeFilterPlugin.getValue1()));
		value2.setText(Double.toString(redEyeFilterPlugin.getValue2()));
		maxGap.setText(Double.toString(redEyeFilterPlugin.getMaxGap()));
	}

	/**
	 * Does nothing.
	 * 
	 * @param e The FocusEvent.
	 */
	public void focusGained(FocusEvent e) {

	}

	/**
	 * Applies the entered value of the text field that lost the focus to the
	 * filter, or restores the filter's value if the input is invalid.
	 * 
	 * @param e The FocusEvent.
	 */
	public void focusLost(FocusEvent e) {
		// The checkbox has no focus listener registered here, so this branch only runs if one is
		// added elsewhere.
		if (e.getSource() == showAdvanced) {
			advancedPanel.setVisible(showAdvanced.isSelected());
		} else if (e.getSource() == value1) {
			// Losing focus applies the value like pressing Enter, so edits are not lost when the
			// user clicks elsewhere.
			try {
				redEyeFilterPlugin.adjustValue1(
						Double.parseDouble(value1.getText()));
			} catch (Exception exception) {
				value1.setText(Double.toString(redEyeFilterPlugin.getValue1()));
			}
		} else if (e.getSource() == value2) {
			try {
				redEyeFilterPlugin.adjustValue2(
						Double.parseDouble(value2.getText()));
			} catch (Exception exception) {
				value2.setText(Double.toString(redEyeFilterPlugin.getValue2()));
			}
		} else if (e.getSource() == maxGap) {
			try {
				redEyeFilterPlugin.adjustMaxGap(
						Double.parseDouble(maxGap.getText()));
			} catch (Exception exception) {
				maxGap.setText(Double.toString(redEyeFilterPlugin.getMaxGap()));
			}
		}
	}
}
