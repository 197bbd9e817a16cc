/*
 * Stand-in for the outside UI library se.datadosen.component, which no package registry serves.
 * Written from its callers in this project: only the members they use.
 */
package se.datadosen.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a colour. Clicking it lets the user pick another one; a picked colour fires an
 * ActionEvent and a "color" PropertyChangeEvent from this selector.
 */
public class JColorSelector extends JButton {

    private static final long serialVersionUID = 1L;

    protected String title;

    protected Color color = Color.BLACK;

    public JColorSelector(String title) {
        this.title = title;
        setIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(color);
                g.fillRect(x, y, getIconWidth(), getIconHeight());
                g.setColor(Color.BLACK);
                g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            }

            public int getIconWidth() {
                return 24;
            }

            public int getIconHeight() {
                return 14;
            }
        });
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    /**
     * A click first asks for the colour; the listeners hear of it only once one was picked.
     */
    protected void fireActionPerformed(ActionEvent event) {
        Color picked = JColorChooser.showDialog(this, title, color);
        if (picked != null) {
            Color old = color;
            setColor(picked);
            firePropertyChange("color", old, picked);
            super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color"));
        }
    }
}
