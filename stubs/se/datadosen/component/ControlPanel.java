/*
 * Stand-in for the outside UI library se.datadosen.component, which no package registry serves.
 * Written from its callers in this project: only the members they use.
 */
package se.datadosen.component;

import javax.swing.JPanel;

/**
 * A panel laid out by a {@link RiverLayout}: add("br", c) starts a line, add("p", c) a paragraph.
 */
public class ControlPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public ControlPanel() {
        super(new RiverLayout());
    }
}
