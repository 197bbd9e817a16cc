/*
 * Drives the editor through its public steps: choosing a filter only previews it, apply renders it
 * onto the image and puts in a new filter of the same class, save picks the writer from the file
 * extension and fails without one, and any input type is edited as TYPE_INT_RGB.
 */
package net.milenix.filterManager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.milenix.filters.Gestures;
import net.milenix.filters.InvertFilterPlugin;
import net.milenix.filters.SharpenFilterPlugin;

class FilterManagerTest {

	@TempDir
	Path dir;

	@Test
	void chooseApplySaveWritesTheFilteredImage() throws IOException {
		InvertFilterPlugin invert = new InvertFilterPlugin();
		FilterManager fm = Gestures.choose(Gestures.image(4, 3, 0xC86432), invert);
		assertEquals(0xC86432, fm.getImage().getRGB(0, 0) & 0xFFFFFF, "choosing only previews");

		fm.apply();
		// The source 0xC86432 is 200, 100, 50; inverting each channel as 255 minus itself gives
		// 55, 155, 205.
		assertArrayEquals(new int[] { 55, 155, 205 }, Gestures.rgb(fm.getImage(), 3, 2));
		assertTrue(fm.filter instanceof InvertFilterPlugin && fm.filter != invert, "the filter starts again");

		File out = dir.resolve("out.png").toFile();
		fm.save(out);
		assertArrayEquals(new int[] { 55, 155, 205 }, Gestures.rgb(ImageIO.read(out), 1, 1));
		// JPEG is lossy, so only the width is checked for it.
		fm.save(dir.resolve("out.jpg").toFile());
		assertEquals(4, ImageIO.read(dir.resolve("out.jpg").toFile()).getWidth());
	}

	@Test
	void saveRefusesAnUnknownFormat() {
		FilterManager fm = new FilterManager(Gestures.image(2, 2, 0));
		// ImageIO has no writer for xyz, so write returns false and save turns that into an
		// IOException.
		assertThrows(IOException.class, () -> fm.save(dir.resolve("out.xyz").toFile()));
	}

	@Test
	void imagesOfAnyTypeAreEditedAsRgb() {
		// The constructor draws this grey image into a new TYPE_INT_RGB one, so the type after
		// apply is RGB.
		BufferedImage gray = new BufferedImage(3, 3, BufferedImage.TYPE_BYTE_GRAY);
		gray.getRaster().setSample(1, 1, 0, 200);
		FilterManager fm = Gestures.choose(gray, new SharpenFilterPlugin());
		fm.apply();
		assertEquals(BufferedImage.TYPE_INT_RGB, fm.getImage().getType());
		assertTrue(Gestures.rgb(fm.getImage(), 1, 1)[0] == 255, "the bright centre is sharpened up");
	}
}
