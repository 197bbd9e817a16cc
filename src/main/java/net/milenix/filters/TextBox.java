package net.milenix.filters;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import se.datadosen.milenix.Msg;

/**
 * A resizable box holding a text and how it is drawn. The text is drawn line by line inside the
 * box, aligned left, centred or right; a shadow is the text in the shadow colour, moved by the
 * shadow distance at the shadow angle (0 degrees is right, 90 is up) and drawn beneath it. A
 * watermark draws the text as a translucent white mark instead.
 */
public class TextBox extends ResizableBox {

	private static final long serialVersionUID = -6190532785021874411L;

	protected String text = Msg.getString(this, "filters.text.welcomeText");

	protected String font = "SansSerif";

	protected int textSize = 12;

	protected boolean bold = false;

	protected boolean italic = false;

	/** 0 left, 1 centre, 2 right */
	protected int alignment = 0;

	protected Color textColor = Color.BLACK;

	/** The alpha of the text and of the watermark, 0..255. */
	protected int textStrength = 255;

	protected int watermarkStrength = 128;

	protected boolean showWatermark = false;

	protected boolean showShadow = false;

	/** In degrees. */
	protected int shadowAngle = 0;

	/** In pixels. */
	protected int shadowDistance = 5;

	/** The alpha of the shadow, 0..255. */
	protected int shadowStrength = 255;

	protected Color shadowColor = Color.GRAY;

	public TextBox() {
		super();
	}

	public TextBox(int width, int height) {
		super(width, height);
	}

	/**
	 * Draws the text only.
	 */
	public void paint(Graphics g) {
		prepareTextDrawing(g, true);
		drawText(g);
	}

	/**
	 * Draws the text with the box's outline and handles.
	 */
	public void paintSelected(Graphics g) {
		paint(g);
		super.paint(g);
	}

	/**
	 * Sets the box's font on the graphics, with or without antialiasing.
	 */
	public void prepareTextDrawing(Graphics g, boolean antialias) {
		// The style bits are combined, and 0 for both is Font.PLAIN.
		g.setFont(new Font(font, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), textSize));
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

	/**
	 * Draws the text, clipped to the box, with the font prepareTextDrawing set. A box that was
	 * never drawn shows nothing.
	 */
	public void drawText(Graphics g) {
		// An initial box has no geometry to place the text in.
		if (initial) {
			return;
		}
		checkDimensions(false);
		// The fractions are scaled by size - 1 and truncated. For a width of 201, OutX1 = 0.5
		// gives x1 = 100.
		int x1 = (int) (OutX1 * (width - 1)), x2 = (int) (OutX2 * (width - 1));
		int y1 = (int) (OutY1 * (height - 1)), y2 = (int) (OutY2 * (height - 1));
		// The clip is set on a copy so that it does not stay on the caller's graphics. The copy is
		// disposed at the end.
		Graphics g2 = g.create();
		// The + 1 includes both edges of the box.
		g2.clipRect(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
		if (showWatermark) {
			// A watermark replaces both the text and its shadow.
			drawLines(g2, x1, y1, x2, new Color(255, 255, 255, watermarkStrength));
		} else {
			if (showShadow) {
				// The screen's y axis grows downward, so the sine is negated. At distance 5, 0
				// degrees gives dx 5, dy 0, and 90 degrees gives dx 0, dy -5.
				int dx = (int) Math.round(shadowDistance * Math.cos(Math.toRadians(shadowAngle)));
				int dy = (int) -Math.round(shadowDistance * Math.sin(Math.toRadians(shadowAngle)));
				// The shadow is drawn first so that the text lies over it. It is clipped to the
				// box as well.
				drawLines(g2, x1 + dx, y1 + dy, x2 + dx, withAlpha(shadowColor, shadowStrength));
			}
			drawLines(g2, x1, y1, x2, withAlpha(textColor, textStrength));
		}
		g2.dispose();
	}

	protected void drawLines(Graphics g, int left, int top, int right, Color color) {
		g.setColor(color);
		FontMetrics metrics = g.getFontMetrics();
		// A limit of -1 keeps trailing empty lines, e.g. "a\n" gives two lines. An empty text
		// gives one empty line.
		String[] lines = text.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			int lineWidth = metrics.stringWidth(lines[i]);
			int x = alignment == 1 ? (left + right - lineWidth) / 2 : (alignment == 2 ? right - lineWidth : left);
			// The first baseline lies one ascent below the top, so the text starts at the box's
			// top edge. Each further line is one font height lower.
			g.drawString(lines[i], x, top + metrics.getAscent() + i * metrics.getHeight());
		}
	}

	/**
	 * alpha must be within 0..255, otherwise Color throws IllegalArgumentException.
	 */
	protected static Color withAlpha(Color color, int alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// The setters only store their values, so the caller has to redraw.
		this.text = text;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}

	public int getTextStrength() {
		return textStrength;
	}

	public void setTextStrength(int textStrength) {
		this.textStrength = textStrength;
	}

	public int getWatermarkStrength() {
		return watermarkStrength;
	}

	public void setWatermarkStrength(int watermarkStrength) {
		this.watermarkStrength = watermarkStrength;
	}

	public boolean isShowWatermark() {
		return showWatermark;
	}

	public void setShowWatermark(boolean showWatermark) {
		this.showWatermark = showWatermark;
	}

	public boolean isShowShadow() {
		return showShadow;
	}

	public void setShowShadow(boolean showShadow) {
		this.showShadow = showShadow;
	}

	public int getShadowAngle() {
		return shadowAngle;
	}

	public void setShadowAngle(int shadowAngle) {
		this.shadowAngle = shadowAngle;
	}

	public int getShadowDistance() {
		return shadowDistance;
	}

	public void setShadowDistance(int shadowDistance) {
		this.shadowDistance = shadowDistance;
	}

	public int getShadowStrength() {
		return shadowStrength;
	}

	public void setShadowStrength(int shadowStrength) {
		this.shadowStrength = shadowStrength;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}
}
