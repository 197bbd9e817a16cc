/*
 * Puts the red-eye filter behind an editing panel that holds a list of circles, each driving one
 * run of a single shared RedEyeFilter. The constructor wires one RedEyeControl into every control
 * slot it sets; init, addObject and the removeObject variants keep objectVector and the
 * active-object fields in step and refresh the preview. renderImage copies the input and applies
 * each non-initial circle in turn, while the adjust methods write settings into the active circle,
 * which they cast to RedEyeCircle.
 */
package net.milenix.filters;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.Msg;

public class RedEyeFilterPlugin extends MultipleResizableCirclePanel {

	private static final long serialVersionUID = 2930029844322497620L;
	protected RedEyeControl redEyeControl;
	protected RedEyeCircle redEyeCircle;
	protected RedEyeFilter redEye;

	public RedEyeFilterPlugin() {
		super();
		name = Msg.getString(this, "filters.redEye.name");
		shortName = Msg.getString(this, "filters.redEye.shortName");
		icon = new ImageIcon(this.getClass().getResource("res/redeye.png"));
		author = "Alex Sample";
		version = "0.1 beta";
		description = Msg.getString(this, "filters.redEye.description");
		category = FilterProperties.FilterCategory.OTHER;
		prescale = true;
		postscale = false;
		emptyClickCreatesNewObject = true;
		namePrefix = "RedEyeCircle ";

		redEye = new RedEyeFilter();
		redEyeControl = new RedEyeControl(this);
		multipleResizableCircleControl = redEyeControl;
		multipleResizableObjectControl = redEyeControl;
		resizableObjectControl = redEyeControl;
	}

	@Override
	public void init() {
		redEyeCircle = new RedEyeCircle();
		redEyeCircle.setName(namePrefix + counter);
		counter++;
		redEyeCircle.setParentPanel(this);
		// init drops existing circles and starts over with one; counter keeps rising, so names
		// stay distinct across resets.
		objectVector.clear();
		objectVector.add(redEyeCircle);
		resizableCircle = redEyeCircle;
		resizableObject = redEyeCircle;
		hoveredOverObject = redEyeCircle;
		redEyeControl.adjustResizableObject(resizableObject);
	}

	@Override
	public JPanel getControls() {
		return redEyeControl;
	}

	@Override
	public void addObject() {
		// The current object's state is set to NOTHING before a new circle replaces it as the active
		// one.
		resizableObject.setState(ResizableObject.NOTHING);
		redEyeCircle = new RedEyeCircle(width, height);
		redEyeCircle.setParentPanel(this);
		// New circles go to index 0, so renderImage applies the newest circle first.
		objectVector.add(0, redEyeCircle);
		redEyeCircle.setName(namePrefix + counter);
		resizableCircle = redEyeCircle;
		resizableObject = resizableCircle;
		hoveredOverObject = redEyeCircle;
		counter++;
		redEyeControl.adjustResizableObject(resizableObject);
		redEyeControl.checkButtons();
	}

	@Override
	public boolean removeObject() {
		// On this path the last circle is never removed outright: a fresh one is added and the old
		// one dropped, leaving objectVector non-empty.
		if (objectVector.size() > 1) {
			super.removeObject();
		} else {
			ResizableObject lastCircle = resizableObject;
			addObject();
			objectVector.remove(lastCircle);
		}
		redEyeControl.checkButtons();
		redEyeControl.adjustResizableObject(resizableObject);
		renderPreview();
		return true;
	}

	@Override
	public boolean removeObject(final int index) {
		boolean removed = super.removeObject(index);
		renderPreview();
		return removed;
	}

	@Override
	public boolean removeObject(final String name) {
		boolean removed = super.removeObject(name);
		renderPreview();
		return removed;
	}

	@Override
	public BufferedImage renderImage(final BufferedImage bi) {
		// Rendering works on a copy of the raster, so the image passed in is not changed.
		BufferedImage out = new BufferedImage(bi.getWidth(), bi.getHeight(), bi.getType());
		out.setData(bi.getData());
		if (redEye == null) {
			redEye = new RedEyeFilter();
		}

		for (int i = 0; i < objectVector.size(); i++) {
			out = renderObject(objectVector.get(i), out);
		}

		return out;
	}

	@Override
	protected BufferedImage renderObject(final ResizableObject object, BufferedImage bi) {
		if (!object.isInitial()) {
			// x and radius are scaled by width - 1 and y by height - 1; with width 1001 a radius
			// of 0.05 gives 50 pixels, and maxGap 0.25 then gives 12.
			redEye.setRadius((int) (((RedEyeCircle) object).getRadius() * (width - 1)));
			redEye.setX((int) (object.getX1() * (width - 1)));
			redEye.setY((int) (object.getY1() * (height - 1)));
			// maxGap is a fraction of the circle's radius, so the gap in pixels grows with the
			// circle and not with its place in the image.
			redEye.setMaxGap((int) (((RedEyeCircle) object).getMaxGap() * ((RedEyeCircle) object).getRadius() * (width - 1)));
			redEye.setValue1(((RedEyeCircle) object).getValue1());
			redEye.setValue2(((RedEyeCircle) object).getValue2());
			// The shared filter is reconfigured for each circle, and its output feeds the next
			// circle's run.
			bi = redEye.filter(bi);
		}
		return bi;
	}

	@Override
	public void dispose() {
		super.dispose();
		// renderImage builds a new filter when redEye is null, so rendering still works after
		// this.
		redEye = null;
		redEyeCircle = null;
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		super.mouseReleased(e);
		// Filtering is enabled only once the active circle has left its initial state.
		applyFilter = !resizableObject.isInitial();
		redEyeControl.checkButtons();
		renderPreview();
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		super.keyPressed(e);
		renderPreview();
	}

	public double getValue1() {
		return ((RedEyeCircle) resizableObject).getValue1();
	}

	/**
	 * adjustValue1, adjustValue2 and adjustMaxGap store the value in the active circle and then
	 * re-render the preview.
	 */
	public void adjustValue1(final double value1) {
		((RedEyeCircle) resizableObject).setValue1(value1);
		renderPreview();
	}

	public double getValue2() {
		return ((RedEyeCircle) resizableObject).getValue2();
	}

	public void adjustValue2(final double value2) {
		((RedEyeCircle) resizableObject).setValue2(value2);
		renderPreview();
	}

	public double getValueFactor() {
		return ((RedEyeCircle) resizableObject).getValueFactor();
	}

	public void adjustValueFactor(final double valueFactor) {
		((RedEyeCircle) resizableObject).setValueFactor(valueFactor);

	}

	public double getMaxGap() {
		return ((RedEyeCircle) resizableObject).getMaxGap();
	}

	public void adjustMaxGap(final double maxGap) {
		((RedEyeCircle) resizableObject).setMaxGap(maxGap);
		renderPreview();
	}

	public RedEyeCircle getRedEyeCircle() {
		return redEyeCircle;
	}

	public void setRedEyeCircle(final RedEyeCircle redEyeCircle) {
		this.redEyeCircle = redEyeCircle;
	}

	public RedEyeFilter getRedEye() {
		return redEye;
	}

	public void setRedEye(final RedEyeFilter redEye) {
		this.redEye = redEye;
	}

}
