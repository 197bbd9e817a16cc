/*
 * Builds test images and FilterManager previews, and replays input by calling each listener
 * registered on the manager directly with hand-made AWT events. Tests therefore run with no
 * visible window or event queue. press, dragTo and release are kept separate so that a test can
 * inspect state in the middle of a drag; drag chains them, and click is a drag of zero length.
 * field and type reach a component's text field and commit text as Enter would, and rgb splits a
 * pixel into its channels.
 */
package net.milenix.filters;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JTextField;

import net.milenix.filterManager.FilterManager;

/**
 * Test helper: images, and mouse and key gestures handed to the listeners the editor registered
 * on its preview, as the event queue would.
 */
public class Gestures {

	public static BufferedImage image(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		return image;
	}

	public static FilterManager choose(BufferedImage image, BasicFilter filter) {
		FilterManager filterManager = new FilterManager(image);
		filterManager.setFilter(filter);
		return filterManager;
	}

	public static void press(FilterManager fm, int x, int y, int modifiers) {
		// Press and drag events carry BUTTON1_DOWN_MASK on top of the given modifiers, as AWT
		// reports during a left-button gesture. Press uses a click count of 1.
		MouseEvent e = new MouseEvent(fm, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : fm.getMouseListeners()) {
			l.mousePressed(e);
		}
	}

	public static void dragTo(FilterManager fm, int x, int y, int modifiers) {
		// A drag step has a click count of 0.
		MouseEvent e = new MouseEvent(fm, MouseEvent.MOUSE_DRAGGED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 0, false, MouseEvent.BUTTON1);
		for (MouseMotionListener l : fm.getMouseMotionListeners()) {
			l.mouseDragged(e);
		}
	}

	public static void release(FilterManager fm, int x, int y, int modifiers) {
		// The release leaves out BUTTON1_DOWN_MASK because the button is already up.
		MouseEvent e = new MouseEvent(fm, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : fm.getMouseListeners()) {
			l.mouseReleased(e);
		}
	}

	/** Press, one drag step, release. */
	public static void drag(FilterManager fm, int x1, int y1, int x2, int y2, int modifiers) {
		press(fm, x1, y1, modifiers);
		dragTo(fm, x2, y2, modifiers);
		release(fm, x2, y2, modifiers);
	}

	public static void click(FilterManager fm, int x, int y) {
		// A click is a press, a drag step and a release all at the same point.
		drag(fm, x, y, x, y, 0);
	}

	public static void key(FilterManager fm, int keyCode, boolean pressed) {
		// Key events carry no modifier mask and no character, so Shift or Ctrl reaches the
		// listeners only as VK_SHIFT or VK_CONTROL key codes.
		KeyEvent e = new KeyEvent(fm, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : fm.getKeyListeners()) {
			if (pressed) {
				l.keyPressed(e);
			} else {
				l.keyReleased(e);
			}
		}
	}

	/** The text field inside a component, such as an ExtendedSlider. */
	public static JTextField field(Container container) {
		// Only the container's direct children are searched. The first JTextField wins, and null
		// is returned when there is none.
		for (Component c : container.getComponents()) {
			if (c instanceof JTextField) {
				return (JTextField) c;
			}
		}
		return null;
	}

	/** Types the text into the field and presses Enter. */
	public static void type(JTextField field, String text) {
		field.setText(text);
		// postActionEvent notifies the field's action listeners as pressing Enter would.
		field.postActionEvent();
	}

	public static int[] rgb(BufferedImage image, int x, int y) {
		int p = image.getRGB(x, y);
		// The shifts take out the red, green and blue bytes and drop alpha; 0xC86432 becomes {200,
		// 100, 50}.
		return new int[] { (p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF };
	}
}
