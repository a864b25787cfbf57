/*
 * Holds seven fixed three-entry boolean patterns, each reached through a getter on the singleton.
 * FilterMasks is the same object as INSTANCE under a second name.
 */
package com.dalmelio.read.utils;

public final class FlagPatterns {
    /**
     * Entries are read as index 0 to 2, that is first, middle and last, matching each constant's
     * name; ALTERNATE sets both ends and clears the middle.
     */
    private static final boolean[] FLAGS_ALL = new boolean[]{true, true, true};
    private static final boolean[] FLAGS_FIRST = new boolean[]{true, false, false};
    private static final boolean[] FLAGS_LAST = new boolean[]{false, false, true};
    private static final boolean[] FLAGS_MIDDLE = new boolean[]{false, true, false};
    private static final boolean[] FLAGS_MIDDLE_LAST = new boolean[]{false, true, true};
    private static final boolean[] FLAGS_FIRST_TWO = new boolean[]{true, true, false};
    private static final boolean[] FLAGS_ALTERNATE = new boolean[]{true, false, true};
    public static final FlagPatterns INSTANCE = new FlagPatterns();
    public static final FlagPatterns FilterMasks = INSTANCE;

    /**
     * Getters return the shared arrays themselves, not copies, so a write to an entry is seen by
     * every caller.
     */
    public final boolean[] getFlagsAll() {
        return FLAGS_ALL;
    }

    public final boolean[] getFlagsFirst() {
        return FLAGS_FIRST;
    }

    public final boolean[] getFlagsLast() {
        return FLAGS_LAST;
    }

    public final boolean[] getFlagsMiddle() {
        return FLAGS_MIDDLE;
    }

    public final boolean[] getFlagsMiddleLast() {
        return FLAGS_MIDDLE_LAST;
    }

    public final boolean[] getFlagsFirstTwo() {
        return FLAGS_FIRST_TWO;
    }

    public final boolean[] getFlagsAlternate() {
        return FLAGS_ALTERNATE;
    }

    private FlagPatterns() {
    }
}
