/*
 * Control that links itself to a MultipleResizableBoxPanel and stores a box position and size.
 * init registers this control with the panel before passing the panel to the base init. update
 * records the corner in the inherited X1 and Y1 fields, together with the width and height.
 */
package net.milenix.filters;

public class MultipleResizableBoxControl extends MultipleResizableObjectControl {

    private static final long serialVersionUID = -8539336323819714541L;

    protected MultipleResizableBoxPanel multipleResizableBoxPanel;
    protected double boxWidth, boxHeight;

    /**
     * Leaves the panel null and registers nothing until init is called.
     */
    public MultipleResizableBoxControl() {

    }

    public MultipleResizableBoxControl(MultipleResizableBoxPanel multipleResizableBoxPanel) {
        this.multipleResizableBoxPanel = multipleResizableBoxPanel;

        init(multipleResizableBoxPanel);
    }

    protected void addBoxControls() {

    }

    protected void init(MultipleResizableBoxPanel multipleResizableBoxPanel) {
        this.multipleResizableBoxPanel = multipleResizableBoxPanel;
        multipleResizableBoxPanel.setMultipleResizableBoxControl(this);

        super.init(multipleResizableBoxPanel);
    }

    public void update(double x1, double y1, double boxWidth, double boxHeight) {
        this.X1 = x1;
        this.Y1 = y1;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;        
    }

    public MultipleResizableBoxPanel getMultipleResizableBoxPanel() {
        return multipleResizableBoxPanel;
    }

    public void setMultipleResizableBoxPanel(MultipleResizableBoxPanel multipleResizableBoxPanel) {
        this.multipleResizableBoxPanel = multipleResizableBoxPanel;
    }

    public double getBoxWidth() {
        return boxWidth;
    }

    /**
     * The width and height setters take whole numbers and store them as doubles, while update
     * accepts fractional sizes.
     */
    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    public double getBoxHeight() {
        return boxHeight;
    }

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }
}
