/*
 * Four int string resource ids; as compile-time constants, javac inlines them into every class
 * reading them.
 */
package app.resources;

/**
 * String resource identifiers.
 */
public final class StringResourceIds {

    public static final int stringId1 = 2131689477;
    public static final int stringId2 = 2131689729;
    public static final int stringId3 = 2131689741;
    public static final int stringId4 = 2131689742;
}
