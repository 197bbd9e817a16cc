/*
 * Swing panel for editing one TextBox at a time: it builds the text, font, size, style, alignment,
 * colour, transparency/watermark and shadow controls, writes each edit into the current box and
 * then asks the TextFilterPlugin to re-render its preview. Enter presses and clicks reach
 * actionPerformed, which always re-renders. Key releases reach keyReleased, which re-renders only
 * when the parsed value differs from the box. adjustResizableObject loads a box into every
 * control, and it or setTextBox must run before editing, because most handlers dereference textBox
 * without a null check. The constructor runs init, then addMultipleControls, then addTextControls,
 * which clears the panel and lays it out again.
 */
package net.milenix.filters;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import se.datadosen.component.JCollapsiblePanel;
import se.datadosen.component.JColorSelector;
import se.datadosen.component.RiverLayout;
import se.datadosen.milenix.Msg;

/**
 * Controller class for the text filter.
 *
 */
public class TextControl extends MultipleResizableBoxControl implements PropertyChangeListener {

	private static final long serialVersionUID = 2654787059978561742L;
	protected TextFilterPlugin textFilterPlugin;
	/**
	 * The box currently being edited. It is null until setTextBox or adjustResizableObject assigns
	 * it; only propertyChange checks for null.
	 */
	protected TextBox textBox;
	protected JTextArea textArea;
	protected JComboBox fonts;
	protected JTextField textSizeField;		// Holds the size of the text to be used.
	protected JCheckBox bold;
	protected JCheckBox italic;
	
	protected JButton textAlignLeft;		// Text align components
	protected JButton textAlignCenter;
	protected JButton textAlignRight;

	protected JColorSelector textColor;		// The color to use to paint the text.
	protected JLabel textColorText;
	/**
	 * Shown as a percentage from 0 to 100 and converted to a strength from 0 to 255 before it
	 * reaches the box.
	 */
	protected JTextField transparency;		// Transparency of the text, or of the watermark if watermark is checked
	protected JCheckBox watermark;			// Checkbox, watermarking the text or not?
	protected JCheckBox shadow;			// Checkbox, rendering a shadow below text or not?
	protected JLabel shadowAngleText;
	protected JTextField shadowAngle;
	protected JLabel shadowAngleUnitText;
	protected JLabel shadowDistanceText;
	protected JTextField shadowDistance;
	protected JLabel shadowDistanceUnitText;
	protected JLabel shadowStrengthText;
	protected JTextField shadowStrength;
	protected JLabel shadowStrengthUnitText;
	protected JLabel shadowColorText;
	protected JScrollPane scrollText;
	protected JColorSelector shadowColor;

	protected JCollapsiblePanel shadowPanel;
	protected JCollapsiblePanel advancedPanel;
	
	/**
	 * Creates no controls and stores no plugin, so every handler would meet null fields until init
	 * and addTextControls have been run.
	 */
	public TextControl() {
	}
	
	public TextControl(TextFilterPlugin textFilterPlugin) {
		init(textFilterPlugin);

		addMultipleControls();
		addTextControls();
	}

	/**
	 * Common initialization code (called from constructors)
	 */
	protected void init(TextFilterPlugin textFilterPlugin) {
		this.textFilterPlugin = textFilterPlugin;

		// When called from the constructor, textBox has not been assigned yet, so this copies null
		// into resizableObject before the superclass initialises.
		resizableObject = textBox;
		super.init(textFilterPlugin);
	}

		
	protected void addTextControls() {
		// Discards everything already on the panel, including what addMultipleControls added, and
		// then puts back only removeButton, so the layout is exactly what this method adds below.
		removeAll();
		
		add(removeButton);
		removeButton.setEnabled(false);	// By default in the beginning don't enable the delete button.
		
		// Lists the installed font families. Because the combo is not editable, setSelectedItem
		// leaves the selection unchanged when "Arial" is not among them.
		fonts = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		fonts.setPreferredSize(new Dimension(160,25));
		fonts.setSelectedItem("Arial");
		fonts.setMaximumRowCount(20);
		
		// Draws each row in its own family at 14 point plain, with the family name as the tooltip,
		// so the list previews every font.
		fonts.setRenderer(new DefaultListCellRenderer() {
			
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				label.setFont(new Font(value.toString(),Font.PLAIN,14));
				label.setToolTipText(value.toString());
				
				return label;
			}
		});
		
		textArea = new JTextArea(Msg.getString(this, "filters.text.welcomeText"));
		
		// With wrapping off, lines break only where the user presses Enter, and the horizontal
		// scroll bar appears when a line is too long.
		textArea.setLineWrap(false);
		textArea.setWrapStyleWord(false);
		scrollText = new JScrollPane(textArea);
		scrollText.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollText.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollText.setPreferredSize(new Dimension(200,100));
			
		// These starting texts (size 12, transparency 0, angle 0, distance 5, strength 100) are
		// overwritten from the box whenever adjustResizableObject loads one.
		textSizeField = new JTextField("12",2);
		bold = new JCheckBox("<html><b>" + Msg.getString(this, "filters.text.bold") + "</b></html>");
		italic = new JCheckBox("<html><i>" + Msg.getString(this, "filters.text.italic") + "</i></html>");
		
		textAlignLeft = new JButton(new ImageIcon(getClass().getResource("res/align-left.png")));
		textAlignLeft.setPreferredSize(new Dimension(20,23));
		textAlignCenter = new JButton(new ImageIcon(getClass().getResource("res/align-center.png")));
		textAlignCenter.setPreferredSize(new Dimension(20,23));
		textAlignRight = new JButton(new ImageIcon(getClass().getResource("res/align-right.png")));
		textAlignRight.setPreferredSize(new Dimension(20,23));
		
		textColor = new JColorSelector(Msg.getString(this, "filters.text.textColor"));
		textColorText = new JLabel(Msg.getString(this, "filters.text.textColor"));
		
		transparency = new JTextField("0",2);
		watermark = new JCheckBox(Msg.getString(this, "filters.text.watermark"));
		
		advancedPanel = new JCollapsiblePanel(Msg.getString(this, "filters.text.advanced"));
		
		// Shadow specific options (advanced settings)
		shadowPanel = new JCollapsiblePanel(Msg.getString(this, "filters.text.shadow"));
		shadow = new JCheckBox(Msg.getString(this, "filters.text.showShadow"));
		
		shadowAngle = new JTextField("0",2);
		shadowAngleText = new JLabel(Msg.getString(this, "filters.text.shadowAngle"));
		shadowAngleUnitText = new JLabel("°");
		
		shadowDistance = new JTextField("5",2);
		shadowDistanceText = new JLabel(Msg.getString(this, "filters.text.shadowDistance"));
		shadowDistanceUnitText = new JLabel("px");
		
		shadowStrength = new JTextField("100",2);
		shadowStrengthText = new JLabel(Msg.getString(this, "filters.text.shadowStrength"));
		shadowStrengthUnitText = new JLabel("%");
		
		shadowColor = new JColorSelector(Msg.getString(this, "filters.text.shadowColor"));
		shadowColorText = new JLabel(Msg.getString(this, "filters.text.shadowColor"));
		
		// Text fields get both an action listener, for Enter, and a key listener, for live typing.
		// The text area is handled only on key release, and the two colour selectors report
		// through propertyChange.
		fonts.addActionListener(this);
		textArea.addKeyListener(this);
		textSizeField.addActionListener(this);
		textSizeField.addKeyListener(this);
		bold.addActionListener(this);
		italic.addActionListener(this);
		
		textAlignLeft.addActionListener(this);
		textAlignCenter.addActionListener(this);
		textAlignRight.addActionListener(this);
		
		textColor.addPropertyChangeListener(this);
		transparency.addActionListener(this);
		transparency.addKeyListener(this);
		watermark.addActionListener(this);
		
		shadow.addActionListener(this);
		shadowAngle.addActionListener(this);
		shadowAngle.addKeyListener(this);
		shadowDistance.addActionListener(this);
		shadowDistance.addKeyListener(this);
		shadowStrength.addActionListener(this);
		shadowStrength.addKeyListener(this);
		shadowColor.addPropertyChangeListener(this);
		
		// In RiverLayout the "br" constraint starts a new row, so each "br" add below opens a line
		// and the following plain adds stay on it.
		add("br",scrollText);
		
		add("br",new JLabel(Msg.getString(this, "filters.text.font")));
		add(fonts);
		
		add("br",new JLabel(Msg.getString(this, "filters.text.size")));
		add(textSizeField);
		
		add(bold);
		add(italic);
		
		add("br",textAlignLeft);
		add(textAlignCenter);
		add(textAlignRight);
		
		add(textColorText);
		add(textColor);

		
		// Each collapsible panel lays out its own content with a separate RiverLayout, so its rows
		// are independent of the main panel.
		advancedPanel.getContentPanel().setLayout(new RiverLayout());
		advancedPanel.getContentPanel().add(new JLabel(Msg.getString(this, "filters.text.transparency")));
		advancedPanel.getContentPanel().add(transparency);
		advancedPanel.getContentPanel().add(new JLabel("%"));
		advancedPanel.getContentPanel().add("br",watermark);
		
		shadowPanel.getContentPanel().setLayout(new RiverLayout());
		shadowPanel.getContentPanel().add("br",shadow);
		shadowPanel.getContentPanel().add("br",shadowAngleText);
		shadowPanel.getContentPanel().add(shadowAngle);
		shadowPanel.getContentPanel().add(shadowAngleUnitText);
		shadowPanel.getContentPanel().add("br",shadowDistanceText);
		shadowPanel.getContentPanel().add(shadowDistance);
		shadowPanel.getContentPanel().add(shadowDistanceUnitText);
		shadowPanel.getContentPanel().add("br",shadowStrengthText);
		shadowPanel.getContentPanel().add(shadowStrength);
		shadowPanel.getContentPanel().add(shadowStrengthUnitText);
		shadowPanel.getContentPanel().add("br",shadowColorText);
		shadowPanel.getContentPanel().add(shadowColor);
		
		add("br",advancedPanel);
		add("br",shadowPanel);
	}
	
	/**
	 * Refresh box coordinates and size
	 * @param _X1 X coordinate of upper left corner.
	 * @param _Y1 Y coordinate of upper left corner.
	 * @param _width Width of the box
	 * @param _height Height of the box
	 */
	public void update(double _X1, double _Y1, double _width, double _height) {
		// Stores the geometry in the inherited fields only; it neither touches textBox nor
		// re-renders.
		X1 = _X1;
		Y1 = _Y1;
		
		boxWidth = _width;
		boxHeight = _height;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own controls first. The chain below matches the remaining
		// sources by identity, and the preview is re-rendered at the end even when no branch
		// matched.
		super.actionPerformed(e);

		if (e.getSource() == fonts) {
			textBox.setFont((String)fonts.getSelectedItem());

		} else if (e.getSource() == textSizeField) {
			// A value that is not an integer restores the field from the box. Unlike the key path,
			// no minimum of 1 is applied here.
			try {
				int textSize = Integer.parseInt(textSizeField.getText());
				textBox.setTextSize(textSize);
			} catch (Exception ex) {
				textSizeField.setText(Integer.toString(textBox.getTextSize()));
			}

		} else if (e.getSource() == bold) {
			textBox.setBold(bold.isSelected());

		} else if (e.getSource() == italic) {
			textBox.setItalic(italic.isSelected());

		} else if (e.getSource() == textAlignLeft) {
			// Alignment codes: 0 for left, 1 for center, 2 for right.
			textBox.setAlignment(0);
			
		} else if (e.getSource() == textAlignCenter) {
			textBox.setAlignment(1);
			
		} else if (e.getSource() == textAlignRight) {
			textBox.setAlignment(2);
			
		} else if (e.getSource() == transparency) {
			// The value is clamped to 0..100 and turned into strength 255 - t*255/100 with integer
			// division. For example, 40 gives 10200/100 = 102, so the strength is 153, and the
			// reverse 100 - 153*100/255 gives 100 - 60 = 40. The watermark checkbox chooses which
			// strength is written.
			try {
				int textTransparency = Integer.parseInt(transparency.getText());
				if (textTransparency < 0) textTransparency = 0;
				if (textTransparency > 100) textTransparency = 100;
				
				if (watermark.isSelected()) {
					textBox.setWatermarkStrength(255-(textTransparency*255/100));
				} else {
					textBox.setTextStrength(255-(textTransparency*255/100));
				}
				transparency.setText(Integer.toString(textTransparency));
			} catch (Exception ex) {
				if (watermark.isSelected()) {
					transparency.setText(Integer.toString(100-textBox.getWatermarkStrength()*100/255));
				} else {
					transparency.setText(Integer.toString(100-textBox.getTextStrength()*100/255));
				}
			}
		} else if (e.getSource() == watermark) {
			// The field is reloaded from whichever strength now applies. Watermark mode disables
			// the text colour and the shadow checkbox, and changeShadow then refreshes the shadow
			// details.
			textBox.setShowWatermark(watermark.isSelected());
			
			if (watermark.isSelected()) {
				transparency.setText(Integer.toString(100-textBox.getWatermarkStrength()*100/255));
			} else {
				transparency.setText(Integer.toString(100-textBox.getTextStrength()*100/255));
			}
			
			textColor.setEnabled(!watermark.isSelected());
			textColorText.setEnabled(!watermark.isSelected());
			shadow.setEnabled(!watermark.isSelected());
			
			changeShadow();
		} else if (e.getSource() == shadow) {
			textBox.setShowShadow(shadow.isSelected());
			changeShadow();
			
		} else if (e.getSource() == shadowAngle) {
			// No range is applied on Enter; the key path reduces values beyond ±360 instead.
			try {
				int angle = Integer.parseInt(shadowAngle.getText());
				textBox.setShadowAngle(angle);
				shadowAngle.setText(Integer.toString(angle));
			} catch (Exception ex) {
				shadowAngle.setText(Integer.toString(textBox.getShadowAngle()));
			}

		} else if (e.getSource() == shadowDistance) {
			try {
				int distance = Integer.parseInt(shadowDistance.getText());
				textBox.setShadowDistance(distance);
				shadowDistance.setText(Integer.toString(distance));
			} catch (Exception ex) {
				shadowDistance.setText(Integer.toString(textBox.getShadowDistance()));
			}
			
		} else if (e.getSource() == shadowStrength) {
			try {
				int strength = Integer.parseInt(shadowStrength.getText());
				if (strength < 0) strength = 0;
				if (strength > 100) strength = 100;
				
				// Percentage to 0..255 with truncation: 100 gives 255, and 50 gives 12750/100 =
				// 127.
				textBox.setShadowStrength(strength*255/100);
				shadowStrength.setText(Integer.toString(strength));
			} catch (Exception ex) {
				shadowStrength.setText(Integer.toString(textBox.getShadowStrength()*100/255));
			}
			
		}

		textFilterPlugin.renderPreview();
	}

	protected void changeShadow() {
		// Shadow details are enabled only when the shadow checkbox is on and watermark is off.
		// Only enabled states change here; the box is left alone.
		shadowAngle.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowAngleText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowAngleUnitText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowDistance.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowDistanceText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowDistanceUnitText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowStrength.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowStrengthText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowStrengthUnitText.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowColor.setEnabled(!watermark.isSelected() && shadow.isSelected());
		shadowColorText.setEnabled(!watermark.isSelected() && shadow.isSelected());
	}
	
	public TextBox getTextBox() {
		return textBox;
	}
	
	/**
	 * Delegates to adjustResizableObject, which loads the box into the controls and makes it the
	 * edited box.
	 */
	public void adjustTextBox(TextBox textBox) {
		adjustResizableObject(textBox);
	}
	
	public void setTextBox(TextBox textBox) {
		this.textBox = textBox;
	}
	
	/**
	 * Loads every control from the given box, which becomes the edited box. The transparency field
	 * shows the watermark strength when the box is in watermark mode, else the text strength.
	 */
	public void adjustResizableObject(ResizableObject resizableObject) {
		// The object must be a TextBox, or the cast throws ClassCastException.
		textBox = (TextBox)resizableObject;
		
		fonts.setSelectedItem(textBox.getFont());
		textArea.setText(textBox.getText());
		textSizeField.setText(Integer.toString(textBox.getTextSize()));
		bold.setSelected(textBox.isBold());
		italic.setSelected(textBox.isItalic());
		textColor.setColor(textBox.getTextColor());
		// Read from the box, not the checkbox, because the checkbox is only updated on the next
		// line. For example, strength 255 gives 100 - 100 = 0% transparency.
		transparency.setText(Integer.toString(100-(textBox.isShowWatermark() ? textBox.getWatermarkStrength() : textBox.getTextStrength())*100/255));
		watermark.setSelected(textBox.isShowWatermark());
		textColor.setEnabled(!watermark.isSelected());
		textColorText.setEnabled(!watermark.isSelected());

		// Setting a checkbox this way does not fire an ActionEvent, so loading a box does not
		// write its values back or re-render. changeShadow must follow both setSelected calls
		// because it reads both checkboxes.
		shadow.setSelected(textBox.isShowShadow());
		shadow.setEnabled(!watermark.isSelected());
		changeShadow();
		shadowAngle.setText(Integer.toString(textBox.getShadowAngle()));
		shadowDistance.setText(Integer.toString(textBox.getShadowDistance()));
		shadowStrength.setText(Integer.toString(textBox.getShadowStrength()*100/255));
		shadowColor.setColor(textBox.getShadowColor());
	}
	
	/**
	 * Responsible for handling component events from the color selectors
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Colour events can arrive before any box has been loaded, so they are ignored until
		// textBox is set.
		if (textBox == null) return;

		if (evt.getSource() == textColor) {
			textBox.setTextColor(textColor.getColor());
				
		} else if (evt.getSource() == shadowColor) {
			textBox.setShadowColor(shadowColor.getColor());
			
		}
		// A picked colour shows in the preview at once; the selectors' other properties do not.
		if ("color".equals(evt.getPropertyName())) {
			textFilterPlugin.renderPreview();
		}
	}
	
	/**
	 * Applies edits while the user types. The box is updated and the preview re-rendered only when
	 * the parsed value differs from the box, and an empty field is left empty so it can be cleared
	 * and retyped.
	 */
	public void keyReleased(KeyEvent e) {

		if (e.getSource() == textArea) {
			textBox.setText(textArea.getText());
			textFilterPlugin.renderPreview();
			
		} else if (e.getSource() == textSizeField) {
			try {
				int textSize = Integer.parseInt(textSizeField.getText());
				// Size is held at a minimum of 1. The field is rewritten only when its text
				// differs from the normalised value, so "0" becomes "1" and "007" becomes "7",
				// while text that already matches is not replaced.
				if (textSize < 1) {
					textSize = 1;
				}
					
				if (textSize != textBox.getTextSize()) {
					textBox.setTextSize(textSize);
					textFilterPlugin.renderPreview();
						
					if (!Integer.toString(textSize).equals(textSizeField.getText()))
						textSizeField.setText(Integer.toString(textSize));
				}
			} catch (Exception ex) {
				// An empty field fails to parse but is kept empty. Any other bad text is replaced
				// by the box's size.
				if (!textSizeField.getText().equals(""))
					textSizeField.setText(Integer.toString(textBox.getTextSize()));
			}

		} else if (e.getSource() == transparency) {
			try {
				int textTransparency = Integer.parseInt(transparency.getText());
				if (textTransparency < 0) textTransparency = 0;
				if (textTransparency > 100) textTransparency = 100;
				
				if (watermark.isSelected()) {
					// Compares against the rounded float percentage so that typing the value
					// already held does not write or re-render. For example, strength 153 maps to
					// 100 - 60 = 40. A new 33 becomes 255 - round(84.15) = 171.
					if (textTransparency != Math.round(100-textBox.getWatermarkStrength()*100/(float)255)) {
						textBox.setWatermarkStrength(255-Math.round(textTransparency*255/(float)100));
						textFilterPlugin.renderPreview();
					}
				} else {
					if (textTransparency != Math.round(100-textBox.getTextStrength()*100/(float)255)) {
						textBox.setTextStrength(255-Math.round(textTransparency*255/(float)100));
						textFilterPlugin.renderPreview();
					}
				}

				if (!Integer.toString(textTransparency).equals(transparency.getText()))
					transparency.setText(Integer.toString(textTransparency));
				
			} catch (Exception ex) {
				if (!transparency.getText().equals("")) {					
					if (watermark.isSelected()) {
						transparency.setText(Integer.toString(100-textBox.getWatermarkStrength()*100/255));
					} else {
						transparency.setText(Integer.toString(100-textBox.getTextStrength()*100/255));
					}
				}
			}
		} else if ((e.getSource() == shadowAngle) && !(shadowAngle.getText().equals(""))) {
			try {
					int angle = Integer.parseInt(shadowAngle.getText());
					// Values beyond ±360 are reduced by the remainder, which keeps the sign: 370
					// becomes 10 and -400 becomes -40, while exactly 360 or -360 is kept. An empty
					// field skips this branch entirely.
					if (angle < -360 || angle > 360) angle = angle%360;
					
					if (angle != textBox.getShadowAngle()) {
						textBox.setShadowAngle(angle);
						textFilterPlugin.renderPreview();
						
						if (!Integer.toString(angle).equals(shadowAngle.getText()))
							shadowAngle.setText(Integer.toString(angle));
					}
			} catch (Exception ex) {
				if (!shadowAngle.getText().equals(""))
					shadowAngle.setText(Integer.toString(textBox.getShadowAngle()));
			}
			
		} else if ((e.getSource() == shadowDistance) && !(shadowDistance.getText().equals(""))) {
			try {
					int distance = Integer.parseInt(shadowDistance.getText());
					// Negative distances are clamped to 0. A lone "-" does not parse, so the field
					// is reset to the box's distance.
					if (distance < 0) distance = 0;
					
					if (distance != textBox.getShadowDistance()) {
						textBox.setShadowDistance(distance);
						textFilterPlugin.renderPreview();
						
						if (!Integer.toString(distance).equals(shadowDistance.getText()))
							shadowDistance.setText(Integer.toString(distance));
					}
			} catch (Exception ex) {
				if (!shadowDistance.getText().equals(""))
					shadowDistance.setText(Integer.toString(textBox.getShadowDistance()));
			}
			
		} else if ((e.getSource() == shadowStrength) && !(shadowStrength.getText().equals(""))) {
			try {
					int strength = Integer.parseInt(shadowStrength.getText());
					if (strength < 0) strength = 0;
					if (strength > 100) strength = 100;
					
					// Rounded in both directions. For example, 50 stores round(127.5) = 128, and
					// 128 maps back to round(50.2) = 50, so typing 50 again does not trigger
					// another render.
					if (strength != Math.round(textBox.getShadowStrength()*100/(float)255)) {
						textBox.setShadowStrength(Math.round(strength*255/(float)100));
						textFilterPlugin.renderPreview();
						
						if (!Integer.toString(strength).equals(shadowStrength.getText()))
							shadowStrength.setText(Integer.toString(strength));
					}
			} catch (Exception ex) {
				if (!shadowStrength.getText().equals(""))
					shadowStrength.setText(Integer.toString(textBox.getShadowStrength()*100/255));
			}
			
		}
		
	}

	/**
	 * Clears only the font combo reference; the other controls and their listeners remain in
	 * place.
	 */
	public void dispose() {		
		fonts = null;		
	}

	/**
	 * Returns the plugin whose preview is re-rendered after each edit.
	 */
	public TextFilterPlugin getTextPanel() {
		return textFilterPlugin;
	}

	public void setTextPanel(TextFilterPlugin textFilterPlugin) {
		this.textFilterPlugin = textFilterPlugin;
	}

	public JTextArea getTextArea() {
		return textArea;
	}

	/**
	 * Setters like this one only replace the field. The new component gets no listener and is not
	 * added to the panel, and because the handlers compare event sources with the current field,
	 * events from the old component stop matching.
	 */
	public void setTextArea(JTextArea textArea) {
		this.textArea = textArea;
	}

	public JComboBox getFonts() {
		return fonts;
	}

	public void setFonts(JComboBox fonts) {
		this.fonts = fonts;
	}

	public JTextField getTextSizeField() {
		return textSizeField;
	}

	public void setTextSizeField(JTextField size) {
		this.textSizeField = size;
	}

	public JCheckBox getBold() {
		return bold;
	}

	public void setBold(JCheckBox bold) {
		this.bold = bold;
	}

	public JCheckBox getItalic() {
		return italic;
	}

	public void setItalic(JCheckBox italic) {
		this.italic = italic;
	}

	public JColorSelector getTextColor() {
		return textColor;
	}

	public void setTextColor(JColorSelector textColor) {
		this.textColor = textColor;
	}

	public JLabel getTextColorText() {
		return textColorText;
	}

	public void setTextColorText(JLabel textColorText) {
		// Disabling for watermark mode in actionPerformed and adjustResizableObject acts on
		// whichever label this field holds at that moment.
		this.textColorText = textColorText;
	}

	public JTextField getTransparency() {
		return transparency;
	}

	public void setTransparency(JTextField transparency) {
		this.transparency = transparency;
	}

	public JCheckBox getWatermark() {
		return watermark;
	}

	public void setWatermark(JCheckBox watermark) {
		this.watermark = watermark;
	}

	public JCheckBox getShadow() {
		return shadow;
	}

	public void setShadow(JCheckBox shadow) {
		this.shadow = shadow;
	}

	public JLabel getShadowAngleText() {
		return shadowAngleText;
	}

	public void setShadowAngleText(JLabel shadowAngleText) {
		this.shadowAngleText = shadowAngleText;
	}

	public JTextField getShadowAngle() {
		return shadowAngle;
	}

	public void setShadowAngle(JTextField shadowAngle) {
		this.shadowAngle = shadowAngle;
	}

	public JLabel getShadowAngleUnitText() {
		return shadowAngleUnitText;
	}

	public void setShadowAngleUnitText(JLabel shadowAngleUnitText) {
		this.shadowAngleUnitText = shadowAngleUnitText;
	}

	public JLabel getShadowDistanceText() {
		return shadowDistanceText;
	}

	public void setShadowDistanceText(JLabel shadowDistanceText) {
		this.shadowDistanceText = shadowDistanceText;
	}

	public JTextField getShadowDistance() {
		return shadowDistance;
	}

	public void setShadowDistance(JTextField shadowDistance) {
		// The distance handlers parse this field's text and write it back, so a replacement must
		// hold integer text.
		this.shadowDistance = shadowDistance;
	}

	public JLabel getShadowDistanceUnitText() {
		return shadowDistanceUnitText;
	}

	public void setShadowDistanceUnitText(JLabel shadowDistanceUnitText) {
		this.shadowDistanceUnitText = shadowDistanceUnitText;
	}

	public JLabel getShadowStrengthText() {
		return shadowStrengthText;
	}

	public void setShadowStrengthText(JLabel shadowStrengthText) {
		this.shadowStrengthText = shadowStrengthText;
	}

	public JTextField getShadowStrength() {
		return shadowStrength;
	}

	public void setShadowStrength(JTextField shadowStrength) {
		this.shadowStrength = shadowStrength;
	}

	public JLabel getShadowStrengthUnitText() {
		return shadowStrengthUnitText;
	}

	public void setShadowStrengthUnitText(JLabel shadowStrengthUnitText) {
		this.shadowStrengthUnitText = shadowStrengthUnitText;
	}

	public JLabel getShadowColorText() {
		return shadowColorText;
	}

	public void setShadowColorText(JLabel shadowColorText) {
		this.shadowColorText = shadowColorText;
	}

	public JScrollPane getScrollText() {
		return scrollText;
	}

	public void setScrollText(JScrollPane scrollText) {
		this.scrollText = scrollText;
	}

	public JColorSelector getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(JColorSelector shadowColor) {
		// Colour events are matched against this field in propertyChange, so a replacement
		// selector needs this panel added as its property change listener to take effect.
		this.shadowColor = shadowColor;
	}
	
}
