/*
 * Stand-in for the outside UI library se.datadosen.component, which no package registry serves.
 * Written from its callers in this project: only the members they use.
 */
package se.datadosen.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays the components out left to right at their preferred sizes. A component added with "br"
 * starts a new line, one added with "p" starts a new paragraph (a line with a larger gap above).
 */
public class RiverLayout implements LayoutManager {

    protected int hgap = 5;

    protected int vgap = 5;

    protected Map<Component, String> constraints = new HashMap<Component, String>();

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public void layoutContainer(Container parent) {
        layout(parent, true);
    }

    /**
     * Walks the visible components line by line; with place set it also moves them. Returns the
     * size the whole layout needs.
     */
    protected Dimension layout(Container parent, boolean place) {
        Insets insets = parent.getInsets();
        int x = insets.left + hgap, y = insets.top + vgap, lineHeight = 0, width = 0;
        boolean first = true;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            String constraint = constraints.get(c);
            if (!first && ("br".equals(constraint) || "p".equals(constraint))) {
                x = insets.left + hgap;
                y += lineHeight + ("p".equals(constraint) ? 3 * vgap : vgap);
                lineHeight = 0;
            }
            Dimension d = c.getPreferredSize();
            if (place) {
                c.setBounds(x, y, d.width, d.height);
            }
            x += d.width + hgap;
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, d.height);
            first = false;
        }
        return new Dimension(width + insets.right, y + lineHeight + vgap + insets.bottom);
    }
}
