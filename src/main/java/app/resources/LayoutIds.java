package app.resources;

/**
 * Layout identifiers. Each field is a static final int set from a literal, so it is a compile-time
 * constant that Java copies into every class reading it; after changing a value, recompile those
 * classes or they keep the old number.
 */
public final class LayoutIds {
	/**
	 * Values rise strictly from layoutId01 to layoutId38 and none repeats.
	 */
	public static final int layoutId01 = 2130903042;
	public static final int layoutId02 = 2130903043;
	public static final int layoutId03 = 2130903045;
	public static final int layoutId04 = 2130903047;
	public static final int layoutId05 = 2130903048;
	public static final int layoutId06 = 2130903049;
	public static final int layoutId07 = 2130903050;
	public static final int layoutId08 = 2130903052;
	public static final int layoutId09 = 2130903063;
	public static final int layoutId10 = 2130903067;
	public static final int layoutId11 = 2130903069;
	public static final int layoutId12 = 2130903070;
	public static final int layoutId13 = 2130903077;
	public static final int layoutId14 = 2130903078;
	public static final int layoutId15 = 2130903079;
	public static final int layoutId16 = 2130903086;
	public static final int layoutId17 = 2130903112;
	public static final int layoutId18 = 2130903117;
	public static final int layoutId19 = 2130903125;
	public static final int layoutId20 = 2130903127;
	public static final int layoutId21 = 2130903128;
	public static final int layoutId22 = 2130903129;
	public static final int layoutId23 = 2130903130;
	public static final int layoutId24 = 2130903134;
	public static final int layoutId25 = 2130903151;
	public static final int layoutId26 = 2130903167;
	public static final int layoutId27 = 2130903171;
	public static final int layoutId28 = 2130903200;
	public static final int layoutId29 = 2130903265;
	public static final int layoutId30 = 2130903291;
	public static final int layoutId31 = 2130903304;
	public static final int layoutId32 = 2130903305;
	public static final int layoutId33 = 2130903310;
	public static final int layoutId34 = 2130903313;
	public static final int layoutId35 = 2130903324;
	public static final int layoutId36 = 2130903353;
	public static final int layoutId37 = 2130903375;
	public static final int layoutId38 = 2130903376;
}
