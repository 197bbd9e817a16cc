/*
 * Stand-in for the outside UI library se.datadosen.component, which no package registry serves.
 * Written from its callers in this project: only the members they use.
 */
package se.datadosen.component;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A titled panel whose content panel is shown or hidden by clicking the title. It starts
 * collapsed.
 */
public class JCollapsiblePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected JPanel contentPanel = new JPanel();

    public JCollapsiblePanel(String title) {
        super(new BorderLayout());
        JButton titleButton = new JButton(title);
        titleButton.addActionListener(e -> contentPanel.setVisible(!contentPanel.isVisible()));
        contentPanel.setVisible(false);
        add(titleButton, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }
}
