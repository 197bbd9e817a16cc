package se.datadosen.milenix;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the user interface texts in the messages bundle beside this class.
 */
public class Msg {

    /**
     * The bundle is loaded once, when the class is loaded. If it is missing, class loading fails.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("se.datadosen.milenix.messages");

    private Msg() {
    }

    /**
     * Returns the text for the key. The caller is passed for context only; a missing key comes
     * back marked as !key!.
     */
    public static String getString(Object caller, String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // The char joins the key as a string, e.g. "!editor.title!".
            return '!' + key + '!';
        }
    }
}
