package app.resources;

/**
 * String identifiers, compile-time constants like the other id classes; values rise strictly and
 * none repeats.
 */
public final class StringIds {
	public static final int stringId01 = 2131623937;
	public static final int stringId02 = 2131623944;
	public static final int stringId03 = 2131623945;
	public static final int stringId04 = 2131623946;
	public static final int stringId05 = 2131623947;
	public static final int stringId06 = 2131623948;
	public static final int stringId07 = 2131623949;
	public static final int stringId08 = 2131623950;
	public static final int stringId09 = 2131623951;
	public static final int stringId10 = 2131623952;
	public static final int stringId11 = 2131623953;
	public static final int stringId12 = 2131623957;
}
