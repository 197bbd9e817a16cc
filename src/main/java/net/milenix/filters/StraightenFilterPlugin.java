/*
 * Rotates an image by angle_out degrees around its centre and sizes the result by one of three
 * modes: a crop keeping the input's aspect ratio, the input size, or the rotated image's bounding
 * box. The angle comes from the StraightenControl panel, the arrow keys, or dragging around the
 * preview centre; keyboard and mouse paths write it back to the panel through updateAngle. angle
 * holds the committed rotation and angle_out the drawn one, so a drag changes only angle_out until
 * release copies it. Drag previews skip bicubic interpolation and use a canvas fixed at press
 * time; getModifiedSize repeats the final size arithmetic without drawing.
 */
package net.milenix.filters;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.milenix.filterManager.FilterProperties;

import se.datadosen.milenix.ModifiesSize;
import se.datadosen.milenix.Msg;

public class StraightenFilterPlugin extends BasicFilter implements ModifiesSize {

    private static final long serialVersionUID = 3126311644370597656L;

    /**
     * Built in the constructor with this plugin and returned by getControls.
     */
    protected StraightenControl straightenControl;

    protected Color color = new Color(255, 255, 255);

    /**
     * Committed angle in degrees; keyboard steps and drags start from it, and it is not normalised
     * itself, so repeated arrow presses can take it past 180.
     */
    protected double angle = 0.0;

    /**
     * Angle used for drawing and sizing; renderImage and getModifiedSize pass it through
     * checkAngle before using it.
     */
    protected double angle_out = 0.0;

    protected boolean random = false;

    /**
     * Off only between mouse press and release, so drag previews skip bicubic interpolation.
     */
    protected boolean antialias = true;

    protected boolean user_rotating = false;

    protected boolean showGrid = true;

    /**
     * Preview output size captured at mouse press; during a drag the rotated image is drawn onto a
     * canvas of this size, so the preview keeps its size as the angle changes.
     */
    protected int orientationWidth;

    protected int orientationHeight;

    /**
     * Press and latest drag positions; calculateAngle measures the angle between them around the
     * canvas centre.
     */
    protected int startX;

    protected int startY;

    protected int currentX;

    protected int currentY;

    /**
     * The values equal the combo box indexes used by StraightenControl.
     */
    public final static int RESIZE_CROPPING = 0;

    public final static int RESIZE_KEEP_SIZE = 1;

    public final static int RESIZE_ENLARGE = 2;

    protected int resizeOption = RESIZE_CROPPING;

    protected int initalPanelWidth = 400;

    protected int initalPanelHeight = 400;

    /**
     * Number of grid lines paint draws in each direction.
     */
    protected final int guidelinesVertical = 16;

    protected final int guidelinesHorizontal = 16;

    public StraightenFilterPlugin() {
        name = Msg.getString(this, "filters.straighten.name"); //$NON-NLS-1$
        shortName = Msg.getString(this, "filters.straighten.shortName"); //$NON-NLS-1$
        icon = new ImageIcon(getClass().getResource("res/straighten.png")); //$NON-NLS-1$
        author = "Jane Example"; //$NON-NLS-1$
        version = "1.0"; //$NON-NLS-1$
        description = Msg.getString(this, "filters.straighten.description"); //$NON-NLS-1$
        category = FilterProperties.FilterCategory.BASIC;
        prescale = true;
        postscale = false;
        // The control's constructor stores this plugin and builds its widgets, so the panel is
        // complete before getControls can return it.
        straightenControl = new StraightenControl(this);
    }

    public JPanel getControls() {
        return straightenControl;
    }

    public BufferedImage renderImage(BufferedImage bi) {

        // Normalised again so a value set directly through setAngle_out is also brought into
        // [-180, 180).
        angle_out = checkAngle(angle_out);

        /* output sizes */
        int w = bi.getWidth();
        int h = bi.getHeight();

        /* layout of canvas */
        double segment1Width = Math.abs(h * Math.sin(Math.toRadians(angle_out)));
        // Bounding box of the rotated image: width |h sin a| + |w cos a|, height |h cos a| + |w
        // sin a|. For 400x300 at 30 degrees that is 150 + 346.4 = 496 by 259.8 + 200 = 459 after
        // truncation.
        double segment2Width = Math.abs(w * Math.cos(Math.toRadians(angle_out)));
        double segment1Height = Math.abs(h * Math.cos(Math.toRadians(angle_out)));
        double segment2Height = Math.abs(w * Math.sin(Math.toRadians(angle_out)));

        int newW = (int) (segment1Width + segment2Width);
        int newH = (int) (segment1Height + segment2Height);

        BufferedImage out;

        if (resizeOption == RESIZE_CROPPING) {

            int smallerSide = 0;
            int largerSide = 0;
            if (w < h) {
                smallerSide = bi.getWidth();
                largerSide = bi.getHeight();
            } else {
                smallerSide = bi.getHeight();
                largerSide = bi.getWidth();
            }

            double absAngle_out = Math.abs(angle_out);
            // Folds the angle into a tilt of at most 90 degrees: the integer division gives 0 for
            // |angle| below 91, leaving it unchanged, and 1 from 91 to 180, giving 180 - |angle|,
            // so 150 becomes 30 and 180 becomes 0.
            double angleA = Math.toRadians(absAngle_out
                    - (((int) (absAngle_out - 1f)) / 90 * 2 * (absAngle_out - 90)));
            // angleB is the diagonal's angle off the smaller side; dividing the smaller side by
            // cos(angleB - angleA) gives the diagonal of a crop with the input's aspect ratio. At
            // angle 0 this is the full diagonal, 300 / 0.6 = 500 for 400x300, which gives back
            // 400x300.
            double angleB = Math.atan(((double) largerSide) / smallerSide);
            double angleC = angleB - angleA;
            double diagonal = smallerSide / Math.cos(angleC);

            double unroundedWidth = 0.0;
            double unroundedHeight = 0.0;
            // Worked case, 400x300 at 30 degrees: angleB is 53.13, angleC 23.13, the diagonal 300
            // / 0.9196 = 326.2, so the crop is 326.2 * 0.8 = 260 wide and 326.2 * 0.6 = 195 high,
            // still 4:3.
            if (w < h) {
                unroundedWidth = diagonal * Math.cos(angleB);
                unroundedHeight = diagonal * Math.sin(angleB);
            } else {
                unroundedWidth = diagonal * Math.sin(angleB);
                unroundedHeight = diagonal * Math.cos(angleB);
            }

            int cuttingWidth = (int) unroundedWidth;
            int cuttingHeight = (int) unroundedHeight;

            // Centres the crop outline on the fixed drag canvas; only the dragging branch uses it.
            int positionX = (int) (orientationWidth * 0.5 - unroundedWidth / 2.0);
            int positionY = (int) (orientationHeight * 0.5 - unroundedHeight / 2.0);

            // While dragging, the whole rotated image is shown on the canvas captured at press,
            // with the final crop only outlined in dark grey.
            if (user_rotating) {
                out = new BufferedImage(orientationWidth, orientationHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = out.createGraphics();
                g.setColor(color);
                g.fillRect(0, 0, orientationWidth, orientationHeight);
                g.rotate(Math.toRadians(angle_out), orientationWidth / 2, orientationHeight / 2);
                g.drawImage(bi, (orientationWidth - w) / 2, (orientationHeight - h) / 2, null);
                g.dispose();

                // outline of the area that will remain after cropping
                Graphics g2 = out.getGraphics();
                g2.setColor(Color.DARK_GRAY);
                g2.drawRect(positionX, positionY, cuttingWidth, cuttingHeight);
                g2.dispose();

                g.fillOval(newW - (int) segment1Width, newH - (int) segment1Height, 3, 3);

            } else {
                // Final crop: the canvas has the crop size, and the image is drawn at a negative
                // offset so its centre lands on the canvas centre, leaving the cut edges outside
                // the canvas.
                out = new BufferedImage(cuttingWidth, cuttingHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = out.createGraphics();
                if (antialias)
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                // TYPE_INT_RGB has no alpha, so this fill with the background colour is what shows
                // wherever the rotated image does not reach.
                g.setColor(color);
                g.fillRect(0, 0, cuttingWidth, cuttingHeight);
                g.rotate(Math.toRadians(angle_out), cuttingWidth / 2, cuttingHeight / 2);
                g.drawImage(bi, (cuttingWidth - w) / 2, (cuttingHeight - h) / 2, null);
                g.dispose();
            }

        } else if (resizeOption == RESIZE_KEEP_SIZE) {

            // Same size as the input; rotating around the centre pushes the input's corners out
            // and leaves background-filled corners.
            out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            if (antialias)
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            g.setColor(color);
            g.fillRect(0, 0, w, h);
            g.rotate(Math.toRadians(angle_out), w / 2, h / 2);
            g.drawImage(bi, 0, 0, null);
            g.dispose();

        } else {

            // Dragging in enlarge mode uses the same fixed canvas as cropping, without an outline.
            if (user_rotating) {
                out = new BufferedImage(orientationWidth, orientationHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = out.createGraphics();
                g.setColor(color);
                g.fillRect(0, 0, orientationWidth, orientationHeight);
                g.rotate(Math.toRadians(angle_out), orientationWidth / 2, orientationHeight / 2);
                g.drawImage(bi, (orientationWidth - w) / 2, (orientationHeight - h) / 2, null);
                g.dispose();

            } else {

                // The canvas is the bounding box computed above, with the image centred, so the
                // whole rotated image fits up to the truncation of newW and newH.
                out = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = out.createGraphics();
                if (antialias)
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g.setColor(color);
                g.fillRect(0, 0, newW, newH);
                g.rotate(Math.toRadians(angle_out), newW / 2, newH / 2);
                g.drawImage(bi, (newW - w) / 2, (newH - h) / 2, null);
                g.dispose();
            }
        }

        return out;

    }

    /**
     * Draws over the preview: 16 semi-transparent lines each way at i * size / 16 for i from 0 to
     * 15, e.g. x = 0, 25, ..., 375 for a width of 400, so there is a line on the left and top
     * edges but none on the far edges. While dragging, two dark lines join the press and current
     * points to the centre.
     */
    public void paint(Graphics g) {

        if (showGrid) {
            g.setColor(new Color(200, 200, 200, 150));

            for (int i = 0; i < guidelinesVertical; ++i) {
                g.drawLine((i * outputImage.getWidth()) / guidelinesVertical, 0, (i * outputImage.getWidth())
                        / guidelinesVertical, outputImage.getHeight());
            }
            for (int i = 0; i < guidelinesHorizontal; ++i) {
                g.drawLine(0, (i * outputImage.getHeight()) / guidelinesHorizontal, outputImage.getWidth(), (i * outputImage
                        .getHeight())
                        / guidelinesHorizontal);
            }
        }

        if (user_rotating) {
            g.setColor(new Color(64, 64, 64, 255));
            g.drawLine(startX, startY, outputImage.getWidth() / 2, outputImage.getHeight() / 2);
            g.drawLine(currentX, currentY, outputImage.getWidth() / 2, outputImage.getHeight() / 2);
        }
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Entry point for a typed angle; both fields take the value, so a later drag or key step
     * starts from it.
     */
    public void adjustAngle(double angle) {
        this.angle = angle;
        angle_out = checkAngle(angle);
        renderPreview();
    }

    /**
     * Sets only the committed angle, without rendering and without touching angle_out.
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    /**
     * When enabled, replaces the angle with a uniform value in [-|angle|, |angle|), e.g. angle 10
     * gives something between -10 and 10; each enabled call draws again from the current, possibly
     * smaller, range.
     */
    public void adjustRandom(boolean random) {
        this.random = random;
        if (random) {
            angle = Math.random() * Math.abs(angle) * 2 - Math.abs(angle);
        }
        straightenControl.updateAngle(angle);
        angle_out = checkAngle(angle);
        renderPreview();
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public void setResizeOption(int resizeOption) {
        this.resizeOption = resizeOption;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void mouseEntered(MouseEvent event) {
        filterManager.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    public void mouseExited(MouseEvent event) {
        filterManager.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Turns interpolation off and freezes the canvas size for the drag; a press exactly on the
     * centre column or row is moved one pixel, so calculateAngle never gets a zero x offset for
     * the slope or a zero-length vector.
     */
    public void mousePressed(MouseEvent event) {
        antialias = false;
        user_rotating = true;
        orientationWidth = outputImage.getWidth();
        orientationHeight = outputImage.getHeight();
        startX = event.getX();
        startY = event.getY();
        if (startX - (outputImage.getWidth() / 2) == 0)
            startX++;
        if (startY - (outputImage.getHeight() / 2) == 0)
            startY++;
        currentX = event.getX();
        currentY = event.getY();
        renderPreview();
    }

    /**
     * Computes the final drag angle, commits it to angle and renders again with interpolation back
     * on and at the mode's real size.
     */
    public void mouseReleased(MouseEvent event) {
        antialias = true;
        user_rotating = false;
        currentX = event.getX();
        currentY = event.getY();
        calculateAngle();
        angle = angle_out;
        renderPreview();
    }

    /**
     * Each drag step changes only angle_out; angle keeps its value from before the press.
     */
    public void mouseDragged(MouseEvent event) {
        currentX = event.getX();
        currentY = event.getY();
        calculateAngle();
        renderPreview();
    }

    /**
     * Maps any angle into [-180, 180): 190 gives -170, -190 gives 170, and 180 gives -180.
     */
    protected double checkAngle(double angle) {
        // keep the angle within -180 to 180 degrees
        angle = ((angle % 360.0) + 360.0 + 180) % 360 - 180;
        return angle;
    }

    /**
     * acos of the normalised dot product gives the unsigned angle between the press and current
     * vectors (0 to 180), and the slope formula gives a signed angle in (-90, 90). The result
     * takes the slope angle's sign below 90 and the opposite sign above 90. With screen y pointing
     * down, press at (+100, 0) and current at (0, +100), nudged to (1, 100), give about 89.4 both
     * ways, so the change is +89.4, clockwise, the direction Graphics2D.rotate takes for positive
     * angles.
     */
    protected void calculateAngle() {
        // Same one-pixel nudge as on press, checked against the current output size.
        if (currentX - (outputImage.getWidth() / 2) == 0)
            currentX++;
        if (currentY - (outputImage.getHeight() / 2) == 0)
            currentY++;

        int x1 = startX - (orientationWidth / 2);
        int y1 = startY - (orientationHeight / 2);
        int x2 = currentX - (orientationWidth / 2);
        int y2 = currentY - (orientationHeight / 2);

        double angleChanged = Math.toDegrees(Math.acos((x1 * x2 + y1 * y2)
                / (Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2))));

        double m1 = ((double) (startY - (orientationHeight / 2)))
                / (startX - (orientationWidth / 2));
        double m2 = ((double) (currentY - (orientationHeight / 2)))
                / (currentX - (orientationWidth / 2));
        double angleChanged2 = Math.toDegrees(Math.atan((m2 - m1) / (1 + m2 * m1)));

        if ((angleChanged2 < 0 && angleChanged < 90) || (angleChanged2 > 0 && angleChanged > 90))
            angleChanged = -angleChanged;

        // The change is added to the committed angle, so the rotation is relative to where the
        // drag began.
        angle_out = checkAngle(angle + angleChanged);
        straightenControl.updateAngle(angle_out);
    }

    // handling of rotating and switching the resize mode via keyboard
    public void keyPressed(KeyEvent event) {

        // Arrow keys step the committed angle by one degree; keys 1, 2 and 3 select keep size,
        // cropping and enlarge, which is not the combo box order, and the panel is updated to
        // match.
        if ((event.getKeyCode() == KeyEvent.VK_LEFT) || (event.getKeyCode() == KeyEvent.VK_KP_LEFT)) {
            angle -= 1;
            straightenControl.updateAngle(angle);
            angle_out = checkAngle(angle);
            renderPreview();
        } else if ((event.getKeyCode() == KeyEvent.VK_RIGHT) || (event.getKeyCode() == KeyEvent.VK_KP_RIGHT)) {
            angle += 1;
            straightenControl.updateAngle(angle);
            angle_out = checkAngle(angle);
            renderPreview();
        } else if ((event.getKeyCode() == KeyEvent.VK_1) || (event.getKeyCode() == KeyEvent.VK_NUMPAD1)) {
            resizeOption = RESIZE_KEEP_SIZE;
            straightenControl.setResizeOption(resizeOption);
            renderPreview();
        } else if ((event.getKeyCode() == KeyEvent.VK_2) || (event.getKeyCode() == KeyEvent.VK_NUMPAD2)) {
            resizeOption = RESIZE_CROPPING;
            straightenControl.setResizeOption(resizeOption);
            renderPreview();
        } else if ((event.getKeyCode() == KeyEvent.VK_3) || (event.getKeyCode() == KeyEvent.VK_NUMPAD3)) {
            resizeOption = RESIZE_ENLARGE;
            straightenControl.setResizeOption(resizeOption);
            renderPreview();
        }
    }

    /**
     * Records the given image's dimensions and renders a preview from the copy returned by
     * cloneBufferedImage.
     */
    public void setPreviewImage(BufferedImage bi) {
        inputImage = filterManager.cloneBufferedImage(bi);
        width = bi.getWidth();
        height = bi.getHeight();
        renderPreview();
    }

    public double getAngle_out() {
        return angle_out;
    }

    public void setAngle_out(double angle_out) {
        this.angle_out = angle_out;
    }

    public boolean isAntialias() {
        return antialias;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    public boolean isUser_rotating() {
        return user_rotating;
    }

    public void setUser_rotating(boolean user_rotating) {
        this.user_rotating = user_rotating;
    }

    public int getOrientationWidth() {
        return orientationWidth;
    }

    public void setOrientationWidth(int orientationWidth) {
        this.orientationWidth = orientationWidth;
    }

    public int getOrientationHeight() {
        return orientationHeight;
    }

    public void setOrientationHeight(int orientationHeight) {
        this.orientationHeight = orientationHeight;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getCurrentX() {
        return currentX;
    }

    public void setCurrentX(int currentX) {
        this.currentX = currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public void setCurrentY(int currentY) {
        this.currentY = currentY;
    }

    public int getInitalPanelWidth() {
        return initalPanelWidth;
    }

    public void setInitalPanelWidth(int initalPanelWidth) {
        this.initalPanelWidth = initalPanelWidth;
    }

    public int getInitalPanelHeight() {
        return initalPanelHeight;
    }

    public void setInitalPanelHeight(int initalPanelHeight) {
        this.initalPanelHeight = initalPanelHeight;
    }

    public Color getColor() {
        return color;
    }

    public double getAngle() {
        return angle;
    }

    public boolean isRandom() {
        return random;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public int getResizeOption() {
        return resizeOption;
    }

    public int getGuidelinesVertical() {
        return guidelinesVertical;
    }

    public int getGuidelinesHorizontal() {
        return guidelinesHorizontal;
    }

    /**
     * Predicts the size renderImage produces outside a drag, without drawing; the options map is
     * not read. It normalises angle_out in place as a side effect, and any change to the size
     * arithmetic in renderImage has to be repeated here.
     */
    public Dimension getModifiedSize(Dimension dim, Map options) {

        // same size computation as in renderImage

        angle_out = checkAngle(angle_out);

        /* output sizes */
        int w = dim.width;
        int h = dim.height;

        /* layout of canvas */
        double segment1Width = Math.abs(h * Math.sin(Math.toRadians(angle_out)));
        double segment2Width = Math.abs(w * Math.cos(Math.toRadians(angle_out)));
        double segment1Height = Math.abs(h * Math.cos(Math.toRadians(angle_out)));
        double segment2Height = Math.abs(w * Math.sin(Math.toRadians(angle_out)));

        int newW = (int) (segment1Width + segment2Width);
        int newH = (int) (segment1Height + segment2Height);

        // RESIZE_CROPPING
        if (resizeOption == RESIZE_CROPPING) {

            int smallerSide = 0;
            int largerSide = 0;
            if (dim.width < dim.height) {
                smallerSide = dim.width;
                largerSide = dim.height;
            } else {
                smallerSide = dim.height;
                largerSide = dim.width;
            }

            double absAngle_out = Math.abs(angle_out);
            double angleA = Math.toRadians(absAngle_out
                    - (((int) (absAngle_out - 1f)) / 90 * 2 * (absAngle_out - 90)));
            double angleB = Math.atan(((double) largerSide) / smallerSide);
            double angleC = angleB - angleA;
            double diagonal = smallerSide / Math.cos(angleC);

            int cuttingWidth;
            int cuttingHeight;
            if (w < h) {
                cuttingWidth = (int) (diagonal * Math.cos(angleB));
                cuttingHeight = (int) (diagonal * Math.sin(angleB));
            } else {
                cuttingWidth = (int) (diagonal * Math.sin(angleB));
                cuttingHeight = (int) (diagonal * Math.cos(angleB));
            }

            // For 400x300 at 30 degrees this returns 260x195, matching the crop canvas renderImage
            // allocates.
            return new Dimension(cuttingWidth, cuttingHeight);

        } else if (resizeOption == RESIZE_KEEP_SIZE) {
            // Keep-size returns the given Dimension object itself rather than a new one.
            return dim;
        } else {
            return new Dimension(newW, newH);
        }
    }
}
