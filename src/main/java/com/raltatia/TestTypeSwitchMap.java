/*
 * Builds a table that maps TestType ordinals to case numbers 1 through 27. A switch on a TestType
 * can then branch on the table entry at type.ordinal(). The table is filled once, when the class
 * initialises. Slots for constants that are not listed, including any later added to TestType,
 * read as 0.
 */
package com.raltatia;

public final class TestTypeSwitchMap {
    /**
     * The field is final, but the array's contents can still be written by any code, which would
     * change every later lookup.
     */
    public static final int[] $SwitchMap$com$raltatia$TestType;

    static {
        // Sized by the current number of TestType constants, so every ordinal is a valid index;
        // for example, MEDIUM_TEST's slot ends up holding 3.
        int[] mapping = new int[TestType.values().length];
        // Each assignment has its own try. If a constant is missing from TestType at run time, the
        // NoSuchFieldError it raises skips only that entry and leaves its slot at 0.
        try {
            mapping[TestType.MICRO_TEST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.SMALL_TEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MEDIUM_TEST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MEDIUM_LARGE_TEST.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.THREE_ONE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.LARGE_TEST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.HUGE_TEST.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.CONTINUOUS_TEST.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST2010.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST3015.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST5025.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST205.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST305.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST505.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST3010.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.MASSIVE_TEST5010.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.NR_NSA_TEST_10_1.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.NR_NSA_TEST_20_1.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.NR_NSA_TEST_30_1.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.NR_NSA_TEST_50_1.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Numbers follow listing order, not ordinal order: CONTINUOUS_TEST_100_50 gets 21
            // whatever its ordinal is.
            mapping[TestType.CONTINUOUS_TEST_100_50.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.CONTINUOUS_TEST_1000_50.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.TWO_TWO.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.FIVE_TWO.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.TEN_TWO.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.FIVE_FIVE.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TestType.TEN_TEN.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned only after every entry has been written.
        $SwitchMap$com$raltatia$TestType = mapping;
    }
}
