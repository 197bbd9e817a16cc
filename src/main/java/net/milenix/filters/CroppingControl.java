/*
 * Adds cropping controls on top of the box controls: a keep-ratio checkbox, a list of common
 * aspect ratios plus the image's own ratio, and a landscape or portrait choice. Box positions and
 * sizes are fractions of the image, so a chosen pixel ratio is converted through the image ratio
 * and fitted as the largest box centred in the image. Every event ends by pushing the current box
 * to the plugin.
 */
package net.milenix.filters;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import se.datadosen.milenix.Msg;

public class CroppingControl extends BoxControl {

	private static final long serialVersionUID = -5810631993955435525L;

	protected CroppingFilterPlugin croppingFilterPlugin;

	protected JCheckBox keepRatio;

	protected JComboBox predefinedRatio;
	protected JComboBox aspectRatio;

	/**
	 * Holds ratios as short side over long side; combo entry i maps to list index i - 1 because
	 * entry 0 is blank.
	 */
	protected Vector<Double> predefinedRatioList;

	public CroppingControl() {
		// Default constructor
	}

	public CroppingControl(CroppingFilterPlugin croppingFilterPlugin) {
		this.init(croppingFilterPlugin);
		this.addCroppingControl();
	}

	protected void init(CroppingFilterPlugin croppingFilterPlugin) {
		this.croppingFilterPlugin = croppingFilterPlugin;
		super.init(croppingFilterPlugin);
	}

	protected void addCroppingControl() {
		this.keepRatio = new JCheckBox(Msg.getString(this, "filters.cropping.keepRatio"));
		this.predefinedRatio = new JComboBox<Object>();
		this.aspectRatio = new JComboBox<Object>();

		this.predefinedRatioList = new Vector<Double>();

		// The list is filled before any listeners are attached, so selecting the image-ratio entry
		// at startup does not run actionPerformed.
		this.initiatePredefinedRatios();

		this.aspectRatio.addItem(Msg.getString(this, "filters.cropping.landscape"));
		this.aspectRatio.addItem(Msg.getString(this, "filters.cropping.portrait"));

		this.keepRatio.addActionListener(this);
		this.predefinedRatio.addActionListener(this);
		this.aspectRatio.addActionListener(this);

		this.add("br", this.keepRatio);
		this.add("p", new JLabel(Msg.getString(this, "filters.cropping.predefinedRatio")));
		this.add("br", this.predefinedRatio);
		this.add("br", this.aspectRatio);

		if (this.croppingFilterPlugin.getResizableBox().isKeepRatio() == true) {
			this.keepRatio.setSelected(true);
			this.predefinedRatio.setEnabled(!this.keepRatio.isSelected());
		}
	}

	public void initiatePredefinedRatios() {
		this.predefinedRatio.removeAllItems();
		this.predefinedRatioList.removeAllElements();

		this.predefinedRatio.addItem("");
		this.predefinedRatio.addItem("1:4");
		this.predefinedRatioList.add(0.25d);
		this.predefinedRatio.addItem("1:3");
		this.predefinedRatioList.add(0.3333333333333333d);
		this.predefinedRatio.addItem("1:2");
		this.predefinedRatioList.add(0.5d);
		this.predefinedRatio.addItem("5:8 " + Msg.getString(this, "filters.cropping.goldenRatio"));
		this.predefinedRatioList.add(0.625d);
		this.predefinedRatio.addItem("2:3, 10:15, 20:30");
		this.predefinedRatioList.add(0.6666666666666666d);
		this.predefinedRatio.addItem("9:16");
		this.predefinedRatioList.add(0.5625d);
		this.predefinedRatio.addItem("9:13");
		this.predefinedRatioList.add(0.6923076923076923d);
		this.predefinedRatio.addItem("11:15");
		this.predefinedRatioList.add(0.7333333333333333d);
		this.predefinedRatio.addItem("3:4, 15:20");
		this.predefinedRatioList.add(0.75d);
		this.predefinedRatio.addItem("13:17");
		this.predefinedRatioList.add(0.7647058823529411d);
		this.predefinedRatio.addItem("4:5");
		this.predefinedRatioList.add(0.8d);
		this.predefinedRatio.addItem("1:1");
		this.predefinedRatioList.add(1.0d);

		int counter = 0;
		// The ratio is folded to at most 1 so it compares with the short-over-long list in either
		// orientation. Example: 2000 by 1000 gives 2.0, folded to 0.5.
		double imageRatio = (double) this.objectWidth / this.objectHeight;
		imageRatio = Math.min(imageRatio, 1.0d / imageRatio);

		// Stops at the first entry not below the image ratio; the final 1:1 entry ends the scan.
		// With 0.5 the counter stops at 2, so the image-ratio item goes to combo index 3, just
		// before 1:2, and 0.5 goes to list index 2, keeping the offset of one.
		while (this.predefinedRatioList.get(counter).doubleValue() < imageRatio) {
			counter++;
		}
		this.predefinedRatio.insertItemAt(Msg.getString(this, "filters.cropping.imageRatio"), counter + 1);
		this.predefinedRatio.setSelectedIndex(counter + 1);
		this.predefinedRatioList.add(counter, imageRatio);
	}

	public void update(double x1, double y1, double boxWidth, double boxHeight) {
		super.update(x1, y1, boxWidth, boxHeight);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (e.getSource() == this.predefinedRatio) {
			int index = this.predefinedRatio.getSelectedIndex();

			if (index > 0) {

				Double desiredRatio = this.predefinedRatioList.get(index - 1);

				// Landscape is index 0, so the short-over-long value is inverted to width over
				// height.
				if (this.aspectRatio.getSelectedIndex() == 0) {
					desiredRatio = 1 / desiredRatio;
				}

				double imageRatio = (double) this.objectWidth / this.objectHeight;
				// Fits the box as large as possible. On a 2:1 image with 1:1 chosen, desiredRatio
				// 1 is not above 2, so boxHeight is 1 and boxWidth is 0.5, centred at X1 0.25 and
				// Y1 0.
				if (imageRatio < desiredRatio) {
					this.boxWidth = 1d;
					this.boxHeight = (1d / desiredRatio) * imageRatio;
				} else {
					this.boxHeight = 1d;
					this.boxWidth = desiredRatio / imageRatio;
				}
				this.X1 = 0.5d - (this.boxWidth / 2);
				this.Y1 = 0.5d - (this.boxHeight / 2);

				this.croppingFilterPlugin.updateObject(this.X1, this.Y1, this.boxWidth, this.boxHeight);

				// Unticking the checkbox and retargeting the event makes the keepRatio branch
				// below run too: the box stops keeping its ratio, and the list is enabled and
				// shown at its blank entry again.
				this.keepRatio.setSelected(false);
				e.setSource(this.keepRatio);
			}

		} else if (e.getSource() == this.aspectRatio) {

			double imageRatio = (double) this.objectWidth / this.objectHeight;
			// Gives the pixel ratio of the current box: width fraction times image ratio over
			// height fraction. Only a box on the wrong side of 1 for the chosen orientation is
			// flipped; a square box is left as it is.
			double currentRatio = (this.boxWidth * imageRatio) / this.boxHeight;
			if ((currentRatio < 1d && this.aspectRatio.getSelectedIndex() == 0)
					|| currentRatio > 1d && this.aspectRatio.getSelectedIndex() == 1) {
				Double desiredRatio = 1 / (currentRatio);
				if (imageRatio < desiredRatio) {
					this.boxWidth = 1d;
					this.boxHeight = (1d / desiredRatio) * imageRatio;
				} else {
					this.boxHeight = 1d;
					this.boxWidth = desiredRatio / imageRatio;
				}
				this.X1 = 0.5d - (this.boxWidth / 2);
				this.Y1 = 0.5d - (this.boxHeight / 2);

				this.croppingFilterPlugin.updateObject(this.X1, this.Y1, this.boxWidth, this.boxHeight);

				this.croppingFilterPlugin.getResizableBox().adjustKeepRatio(this.keepRatio.isSelected());
			}

		}

		if (e.getSource() == this.keepRatio) {
			this.croppingFilterPlugin.getResizableBox().adjustKeepRatio(this.keepRatio.isSelected());
			this.predefinedRatio.setEnabled(!this.keepRatio.isSelected());
			if (!this.keepRatio.isSelected()) {
				this.predefinedRatio.setSelectedIndex(0);
			}
		}

		this.croppingFilterPlugin.updateObject(this.X1, this.Y1, this.boxWidth, this.boxHeight);
	}

}
