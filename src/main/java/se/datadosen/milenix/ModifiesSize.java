package se.datadosen.milenix;

import java.awt.Dimension;
import java.util.Map;

/**
 * Implemented by filters whose output has another size than their input.
 */
public interface ModifiesSize {

    /**
     * Returns the size that rendering an image of the given size gives.
     */
    Dimension getModifiedSize(Dimension dim, Map options);
}
