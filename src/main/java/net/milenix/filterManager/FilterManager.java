package net.milenix.filterManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.milenix.filters.BasicFilter;
import net.milenix.filters.BlurFilterPlugin;
import net.milenix.filters.ColorAdjustmentFilterPlugin;
import net.milenix.filters.CroppingFilterPlugin;
import net.milenix.filters.FlipFilterPlugin;
import net.milenix.filters.GammaFilterPlugin;
import net.milenix.filters.GrayScaleFilterPlugin;
import net.milenix.filters.InvertFilterPlugin;
import net.milenix.filters.PixelateFilterPlugin;
import net.milenix.filters.RedEyeFilterPlugin;
import net.milenix.filters.SepiaFilterPlugin;
import net.milenix.filters.SharpenFilterPlugin;
import net.milenix.filters.StraightenFilterPlugin;
import net.milenix.filters.TextFilterPlugin;

import se.datadosen.milenix.Msg;

/**
 * The editor. It shows the chosen filter's preview at 1:1, so mouse coordinates are image pixels,
 * and passes the preview's mouse and key events on to the filter. Apply renders the filter on the
 * whole image; save writes the current image. main opens the editor window on an image file.
 */
public class FilterManager extends JPanel {

	private static final long serialVersionUID = -5224925018932468370L;

	/** The filters of the list, in its order. */
	protected static final Class<?>[] FILTERS = { BlurFilterPlugin.class, ColorAdjustmentFilterPlugin.class,
			CroppingFilterPlugin.class, FlipFilterPlugin.class, GammaFilterPlugin.class, GrayScaleFilterPlugin.class,
			InvertFilterPlugin.class, PixelateFilterPlugin.class, RedEyeFilterPlugin.class, SepiaFilterPlugin.class,
			SharpenFilterPlugin.class, StraightenFilterPlugin.class, TextFilterPlugin.class };

	/** The image the filters work on. */
	protected BufferedImage image;

	/** The image shown, the filter's preview. */
	protected BufferedImage guiImage;

	protected BasicFilter filter;

	/** Holds the chosen filter's controls. */
	protected JPanel controlsPanel = new JPanel(new BorderLayout());

	public FilterManager(BufferedImage image) {
		// The filters work on plain RGB images, the type they create their outputs in.
		this.image = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Drawing onto a TYPE_INT_RGB image converts any source type, such as grey, into the plain
		// RGB that the filters expect. An alpha channel is dropped.
		this.image.getGraphics().drawImage(image, 0, 0, null);
		// Until a filter is chosen, the view shows the image itself.
		setGUIImage(this.image);
		// The panel must be focusable and take the focus on a press, or the key events never reach
		// the filter's key listener.
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
	}

	/**
	 * Makes the filter the chosen one: it gets this manager and the image, its controls are
	 * shown, and the preview's events go to it.
	 */
	public void setFilter(BasicFilter newFilter) {
		// On the first choice there is no filter yet. The old filter's listeners are removed so
		// that only the chosen filter gets the preview's events.
		if (filter != null) {
			removeMouseListener(filter);
			removeMouseMotionListener(filter);
			removeKeyListener(filter);
			filter.dispose();
		}
		filter = newFilter;
		// The manager must be set before init and setPreviewImage, because rendering a preview
		// clones through it and shows the result through it.
		filter.setFilterManager(this);
		filter.init();
		filter.setPreviewImage(image);
		addMouseListener(filter);
		addMouseMotionListener(filter);
		addKeyListener(filter);

		// The panel shows only the new filter's controls. A filter without controls leaves the
		// panel empty.
		controlsPanel.removeAll();
		if (filter.getControls() != null) {
			controlsPanel.add(filter.getControls(), BorderLayout.NORTH);
		}
		controlsPanel.revalidate();
		controlsPanel.repaint();
	}

	/**
	 * Renders the chosen filter on a copy of the whole image, which becomes the image; the filter
	 * then starts again on it.
	 */
	public void apply() {
		// The filter's input image is this same image, so the render gets a copy. A fresh instance
		// of the same class then resets every setting to its default.
		image = filter.renderImage(cloneBufferedImage(image));
		setFilter(newFilter(filter.getClass()));
	}

	/**
	 * Writes the image in the format the file's extension names, such as png or jpg.
	 */
	public void save(File file) throws IOException {
		// The format is the text after the last dot, e.g. "out.png" gives "png". A name without a
		// dot passes the whole name.
		String format = file.getName().substring(file.getName().lastIndexOf('.') + 1);
		// ImageIO.write returns false when no writer handles the format.
		if (!ImageIO.write(image, format, file)) {
			throw new IOException("No image writer for " + file.getName());
		}
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setGUIImage(BufferedImage guiImage) {
		this.guiImage = guiImage;
		// The preferred size equals the image size, so the scroll pane scrolls the image at 1:1.
		setPreferredSize(new Dimension(guiImage.getWidth(), guiImage.getHeight()));
		revalidate();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(guiImage, 0, 0, null);
	}

	/**
	 * Copies the pixels into a new raster with the same colour model, so the copy shares no data
	 * with bi.
	 */
	public BufferedImage cloneBufferedImage(BufferedImage bi) {
		ColorModel colorModel = bi.getColorModel();
		WritableRaster raster = colorModel.createCompatibleWritableRaster(bi.getWidth(), bi.getHeight());
		bi.copyData(raster);
		return new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
	}

	/**
	 * Every filter class needs a no-argument constructor. A reflective failure becomes an
	 * unchecked IllegalStateException.
	 */
	protected static BasicFilter newFilter(Class<?> filterClass) {
		try {
			return (BasicFilter) filterClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens the editor window on the image file named on the command line.
	 */
	public static void main(String[] args) {
		// The exit code is 2 for wrong usage and 1 for an unreadable file.
		if (args.length != 1) {
			System.err.println(Msg.getString(null, "editor.usage"));
			System.exit(2);
		}
		BufferedImage image = null;
		try {
			// ImageIO.read returns null when no reader fits the file, and a read error is treated
			// the same way.
			image = ImageIO.read(new File(args[0]));
		} catch (IOException e) {
			// reported below
		}
		if (image == null) {
			System.err.println(Msg.getString(null, "editor.unreadable") + args[0]);
			System.exit(1);
		}
		FilterManager filterManager = new FilterManager(image);
		// The window is built on the event dispatch thread.
		SwingUtilities.invokeLater(() -> filterManager.openWindow(new File(args[0]).getName()));
	}

	protected void openWindow(String title) {
		JFrame frame = new JFrame(Msg.getString(this, "editor.title") + " - " + title);
		// These instances only supply the names and icons of the list. Choosing one sets up a new
		// instance of its class.
		BasicFilter[] filters = new BasicFilter[FILTERS.length];
		for (int i = 0; i < FILTERS.length; i++) {
			filters[i] = newFilter(FILTERS[i]);
		}
		JList<BasicFilter> list = new JList<BasicFilter>(filters);
		list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected,
					boolean focus) {
				super.getListCellRendererComponent(l, ((BasicFilter) value).getName(), index, selected, focus);
				setIcon(((BasicFilter) value).getIcon());
				return this;
			}
		});
		list.addListSelectionListener(e -> {
			// Events from a selection still in progress are skipped, so each choice sets up one
			// filter.
			if (!e.getValueIsAdjusting()) {
				setFilter(newFilter(list.getSelectedValue().getClass()));
			}
		});

		JButton applyButton = new JButton(Msg.getString(this, "editor.apply"));
		applyButton.addActionListener(e -> {
			// Apply does nothing until a filter has been chosen.
			if (filter != null) {
				apply();
			}
		});
		JButton saveButton = new JButton(Msg.getString(this, "editor.save"));
		saveButton.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
				try {
					save(chooser.getSelectedFile());
				} catch (IOException ex) {
					// A format without a writer is reported in a dialog instead of failing
					// silently.
					JOptionPane.showMessageDialog(frame, ex.getMessage());
				}
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(applyButton);
		buttons.add(saveButton);
		JPanel side = new JPanel(new BorderLayout());
		JScrollPane controlsScrollPane = new JScrollPane(controlsPanel);
		// BorderLayout stretches the east side to the frame's height, so only the width of 380
		// counts.
		controlsScrollPane.setPreferredSize(new Dimension(380, 0));
		side.add(controlsScrollPane, BorderLayout.CENTER);
		side.add(buttons, BorderLayout.SOUTH);

		frame.add(new JScrollPane(list), BorderLayout.WEST);
		frame.add(new JScrollPane(this), BorderLayout.CENTER);
		frame.add(side, BorderLayout.EAST);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1200, 800);
		frame.setVisible(true);
	}
}
