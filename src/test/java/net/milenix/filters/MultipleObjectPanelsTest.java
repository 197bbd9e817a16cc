/*
 * Checks that panels holding several resizable objects keep their first object reachable. Drawing
 * or clicking creates that object, and after PAGE_DOWN it is the selected object again. Each test
 * builds its own panel over a black 100 x 100 image.
 */
package net.milenix.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.milenix.filterManager.FilterManager;

/** The panels that hold several objects, as the editor runs them. */
class MultipleObjectPanelsTest {

	@Test
	void theFirstDrawnObjectIsListedAndPageKeysSwitch() {
		MultipleResizableObjectPanel panel = new MultipleResizableObjectPanel();
		FilterManager fm = Gestures.choose(Gestures.image(100, 100, 0), panel);
		Gestures.drag(fm, 10, 10, 50, 50, 0);
		ResizableObject first = panel.resizableObject;
		// After a single drag, the list holds exactly the one object drawn.
		assertEquals(List.of(first), panel.getObjectVector());
		// With only one object, PAGE_DOWN leaves that same object selected.
		Gestures.key(fm, KeyEvent.VK_PAGE_DOWN, true);
		assertEquals(first, panel.resizableObject);
	}

	@Test
	void theFirstCircleStaysSelectableAfterAnotherIsAdded() {
		MultipleResizableCirclePanel panel = new MultipleResizableCirclePanel();
		FilterManager fm = Gestures.choose(Gestures.image(100, 100, 0), panel);
		Gestures.click(fm, 30, 30);
		ResizableObject first = panel.resizableObject;
		// INSERT adds a second circle, and PAGE_DOWN must then bring back the first.
		Gestures.key(fm, KeyEvent.VK_INSERT, true);
		assertEquals(2, panel.getObjectVector().size());
		Gestures.key(fm, KeyEvent.VK_PAGE_DOWN, true);
		assertEquals(first, panel.resizableObject);
	}
}
