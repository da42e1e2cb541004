// Stand-in for twowayview (org.lucasr.twowayview, no registry serves it). Only what the app calls: the Orientation
// that the staggered grid layout manager takes.
package org.lucasr.twowayview;

/**
 * Unlike twowayview's class of this name, an abstract layout manager, this only carries
 * Orientation.
 */
public final class TwoWayLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private TwoWayLayoutManager() {
    }
}
