package app.resources;

/**
 * Color identifiers; compile-time constants like the others, strictly ascending with no
 * duplicates.
 */
public final class ColorIds {
	public static final int colorId01 = 2131099657;
	public static final int colorId02 = 2131099658;
	public static final int colorId03 = 2131099670;
	public static final int colorId04 = 2131099671;
	public static final int colorId05 = 2131099689;
	public static final int colorId06 = 2131099690;
	public static final int colorId07 = 2131099702;
	public static final int colorId08 = 2131099703;
	public static final int colorId09 = 2131099829;
	public static final int colorId10 = 2131099830;
	public static final int colorId11 = 2131099832;
	public static final int colorId12 = 2131099833;
}
