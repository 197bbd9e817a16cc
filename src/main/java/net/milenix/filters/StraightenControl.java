/*
 * Builds the Swing panel for the straighten filter and forwards each edit to the
 * StraightenFilterPlugin it was built with. The angle field, background colour, resize mode and
 * grid checkbox each call a setter on the plugin, and most then trigger a preview render. The
 * plugin pushes angles and resize modes back through updateAngle and setResizeOption when the user
 * rotates with the mouse or keyboard. The panel keeps its own copy of the last accepted angle and
 * chosen colour. Widgets exist only after addStraightenControls has run, which the plugin-taking
 * constructor does; the no-argument constructor leaves them null.
 */
package net.milenix.filters;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.milenix.filters.components.JInstantTextField;

import se.datadosen.component.JColorSelector;
import se.datadosen.milenix.Msg;

public class StraightenControl extends FilterControl {

    private static final long serialVersionUID = -8762814379216308341L;

    /**
     * Receives every change, so it must be set by init before any event arrives.
     */
    protected StraightenFilterPlugin straightenFilterPlugin;

    protected JTextField tfAngle;

    protected JCheckBox random;

    protected JCheckBox showGrid;

    protected JComboBox resizeOption;

    protected Color color;

    protected JColorSelector bgcolor;

    /**
     * Last accepted angle, normalised to [-180, 180); it is shown again when the field holds text
     * that cannot be parsed.
     */
    protected double angle;

    public StraightenControl() {
        super();
    }

    /**
     * init stores the plugin before the widgets are created and wired to this listener.
     */
    public StraightenControl(StraightenFilterPlugin straightenFilterPlugin) {
        super();
        init(straightenFilterPlugin);
        addStraightenControls();
    }

    protected void init(StraightenFilterPlugin straightenFilterPlugin) {
        this.straightenFilterPlugin = straightenFilterPlugin;
        super.init(straightenFilterPlugin);
    }

    public void addStraightenControls() {
        // The field starts at 0 to match the plugin's default angle.
        tfAngle = new JInstantTextField(Integer.toString(0), 4);
        showGrid = new JCheckBox(Msg.getString(this, "filters.straighten.showGrid")); //$NON-NLS-1$
        showGrid.setSelected(true);
        bgcolor = new JColorSelector(Msg.getString(this, "filters.straighten.bgColor")); //$NON-NLS-1$
        bgcolor.setColor(Color.WHITE);

        resizeOption = new JComboBox();
        resizeOption.addItem(Msg.getString(this, "filters.straighten.resizeCrop"));
        resizeOption.addItem(Msg.getString(this, "filters.straighten.resizeCropAndZoom"));
        resizeOption.addItem(Msg.getString(this, "filters.straighten.resizeEnlarge"));

        // Every widget reports to actionPerformed, which dispatches on the event source.
        tfAngle.addActionListener(this);
        showGrid.addActionListener(this);
        resizeOption.addActionListener(this);
        bgcolor.addActionListener(this);

        add("p", new JLabel(Msg.getString(this, "filters.straighten.straighten"))); //$NON-NLS-1$
        add(tfAngle);
        add(new JLabel("<html>&deg;</html>")); //$NON-NLS-1$
        add("br", bgcolor); //$NON-NLS-1$
        add(new JLabel(Msg.getString(this, "filters.straighten.bgColor"))); //$NON-NLS-1$
        add("p", new JLabel(Msg.getString(this, "filters.straighten.mode"))); //$NON-NLS-1$
        add(resizeOption);
        add("p", showGrid); //$NON-NLS-1$
    }

    public void actionPerformed(ActionEvent e) {

        super.actionPerformed(e);

        if (e.getSource() == bgcolor) {
            color = bgcolor.getColor();
            straightenFilterPlugin.setColor(color);
            straightenFilterPlugin.renderPreview();
        } else if (e.getSource() == tfAngle) {
            try {
                double angle = Double.parseDouble(tfAngle.getText());

                // keep the angle within -180 to 180 degrees
                angle = ((angle % 360.0) + 360.0 + 180) % 360 - 180;

                // The field shows the value truncated toward zero to two decimals (12.345 becomes
                // 12.34), while the full value goes to the plugin; 190 normalises to -170 and 180
                // to -180. A non-numeric entry throws and lands in the catch, which puts the
                // previous angle back into the field.
                tfAngle.setText(Double.toString((int) (angle * 100) / 100.0));
                this.angle = angle;
                straightenFilterPlugin.adjustAngle(angle);
            } catch (Exception exception) {
                tfAngle.setText(Double.toString(this.angle));
            }
        } else if (e.getSource() == random) {
            straightenFilterPlugin.adjustRandom(random.isSelected());
        } else if (e.getSource() == resizeOption) {
            // Combo indexes 0, 1 and 2 map to cropping, keep size and enlarge in that order;
            // setResizeOption below uses the same mapping in reverse.
            if (resizeOption.getSelectedIndex() == 0) {
                straightenFilterPlugin.setResizeOption(StraightenFilterPlugin.RESIZE_CROPPING);
            } else if (resizeOption.getSelectedIndex() == 1) {
                straightenFilterPlugin.setResizeOption(StraightenFilterPlugin.RESIZE_KEEP_SIZE);
            } else if (resizeOption.getSelectedIndex() == 2) {
                straightenFilterPlugin.setResizeOption(StraightenFilterPlugin.RESIZE_ENLARGE);
            }
            straightenFilterPlugin.renderPreview();
        } else if (e.getSource() == showGrid) {
            straightenFilterPlugin.setShowGrid(showGrid.isSelected());
            straightenFilterPlugin.renderPreview();
        }

    }

    /**
     * Called by the plugin after mouse or keyboard rotation; it normalises like actionPerformed,
     * so 370 becomes 10, and it updates only this panel, not the plugin.
     */
    public void updateAngle(double angle) {
        // keep the angle within -180 to 180 degrees
        this.angle = ((angle % 360.0) + 360.0 + 180) % 360 - 180;
        tfAngle.setText(Double.toString((int) (this.angle * 100) / 100.0));
    }

    /**
     * Values other than the three resize constants leave the selection as it is.
     */
    public void setResizeOption(int resizeOption) {
        if (resizeOption == StraightenFilterPlugin.RESIZE_CROPPING) {
            this.resizeOption.setSelectedIndex(0);
        } else if (resizeOption == StraightenFilterPlugin.RESIZE_KEEP_SIZE) {
            this.resizeOption.setSelectedIndex(1);
        } else if (resizeOption == StraightenFilterPlugin.RESIZE_ENLARGE) {
            this.resizeOption.setSelectedIndex(2);
        }
    }

    /**
     * Null until the colour selector has fired an event, even though the selector starts at white.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

}
