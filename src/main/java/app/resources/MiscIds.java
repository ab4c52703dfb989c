package app.resources;

/**
 * Identifiers of no narrower group. Every field is a compile-time constant, so readers hold their
 * own copy of the number and a change needs them recompiled. Values rise strictly from miscId01 to
 * miscId42 with no duplicates, so they can serve together as switch case labels.
 */
public final class MiscIds {
	public static final int miscId01 = 2131230760;
	public static final int miscId02 = 2131230761;
	public static final int miscId03 = 2131230762;
	public static final int miscId04 = 2131230765;
	public static final int miscId05 = 2131230766;
	public static final int miscId06 = 2131230768;
	public static final int miscId07 = 2131230772;
	public static final int miscId08 = 2131230774;
	public static final int miscId09 = 2131230775;
	public static final int miscId10 = 2131230780;
	public static final int miscId11 = 2131230798;
	public static final int miscId12 = 2131230814;
	public static final int miscId13 = 2131230815;
	public static final int miscId14 = 2131230826;
	public static final int miscId15 = 2131230827;
	public static final int miscId16 = 2131230828;
	public static final int miscId17 = 2131230843;
	public static final int miscId18 = 2131230853;
	public static final int miscId19 = 2131230885;
	public static final int miscId20 = 2131230898;
	public static final int miscId21 = 2131230912;
	public static final int miscId22 = 2131230913;
	public static final int miscId23 = 2131230914;
	public static final int miscId24 = 2131230917;
	public static final int miscId25 = 2131230918;
	public static final int miscId26 = 2131230919;
	public static final int miscId27 = 2131230920;
	public static final int miscId28 = 2131230921;
	public static final int miscId29 = 2131230922;
	public static final int miscId30 = 2131230923;
	public static final int miscId31 = 2131230924;
	public static final int miscId32 = 2131230949;
	public static final int miscId33 = 2131230953;
	public static final int miscId34 = 2131230955;
	public static final int miscId35 = 2131230964;
	public static final int miscId36 = 2131230965;
	public static final int miscId37 = 2131230982;
	public static final int miscId38 = 2131230983;
	public static final int miscId39 = 2131230986;
	public static final int miscId40 = 2131230987;
	public static final int miscId41 = 2131230990;
	public static final int miscId42 = 2131230994;
}
