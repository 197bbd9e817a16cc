package net.milenix.filterManager;

/**
 * Properties shared by the filters.
 */
public class FilterProperties {

    /** The group a filter belongs to. */
    public enum FilterCategory {
        /**
         * Each filter sets one of these as its category in its constructor.
         */
        BASIC, ADVANCED, FUN, OTHER
    }
}
