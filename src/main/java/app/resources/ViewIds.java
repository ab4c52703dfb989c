package app.resources;

/**
 * View identifiers. As compile-time constants they are copied into each reader, so a renumbering
 * needs readers recompiled. Values rise strictly and none repeats.
 */
public final class ViewIds {
	public static final int viewId01 = 2131427328;
	public static final int viewId02 = 2131427330;
	public static final int viewId03 = 2131427331;
	public static final int viewId04 = 2131427333;
	public static final int viewId05 = 2131427339;
	public static final int viewId06 = 2131427340;
	public static final int viewId07 = 2131427341;
	public static final int viewId08 = 2131427342;
	public static final int viewId09 = 2131427343;
	public static final int viewId10 = 2131427344;
	public static final int viewId11 = 2131427345;
	public static final int viewId12 = 2131427346;
	public static final int viewId13 = 2131427347;
	public static final int viewId14 = 2131427349;
	public static final int viewId15 = 2131427350;
	public static final int viewId16 = 2131427351;
	public static final int viewId17 = 2131427352;
	public static final int viewId18 = 2131427353;
	public static final int viewId19 = 2131427355;
	public static final int viewId20 = 2131427392;
}
