package net.milenix.filters;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Enables user to place circle on the image and then resize or move it.
 */
public class ResizableCircle extends ResizableObject{

	private static final long serialVersionUID = 4723593839833176721L;

	/**
	 * Radius which can be displayed to user, it's proportional to the image width (between 0 - 1)
	 */
	protected double Radius=0.1;
	/**
	 * Second Radius for ring objects, it's proportional to the image width (between 0 - 1)
	 */
	protected double Radius2=0.2;
	/**
	 * Radius which will be passed to the class and returned to parent
	 */
	protected double RadiusOut=0.1;
	/**
	 * Second Radius for ring objects which will be passed to the class and returned to parent
	 */
	protected double Radius2Out=0.2;

	/**
	 * When Rings are displayed also show and allow resizing of the second radius
	 */
	protected boolean showRadius2=false;
	
	/**
	 * State for the inside of the circle; a press there moves the circle
	 */
	protected final static int IN=MOVE;
	
	/**
	 * State for first ring handle
	 */
	protected final static int RESIZE_NW_2=11;
	/**
	 * State for second ring handle
	 */
	protected final static int RESIZE_NE_2=12;
	/**
	 * State for third ring handle
	 */
	protected final static int RESIZE_SE_2=13;
	/**
	 * State for fourth ring handle
	 */
	protected final static int RESIZE_SW_2=14;
	/**
	 * State for fifth ring handle
	 */
	protected final static int RESIZE_N_2=15;
	/**
	 * State for sixth ring handle
	 */
	protected final static int RESIZE_E_2=16;
	/**
	 * State for seventh ring handle
	 */
	protected final static int RESIZE_S_2=17;
	/**
	 * State for eighth ring handle
	 */
	protected final static int RESIZE_W_2=18;

	/**
	 * Size of crosshair in circles and rings in the center
	 */
	protected int crossSize=20;
	
	public ResizableCircle(){
	}
	
	/**
	 * 
	 * @param width Width of the panel on which the object is drawn.
	 * @param height  Height of the panel on which the object is drawn.
	 */
	public ResizableCircle(int width,int height){
		super(width,height);
		
		// A new circle starts centred on the panel.
		X1=0.5;
		Y1=0.5;
	}
	
	/**
	 * 
	 * @param width Width of the panel on which the object is drawn.
	 * @param height  Height of the panel on which the object is drawn.
	 * @param parentPanel Instance of ResizableObjectPanel to which the object is added
	 */
	public ResizableCircle(int width,int height,ResizableObjectPanel parentPanel){
		this(width,height);
		setParentPanel(parentPanel);
	}

	/**
	 * Draw circle or rings with crosshair
	 * @param g Graphics object on which to draw the object
	 */
	public void paint(Graphics g){
		if(!initial){
			checkDimensions(false);
			g.setColor(color);
			
			// Fractions map onto 0..width-1 and 0..height-1, so 1.0 lands on the last pixel. Both
			// radii scale by width only, so the shapes stay round on panels that are not square.
			int intX1=(int)(OutX1*(width-1));
			int intY1=(int)(OutY1*(height-1));
			int intRadius1=(int)(RadiusOut*(width-1));
			int intRadius2=(int)(Radius2Out*(width-1));
			
			g.drawOval(intX1-intRadius1,intY1-intRadius1,2*intRadius1,2*intRadius1);
			if(showRadius2){
				g.drawOval(intX1-intRadius2,intY1-intRadius2,2*intRadius2,2*intRadius2);
			}
			g.drawLine(intX1,intY1-crossSize/2,intX1,intY1+crossSize/2);
			g.drawLine(intX1-crossSize/2,intY1,intX1+crossSize/2,intY1);
			
			
			// The first circle's handles show while hovering inside it or over one of its own
			// handles. The ring handles below follow the same rule for the ring.
			if(position==IN || position==RESIZE_NW || position==RESIZE_NE || position==RESIZE_SE || position==RESIZE_SW ||
				 position==RESIZE_N ||position==RESIZE_E ||position==RESIZE_S ||position==RESIZE_W){
				paintHandles(g);
			}
			if(showRadius2 && ( position==IN || position==RESIZE_NW_2 || position==RESIZE_NE_2 || position==RESIZE_SE_2 || position==RESIZE_SW_2 ||
					 position==RESIZE_N_2 ||position==RESIZE_E_2 ||position==RESIZE_S_2 ||position==RESIZE_W_2 )){
				paintHandles2(g);
			}
		}
	}
	
	/**
	 * Paint handles to resize circle or ring.
	 * @param g Graphics object on which to draw the handles.
	 */
	protected void paintHandles(Graphics g){
		// This repeats the position test from paint, so a direct call with no matching state draws
		// nothing.
		if(position==IN || position==RESIZE_NW || position==RESIZE_NE || position==RESIZE_SE || position==RESIZE_SW ||
			 position==RESIZE_N ||position==RESIZE_E ||position==RESIZE_S ||position==RESIZE_W){

			int intX1=(int)(OutX1*(width-1));
			int intY1=(int)(OutY1*(height-1));
			int intRadius1=(int)(RadiusOut*(width-1));
			
			g.setColor(Color.WHITE);
			// The four handles sit at the east, west, south and north points of the outline. Each
			// is filled white and then outlined in black, so it shows on both light and dark
			// images.
			g.fillRect(intX1+intRadius1-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-intRadius1-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-handlesize/2,intY1+intRadius1-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-handlesize/2,intY1-intRadius1-handlesize/2,handlesize,handlesize);
			
			g.setColor(Color.BLACK);
			g.drawRect(intX1+intRadius1-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-intRadius1-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-handlesize/2,intY1+intRadius1-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-handlesize/2,intY1-intRadius1-handlesize/2,handlesize,handlesize);
		}
	}
	
	/**
	 * Paint handles to resize spread function of ring.
	 * @param g Graphics object to which the handles will be drawn.
	 */
	protected void paintHandles2(Graphics g){
		if(showRadius2 && ( position==IN || position==RESIZE_NW_2 || position==RESIZE_NE_2 || position==RESIZE_SE_2 || position==RESIZE_SW_2 ||
				 position==RESIZE_N_2 ||position==RESIZE_E_2 ||position==RESIZE_S_2 ||position==RESIZE_W_2 )){

			int intX1=(int)(OutX1*(width-1));
			int intY1=(int)(OutY1*(height-1));
			int intRadius2=(int)(Radius2Out*(width-1));
			
			g.setColor(Color.WHITE);
			g.fillRect(intX1+intRadius2-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-intRadius2-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-handlesize/2,intY1+intRadius2-handlesize/2,handlesize,handlesize);
			g.fillRect(intX1-handlesize/2,intY1-intRadius2-handlesize/2,handlesize,handlesize);
			
			g.setColor(Color.BLACK);
			g.drawRect(intX1+intRadius2-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-intRadius2-handlesize/2,intY1-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-handlesize/2,intY1+intRadius2-handlesize/2,handlesize,handlesize);
			g.drawRect(intX1-handlesize/2,intY1-intRadius2-handlesize/2,handlesize,handlesize);
		}
	}

	/**
	 * Check if cursor is inside circle or on handles form the circle.
	 * @return State, MAKE while the object is not placed yet, IN if cursor is inside circle,
	 * one of the RESIZE_ states if cursor is on one of the handles, NOTHING otherwise.
	 */
	protected int checkState(int xIn,int yIn){
		checkDimensions(false);
		
		int intX1=(int)(OutX1*(width-1));
		int intY1=(int)(OutY1*(height-1));
		int intRadius1=(int)(RadiusOut*(width-1));
		int intRadius2=(int)(Radius2Out*(width-1));
		
		// The squared distance is compared with squared radii below, which avoids a square root
		// per mouse event.
		double dist=(xIn-intX1)*(xIn-intX1)+(yIn-intY1)*(yIn-intY1);
		
		// The state test is made after the dimensions are refreshed, so the Out values are current
		// even for an object that is not placed yet.
		if(initial) return MAKE;
		
		// The first circle gets a band 5 pixels wide on each side of its outline. It is tested
		// before the ring, so where the two bands overlap the first circle wins.
		if( dist<((intRadius1+5)*(intRadius1+5)) && dist>((intRadius1-5)*(intRadius1-5))){ //inside ring
			// Each side handle covers 10 pixels across the outline and half a radius along it.
			// Points on the band outside these four zones fall through to the diagonal quadrants
			// below.
			if(xIn<(intX1-intRadius1+10) && xIn>(intX1-intRadius1-10) && yIn<(intY1+intRadius1/2) && yIn>(intY1-intRadius1/2) ){ //W
				return RESIZE_W;
			}
			if(xIn<(intX1+intRadius1+10) && xIn>(intX1+intRadius1-10)&& yIn<(intY1+intRadius1/2) && yIn>(intY1-intRadius1/2) ){ //E
				return RESIZE_E;
			}
			if(yIn<(intY1-intRadius1+10) && yIn>(intY1-intRadius1-10) && xIn<(intX1+intRadius1/2) && xIn>(intX1-intRadius1/2) ){ //N
				return RESIZE_N;
			}
			if(yIn<(intY1+intRadius1+10) && yIn>(intY1+intRadius1-10) && xIn<(intX1+intRadius1/2) && xIn>(intX1-intRadius1/2) ){ //S
				return RESIZE_S;
			}
			
			// The quadrant is chosen relative to the centre. Points on the centre row or column
			// count as east or south.
			if(xIn<intX1 && yIn<intY1){ //NW
				return RESIZE_NW;
			}else if(xIn>=intX1 && yIn<intY1){ //NE
				return RESIZE_NE;
			}else if(xIn<intX1 && yIn>=intY1){ //SW
				return RESIZE_SW;
			}
			return RESIZE_SE;
		}
		else if( dist<((intRadius2+5)*(intRadius2+5)) && dist>((intRadius2-5)*(intRadius2-5)) && showRadius2){ //inside ring 2
			if(xIn<(intX1-intRadius2+10) && xIn>(intX1-intRadius2-10) && yIn<(intY1+intRadius2/2) && yIn>(intY1-intRadius2/2) ){ //W
				return RESIZE_W_2;
			}
			if(xIn<(intX1+intRadius2+10) && xIn>(intX1+intRadius2-10)&& yIn<(intY1+intRadius2/2) && yIn>(intY1-intRadius2/2) ){ //E
				return RESIZE_E_2;
			}
			if(yIn<(intY1-intRadius2+10) && yIn>(intY1-intRadius2-10) && xIn<(intX1+intRadius2/2) && xIn>(intX1-intRadius2/2) ){ //N
				return RESIZE_N_2;
			}
			if(yIn<(intY1+intRadius2+10) && yIn>(intY1+intRadius2-10) && xIn<(intX1+intRadius2/2) && xIn>(intX1-intRadius2/2) ){ //S
				return RESIZE_S_2;
			}
			
			if(xIn<intX1 && yIn<intY1){ //NW
				return RESIZE_NW_2;
			}else if(xIn>=intX1 && yIn<intY1){ //NE
				return RESIZE_NE_2;
			}else if(xIn<intX1 && yIn>=intY1){ //SW
				return RESIZE_SW_2;
			}
			return RESIZE_SE_2;
		}
		else if(dist<((intRadius1-5)*(intRadius1-5))){
			return IN;
		}
		// NOTHING means the cursor is outside all bands and outside the circle.
		return NOTHING;
	}
	
	/**
	 * Check dimensions if everything is ok, like ring radius smaller then circle radius ...
	 * @param changeOriginal  If true, values are changed in original variables.
	 */
	public void checkDimensions(boolean changeOriginal){
		
		// X1 and Y1 are clamped to 0..1 so the centre is always drawn inside the panel, even while
		// the stored values are off the edge.
		double xTemp=X1;
		if(X1>1){
			xTemp=1;
		}else if(X1<0){
			xTemp=0;
		}
		OutX1=xTemp;
		double yTemp=Y1;
		if(Y1>1){
			yTemp=1;
		}else if(Y1<0){
			yTemp=0;
		}
		OutY1=yTemp;
		
		double radiusTemp=Radius; //width
		// The radius is a fraction of width-1 pixels, so it is clamped only when it exceeds both 1
		// and height/(width-1); the result is never below 1. Example: width 101, height 300 gives
		// a limit of 3.0, so 5.0 becomes 3.0.
		if(radiusTemp>1 && radiusTemp>(double)height/(width-1)){
			radiusTemp=Math.max(1,(double)height/(width-1));
		}
		RadiusOut=radiusTemp;
		
		double radius2Temp=Radius2;
		// The ring radius must stay strictly below the circle radius; when it is equal or larger
		// it is pulled to one pixel inside. Example: width 101 and Radius 0.1 give 0.1 - 0.01 =
		// 0.09.
		if(radius2Temp>=Radius){
			radius2Temp=Radius-(1.0/(width-1));
		}
		Radius2Out=radius2Temp;
		
		// With false, only the Out values used for drawing and hit testing change, so a drag can
		// leave the originals out of range without losing them.
		if(changeOriginal){
			X1=xTemp;
			Y1=yTemp;
			Radius=radiusTemp;
			Radius2=radius2Temp;
		}
	}

	/**
	 * When cursor is resizing elipse resize it.
	 * @param event MouseEvent from mouse to change object accordingly.
	 */
	protected void changeMousePosition(MouseEvent event){
		// The mouse is converted to the same width-1 and height-1 fractions as the centre. The new
		// radius is the distance from X1/Y1, with the vertical part rescaled to width fractions.
		double inputX=(double)event.getX()/(width-1);
		double inputY=(double)event.getY()/(height-1);
		
		// Every one of the eight handles sets the radius the same way. The handle direction only
		// affects the cursor shape.
		if(state==RESIZE_N || state==RESIZE_S || state==RESIZE_W || state==RESIZE_E ||
				state==RESIZE_NW || state==RESIZE_NE|| state==RESIZE_SE || state==RESIZE_SW){
			Radius=Math.sqrt(((inputX-X1)*(inputX-X1))+((inputY-Y1)*(inputY-Y1))*(height-1)*(height-1)/((width-1)*(width-1)));
		}
		else if(state==RESIZE_NW_2 || state==RESIZE_SW_2 ||	state==RESIZE_NE_2 || 
				state==RESIZE_SE_2 || state==RESIZE_N_2 || state==RESIZE_S_2 ||
				state==RESIZE_E_2 || state==RESIZE_W_2){
			
			Radius2=Math.sqrt(((inputX-X1)*(inputX-X1))+((inputY-Y1)*(inputY-Y1))*(height-1)*(height-1)/((width-1)*(width-1)));
			
		}else {
			// Any state that is not a resize handle is passed to the superclass.
			super.changeMousePosition(event);
		}
	}
	
	/**
	 * Set correct mouse icon when mouse is pointing at center, handles to resize or out of the ellipse.
	 * @param event MouseEvent.
	 */
	protected void setMouseCursor(MouseEvent event){
		position=checkState(event.getX(),event.getY());
		// The preview is rendered again only when the cursor object changes, which avoids a
		// repaint on every mouse move.
		Cursor oldCursor=parentPanel.getCursor();
		// MAKE means the object has not been placed yet, so a crosshair invites the first click.
		if(position==MAKE){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}else if(position==IN	){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}else if(position==RESIZE_NW	|| position==RESIZE_NW_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		}else if(position==RESIZE_NE	|| position==RESIZE_NE_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		}else if(position==RESIZE_SW	|| position==RESIZE_SW_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		}else if(position==RESIZE_SE	|| position==RESIZE_SE_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}else if(position==RESIZE_N	|| position==RESIZE_N_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		}else if(position==RESIZE_E	|| position==RESIZE_E_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}else if(position==RESIZE_W	|| position==RESIZE_W_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		}else if(position==RESIZE_S	|| position==RESIZE_S_2){
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}else {
			parentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if(repaintOnCursorChange && oldCursor!=parentPanel.getCursor()){
			parentPanel.renderPreview();
		}
	}

	/**
	 * Update filter panel to show new filter parameters
	 */
	public void updateParent(){
		// The parent gets the clamped Out values, not the raw ones set during a drag.
		parentPanel.updateController(OutX1,OutY1,RadiusOut,Radius2Out);
	}

	/**
	 * Manually update circle with new parameters in relative normalized units
	 * @param x X position
	 * @param y Y position
	 * @param radius Radius
	 * @param radius2 Ring radius
	 */
	public void update(double x,double y,double radius,double radius2){
		X1=x;
		Y1=y;
		Radius=radius;
		Radius2=radius2;
		// Passing true writes the clamped values back, so a manual update cannot leave the centre
		// or the ring out of range.
		checkDimensions(true);
	}

	/**
	 * Resize circle by 1 pixel when + or - is pressed, other keys are
	 * handled by the superclass.
	 * @param event KeyEvent.
	 */
	public void keyPressed(KeyEvent event){

		if(event.getKeyCode()==KeyEvent.VK_PLUS){
			// One step is one pixel of width-1. Radius is changed without clamping; the parent gets
			// the clamped Out values refreshed here.
			Radius+=1.0/(width-1);
			checkDimensions(false);
			updateParent();
		}else if(event.getKeyCode()==KeyEvent.VK_MINUS){
			Radius-=1.0/(width-1);
			checkDimensions(false);
			updateParent();
		}else{
			super.keyPressed(event);
		}
	}
	
	/**
	 * @return the radius
	 */
	public double getRadius() {
		return Radius;
	}

	/**
	 * @param radius the radius to set
	 */
	public void setRadius(double radius) {
		this.Radius = radius;
	}

	/**
	 * @return the radius2
	 */
	public double getRadius2() {
		return Radius2;
	}

	/**
	 * @param radius2 the radius2 to set
	 */
	public void setRadius2(double radius2) {
		this.Radius2 = radius2;
	}

	/**
	 * @return the radiusOut
	 */
	public double getRadiusOut() {
		return RadiusOut;
	}

	/**
	 * @param radiusOut the radiusOut to set
	 */
	public void setRadiusOut(double radiusOut) {
		this.RadiusOut = radiusOut;
	}

	/**
	 * @return the radius2Out
	 */
	public double getRadius2Out() {
		return Radius2Out;
	}

	/**
	 * @param radius2Out the radius2Out to set
	 */
	public void setRadius2Out(double radius2Out) {
		this.Radius2Out = radius2Out;
	}

	/**
	 * @return Whether the second ring radius is shown
	 */
	public boolean isShowRadius2() {
		return showRadius2;
	}

	/**
	 * @param showRadius2 Whether the second ring radius is shown
	 */
	public void setShowRadius2(boolean showRadius2) {
		this.showRadius2 = showRadius2;
	}

	/**
	 * Get width in relative normalized units.
	 */
	public double getObjectWidth(){
		return 2*RadiusOut;
	}

	/**
	 * Get height in relative normalized units.
	 */
	public double getObjectHeight(){
		// The radius is a fraction of width, so the height fraction is rescaled by
		// (width-1)/(height-1). Example: RadiusOut 0.1, width 201 and height 101 give 0.2 * 200 /
		// 100 = 0.4.
		return 2*RadiusOut*(width-1)/(height-1);
	}
	
	/**
	 * @return Size of crosshair in circles and rings in the center
	 */
	public int getCrossSize() {
		return crossSize;
	}

	/**
	 * @param crossSize Size of crosshair in circles and rings in the center
	 */
	public void setCrossSize(int crossSize) {
		this.crossSize = crossSize;
	}

}
