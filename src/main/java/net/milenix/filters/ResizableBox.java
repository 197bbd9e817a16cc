/*
 * Implements a rectangular selection box over a panel, storing its edges X1, X2, Y1, Y2 as
 * fractions of the panel, where a cursor pixel p maps to p / (width - 1). Mouse drags arrive in
 * changeMousePosition, which acts on the state that checkState derived from the inherited hit
 * test: moving the whole box, drawing a new one, or dragging a corner or side. New boxes and
 * corner drags go through calculateResize, which either follows the cursor freely or holds the
 * width/height ratio against the opposite corner, clamped to the panel. Shift (ratio lock),
 * Control (square lock) and the keepDimension and keepRatio flags are shared state read by
 * checkState, paintHandles and the resize math, so they change which handles show and what a drag
 * does. A lock needs ratio captured, by the key handlers or adjustKeepRatio, before a constrained
 * drag reads it.
 */
package net.milenix.filters;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ResizableBox extends ResizableObject {

	private static final long serialVersionUID = 7200291618612187396L;
	
	protected boolean keepDimension; // don't allow size modification while this is true
    protected boolean keepRatio; // keep the width/height ratio while resizing
    protected boolean keepRatioKey; // ratio locked while the shift key is held
    /**
     * Set while Control is held and no ratio lock is active; keyPressed then forces ratio to 1.0
     * so corner drags make squares.
     */
    protected boolean keepSquare;
    /**
     * Width over height of the box in pixels, counting both edge pixels, taken when a ratio lock
     * starts; calculateResize divides by it, so it must be captured before any constrained drag.
     */
    protected double ratio;

    /**
     * Starts with every constraint off; ratio stays at the default 0.0 until a lock captures it.
     */
    public ResizableBox() {
        super();
        keepDimension = false;
        keepRatio = false;
        keepRatioKey = false;
        keepSquare = false;
    }

    public ResizableBox(int width, int height) {
        super(width, height);
        keepDimension = false;
        keepRatio = false;
        keepRatioKey = false;
        keepSquare = false;
    }

    /**
     * Delegates to the sized constructor, then attaches the owning panel.
     */
    public ResizableBox(int width, int height, ResizableObjectPanel parentPanel) {
        this(width, height);
        setParentPanel(parentPanel);
    }

    @Override
    protected void paintHandles(Graphics g) {
        // Handles are drawn only for MOVE and the RESIZE_ positions. With fixed dimensions only the
        // side markers logic runs, and no resize handles are shown.
        if (position == MOVE ||
                position == RESIZE_NW ||
                position == RESIZE_NE ||
                position == RESIZE_SE ||
                position == RESIZE_SW ||
                position == RESIZE_N ||
                position == RESIZE_E ||
                position == RESIZE_S ||
                position == RESIZE_W) {
        	
            // The inherited handles are left out under keepDimension, matching checkState, which
            // then turns corner grabs into MOVE.
            if (!keepDimension) super.paintHandles(g);

            // draw sides
            int intX1 = (int) (OutX1 * (width - 1));
            // Edges are turned back into pixels by multiplying by width - 1 or height - 1, the
            // inverse of the division used on mouse input; e.g. X1 0.25 on a 101-pixel panel lands
            // at pixel 25.
            int intX2 = (int) (OutX2 * (width - 1));
            int intY1 = (int) (OutY1 * (height - 1));
            int intY2 = (int) (OutY2 * (height - 1));

            // Side markers appear only with no constraint, since checkState turns side grabs into
            // MOVE whenever any of these flags is set.
            if (!keepDimension && !keepRatio && !keepRatioKey) {
                // Top and bottom markers need the box to span more than three handle sizes, so
                // with handlesize 6 it must be over 18 pixels wide; each marker is centred on its
                // edge, filled white then outlined black.
                if (Math.abs(intX2 - intX1) > handlesize * 3) {
                    g.setColor(Color.WHITE);
                    g.fillRect(
                            intX1 - handlesize / 2 + (intX2 - intX1) / 2,
                            intY1 - handlesize / 2, handlesize, handlesize);
                    g.fillRect(
                            intX1 - handlesize / 2 + (intX2 - intX1) / 2,
                            intY2 - handlesize / 2, handlesize, handlesize);
                    g.setColor(Color.BLACK);
                    g.drawRect(
                            intX1 - handlesize / 2 + (intX2 - intX1) / 2,
                            intY1 - handlesize / 2, handlesize, handlesize);
                    g.drawRect(
                            intX1 - handlesize / 2 + (intX2 - intX1) / 2,
                            intY2 - handlesize / 2, handlesize, handlesize);
                }

                // Left and right markers follow the same rule on the vertical span.
                if (Math.abs(intY2 - intY1) > handlesize * 3) {
                    g.setColor(Color.WHITE);
                    g.fillRect(intX1 - handlesize / 2, intY1 - handlesize / 2
                            + (intY2 - intY1) / 2, handlesize, handlesize);
                    g.fillRect(intX2 - handlesize / 2,
                            intY1 - handlesize / 2 + (intY2 - intY1) / 2,
                            handlesize, handlesize);
                    g.setColor(Color.BLACK);
                    g.drawRect(intX1 - handlesize / 2, intY1 - handlesize / 2
                            + (intY2 - intY1) / 2, handlesize, handlesize);
                    g.drawRect(intX2 - handlesize / 2,
                            intY1 - handlesize / 2 + (intY2 - intY1) / 2,
                            handlesize, handlesize);
                }
            }
        }
    }

    @Override
    protected int checkState(int x, int y) {
    	
        // The checks below only downgrade the inherited state when a constraint forbids that kind
        // of drag.
        int superState = super.checkState(x, y);
        // corner handles only move the box while the dimension is fixed
        if (((superState == RESIZE_NW)
                || (superState == RESIZE_NE)
                || (superState == RESIZE_SE) || (superState == RESIZE_SW))
                && keepDimension)
            return MOVE;
        // side handles only move the box while any constraint is active
        if (((superState == RESIZE_N)
                || (superState == RESIZE_E)
                || (superState == RESIZE_S) || (superState == RESIZE_W))
                && (keepDimension || keepRatio || keepRatioKey))
            return MOVE;
        // NOTHING has no branch in changeMousePosition, so dragging in that state changes
        // nothing.
        if (superState == MAKE
                && (keepDimension || keepRatio || keepRatioKey))
            return NOTHING;
        // With no constraint, or for MOVE and every other state, the inherited result passes
        // through unchanged.
        return superState;
    }

    @Override
    protected void changeMousePosition(MouseEvent event) {
        // Shift is read from every mouse event, so ratio locking follows the key even when the key
        // events reach another component; the ratio is then captured here as keyPressed would.
        boolean shiftDown = (event.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) != 0;
        // The ratio is taken only when Shift goes from up to down, so it stays fixed for the rest
        // of the drag instead of following the box as it grows.
        if (shiftDown && !keepRatioKey)
            ratio = (X2 - X1 + 1.0 / (width -1)) / (Y2 - Y1 + 1.0 / (height -1));
        keepRatioKey = shiftDown;
        
        // Cursor positions are in pixels; each use below divides by width - 1 or height - 1 to get
        // a fraction, so the last pixel maps to 1.0.
        int inputX = event.getX();
        int inputY = event.getY();

        // OffsetX and OffsetY hold the cursor fraction of the previous accepted event; adding the
        // difference from the new one to both edges moves the box without changing its size.
        if (state == MOVE) {
            // && binds tighter than ||, so this reads (inside && constrained) || unconstrained:
            // without constraints the box may move past the panel edges, with one it moves only
            // while both edges stay inside.
            if (!(X1 - OffsetX + (double) inputX / (width - 1) < 0.0) // move only
                    && !(X2 - OffsetX + (double) inputX / (width - 1) > 1.0)
                    && (keepDimension
                    || keepRatio
                    || keepRatioKey)
                    || !keepDimension && !keepRatio && !keepRatioKey) {
                X1 = X1 - OffsetX + (double) inputX / (width - 1);
                X2 = X2 - OffsetX + (double) inputX / (width - 1);

                OffsetX = (double) inputX / (width - 1);
            } else { // push the box against the left/right edge of the panel
        		// Reached only when a constraint is set and the move would leave the panel; the
        		// box is shifted flush to the edge and keeps its size, e.g. X1 0.05 and X2 0.35
        		// dragged left become 0.0 and 0.30. OffsetX is not updated, so the next event
        		// still measures from the last accepted cursor position.
        		double correctionX = 0;
                if (X1 - OffsetX + (double) inputX / (width - 1) < 0.0) {
                    correctionX = X1;
                    X1 = 0.0;
                    X2 -= correctionX;
                } else if (X2 - OffsetX + (double) inputX / (width - 1) > 1.0) {
                    correctionX = 1 - X2;
                    X2 = 1.0;
                    X1 += correctionX;
                }
            }

            // The vertical move applies the same rules on its own, so the box can slide along one
            // axis while held at the edge on the other.
            if (!(Y1 - OffsetY + (double) inputY / (height - 1) < 0.0)
                    && !(Y2 - OffsetY + (double) inputY / (height - 1) > 1.0)
                    && (keepDimension
                    || keepRatio
                    || keepRatioKey)
                    || !keepDimension && !keepRatio && !keepRatioKey) {
                Y1 = Y1 - OffsetY + (double) inputY / (height - 1);
                Y2 = Y2 - OffsetY + (double) inputY / (height - 1);

                OffsetY = (double) inputY / (height - 1);
            } else { // push the box against the top/bottom edge of the panel
                double correctionY = 0;
                if (Y1 - OffsetY + (double) inputY / (height - 1) < 0.0) {
                    correctionY = Y1;
                    Y1 = 0.0;
                    Y2 -= correctionY;
                } else if (Y2 - OffsetY + (double) inputY / (height - 1) > 1.0) {
                    correctionY = 1 - Y2;
                    Y2 = 1.0;
                    Y1 += correctionY;
                }
            }
        } else if (state == MAKE) {
        	
            // Keeps X1 and Y1 fixed and moves X2 and Y2, the same as dragging the south-east
            // corner.
            double[] result = calculateResize(X1, Y1, inputX, inputY);
            
            X2 = result[0];
            Y2 = result[1];

        } else if (state == RESIZE_NW) {
            
        	// Each corner drag passes the opposite corner as the fixed point and writes the result
        	// into the dragged corner's edges.
        	double[] result = calculateResize(X2, Y2, inputX, inputY);
            
            X1 = result[0];
            Y1 = result[1];
        	
        } else if (state == RESIZE_NE) {
        	
            double[] result = calculateResize(X1, Y2, inputX, inputY);
            
            X2 = result[0];
            Y1 = result[1];
            
        } else if (state == RESIZE_SE) {
        	
            double[] result = calculateResize(X1, Y1, inputX, inputY);
            
            X2 = result[0];
            Y2 = result[1];
        	
        } else if (state == RESIZE_SW) {
        	
            double[] result = calculateResize(X2, Y1, inputX, inputY);
            
            X1 = result[0];
            Y2 = result[1];
            
        } else if (state == RESIZE_N) {
            // Side drags set one edge straight from the cursor, without clamping and without
            // calculateResize, so the ratio and square locks do not apply here.
            Y1 = (double) inputY / (height - 1);
            
        } else if (state == RESIZE_E) {
            X2 = (double) inputX / (width -1);
            
        } else if (state == RESIZE_S) {
            Y2 = (double) inputY / (height -1);
            
        } else if (state == RESIZE_W) {
            X1 = (double) inputX / (width -1);
            
        }

    }
    
    /**
     * Returns the new x and y fractions for the dragged corner, given the corner that stays put.
     */
    private double[] calculateResize(double fixedX, double fixedY, int inputX, int inputY) {
    	
    	double tempX, tempY;
    	
    	// With no lock the cursor fraction is returned as is, which can fall outside 0 to 1 when
    	// the pointer leaves the panel.
    	if (!keepRatio && !keepRatioKey && !keepSquare) {

    		return new double[] {((double) inputX / (width -1)), ((double) inputY / (height -1))};
    		
    	} else {
    		
    		// keep the ratio relative to the fixed corner,
            // clamped to the panel bounds
            if (ratio < Math.abs(fixedX - (double) inputX / (width -1))
                    / Math.abs(fixedY - (double) inputY / (height -1))) {
            	
            	// Reached when the cursor rectangle is wider than ratio allows, so x follows the
            	// cursor and y is derived. If the cursor is level with the fixed corner the
            	// quotient is infinite and this branch runs; on the fixed corner itself it is NaN,
            	// the test fails and the else branch runs.
            	tempX = (double) inputX / (width -1);
            	
                if (tempX > 1.0)
                    tempX = 1.0;
                else if (tempX < 0.0)
                    tempX = 0.0;
                
                // The sign (+1 or -1) puts the derived edge on the same side of the fixed corner as
                // the cursor, below it when the cursor is level with it.
                // Example: fixedX = 0.2, tempX = 0.6, ratio 2 gives a height of 0.2.
                tempY = (Math.abs(fixedX - tempX) / ratio * ((double) inputY / (height -1) 
                		< fixedY ? -1 : 1)) + fixedY;
                
                // If the derived y leaves the panel, y is pinned to the border and x pulled back
                // to keep the ratio on the same side of the fixed corner; e.g. fixedY 0.9 and
                // ratio 2 clamp at 1.0 to a width of 0.2.
                if (tempY < 0.0) {
                    tempY = 0.0;
                    tempX = (Math.abs(fixedY - tempY) * ratio
                            * (tempX - fixedX) / Math.abs(tempX - fixedX))
                            + fixedX;
                } else if (tempY > 1.0) {
                    tempY = 1.0;
                    tempX = (Math.abs(fixedY - tempY) * ratio
                            * (tempX - fixedX) / Math.abs(tempX - fixedX))
                            + fixedX;
                }
            } else {
            	
            	// Taller than the ratio allows: y follows the cursor, clamped to 0 to 1, and x is
            	// derived as the height times ratio, placed on the cursor's side of the fixed
            	// corner.
            	tempY = (double) inputY / (height -1);
            	
                if (tempY > 1.0)
                    tempY = 1.0;
                else if (tempY < 0.0)
                    tempY = 0.0;
                
                tempX = (Math.abs(fixedY - tempY) * ratio * ((double) inputX / (width -1) 
                		< fixedX ? -1 : 1)) + fixedX;
                
                // The same pull-back with x pinned to the border and y recomputed as the width
                // over ratio; e.g. fixedX 0.1 and ratio 0.5 clamp at 0.0 to a height of 0.2.
                if (tempX < 0.0) {
                    tempX = 0.0;
                    tempY = (Math.abs(fixedX - tempX) / ratio * (tempY - fixedY) / Math
                            .abs(tempY - fixedY))
                            + fixedY;
                } else if (tempX > 1.0) {
                    tempX = 1.0;
                    tempY = (Math.abs(fixedX - tempX) / ratio * (tempY - fixedY) / Math
                            .abs(tempY - fixedY))
                            + fixedY;
                }
            }

            return new double[] {tempX, tempY};
    	}
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) { // enable keep ratio feature
            // The guard keeps key repeat from recapturing ratio while Shift stays down.
            if (!keepRatioKey)
                ratio = (X2 - X1 + 1.0 / (width -1))
                        / (Y2 - Y1 + 1.0 / (height -1));
            keepRatioKey = true;
            
        } else if (event.getKeyCode() == KeyEvent.VK_CONTROL) { // enable keep square feature
            // Control is ignored while a ratio lock is active; otherwise ratio becomes 1.0 and
            // keeps that value after Control is released.
            if (!keepRatio && !keepRatioKey) {
                keepSquare = true;
                ratio = 1.0;
            }
        } else {
            super.keyPressed(event);
        }
        
        // The parent is refreshed after every key, so the shown handles follow the new flags.
        updateParent();
    }

    @Override
    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
            // Releasing Shift drops only the key lock; ratio stays as captured and still applies
            // if keepRatio is set.
            keepRatioKey = false;
        }
        if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
            keepSquare = false;
        }
        updateParent();
    }

    // Getters and setters
    
    public void setKeepDimension(boolean keepDimension) {
        // Takes effect on the next checkState and repaint; the current edges are left as they are.
        this.keepDimension = keepDimension;
    }

    public void adjustKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
        // The ratio is recaptured from the current box on every call, whether the lock is being
        // turned on or off.
        ratio = (X2 - X1 + 1.0 / (width -1)) / (Y2 - Y1 + 1.0 / (height -1));
    }

    public boolean isKeepRatioKey() {
        return keepRatioKey;
    }

    public void setKeepRatioKey(boolean keepRatioKey) {
        // Unlike Shift in keyPressed, this sets the flag without capturing ratio, so ratio keeps
        // whatever value it held.
        this.keepRatioKey = keepRatioKey;
    }

    public boolean isKeepSquare() {
        return keepSquare;
    }

    public void setKeepSquare(boolean keepSquare) {
        // Unlike Control in keyPressed, this neither sets ratio to 1.0 nor checks the ratio locks.
        this.keepSquare = keepSquare;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        // Read as width over height by calculateResize whenever a lock is active.
        this.ratio = ratio;
    }

    public boolean isKeepDimension() {
        return keepDimension;
    }

    public boolean isKeepRatio() {
        return keepRatio;
    }

}
