/*
 * Holds two kinds of int constants: index constants (attrId1 to attrId200) and int arrays of
 * attribute resource ids (styleableIds1 to styleableIds42). Per the class comment, each index
 * constant is a zero-based position within one of the arrays, so a reader takes the id at
 * styleableIdsN[attrIdM]. The class never pairs an index with its array, which is why many indices
 * share a value: each counts from the start of its own array. The index constants are compile-time
 * constants that javac copies into every class reading them, so changing one needs those classes
 * recompiled. The arrays are not constants; they are built once when the class initializes. There
 * are no methods, and all state is static and final.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public final class AttrResourceIds {

    /**
     * An index is valid only for an array longer than its value; attrId1 = 12 needs at least 13
     * elements, which rules out short arrays such as styleableIds2 of length 1.
     */
    public static final int attrId1 = 12;
    public static final int attrId2 = 0;
    public static final int attrId3 = 1;
    public static final int attrId4 = 2;
    public static final int attrId5 = 7;
    public static final int attrId6 = 3;
    public static final int attrId7 = 9;
    public static final int attrId8 = 10;
    public static final int attrId9 = 13;
    public static final int attrId10 = 14;
    public static final int attrId11 = 15;
    public static final int attrId12 = 20;
    public static final int attrId13 = 17;
    public static final int attrId14 = 22;
    public static final int attrId15 = 25;
    /**
     * 27 here and 28 two lines down fit only arrays of at least 28 and 29 elements; 28 is the last
     * slot of the 29-element styleableIds1.
     */
    public static final int attrId16 = 27;
    public static final int attrId17 = 26;
    public static final int attrId18 = 28;
    /**
     * attrId19 through attrId21 are all 0, and the repeat is expected because each names the first
     * slot of its own array. Index 0 is valid for every array here except the empty styleableIds4.
     */
    public static final int attrId19 = 0;
    public static final int attrId20 = 0;
    public static final int attrId21 = 0;
    public static final int attrId22 = 2;
    public static final int attrId23 = 4;
    public static final int attrId24 = 3;
    public static final int attrId25 = 5;
    public static final int attrId26 = 2;
    public static final int attrId27 = 0;
    public static final int attrId28 = 1;
    public static final int attrId29 = 3;
    public static final int attrId30 = 4;
    public static final int attrId31 = 6;
    public static final int attrId32 = 5;
    public static final int attrId33 = 7;
    public static final int attrId34 = 2;
    public static final int attrId35 = 1;
    public static final int attrId36 = 3;
    public static final int attrId37 = 0;
    public static final int attrId38 = 1;
    public static final int attrId39 = 2;
    public static final int attrId40 = 3;
    public static final int attrId41 = 0;
    public static final int attrId42 = 1;
    public static final int attrId43 = 2;
    public static final int attrId44 = 3;
    public static final int attrId45 = 4;
    public static final int attrId46 = 6;
    public static final int attrId47 = 5;
    public static final int attrId48 = 1;
    public static final int attrId49 = 10;
    public static final int attrId50 = 3;
    public static final int attrId51 = 0;
    /**
     * attrId52 to attrId61, together with attrId66, lie between 114 and 124. Only styleableIds15
     * has enough elements for them: it has 125, so its slots run from 0 to 124. attrId61 = 124 is
     * its last slot, so removing any id from that array pushes these indices past the end, where
     * reading them throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrId52 = 117;
    public static final int attrId53 = 114;
    public static final int attrId54 = 115;
    public static final int attrId55 = 116;
    public static final int attrId56 = 119;
    public static final int attrId57 = 118;
    public static final int attrId58 = 120;
    public static final int attrId59 = 121;
    public static final int attrId60 = 122;
    public static final int attrId61 = 124;
    /**
     * The values drop back to small numbers here. A value of 1 is valid for every array with at
     * least two elements, which leaves out the five single-element arrays (styleableIds2, 3, 16,
     * 31 and 36) and the empty styleableIds4.
     */
    public static final int attrId62 = 1;
    public static final int attrId63 = 2;
    public static final int attrId64 = 0;
    public static final int attrId65 = 1;
    public static final int attrId66 = 123;
    public static final int attrId67 = 5;
    public static final int attrId68 = 2;
    public static final int attrId69 = 3;
    public static final int attrId70 = 4;
    public static final int attrId71 = 0;
    public static final int attrId72 = 6;
    public static final int attrId73 = 7;
    public static final int attrId74 = 8;
    public static final int attrId75 = 0;
    public static final int attrId76 = 4;
    public static final int attrId77 = 4;
    public static final int attrId78 = 2;
    public static final int attrId79 = 3;
    public static final int attrId80 = 0;
    public static final int attrId81 = 0;
    public static final int attrId82 = 5;
    public static final int attrId83 = 1;
    public static final int attrId84 = 1;
    public static final int attrId85 = 2;
    public static final int attrId86 = 3;
    public static final int attrId87 = 3;
    public static final int attrId88 = 5;
    public static final int attrId89 = 7;
    public static final int attrId90 = 8;
    /**
     * 84 is larger than every array length except the 125 of styleableIds15; the next longest
     * array, styleableIds39, has only 30 elements.
     */
    public static final int attrId91 = 84;
    public static final int attrId92 = 9;
    public static final int attrId93 = 10;
    public static final int attrId94 = 14;
    public static final int attrId95 = 1;
    public static final int attrId96 = 11;
    public static final int attrId97 = 12;
    public static final int attrId98 = 13;
    public static final int attrId99 = 0;
    public static final int attrId100 = 15;
    public static final int attrId101 = 16;
    public static final int attrId102 = 17;
    public static final int attrId103 = 18;
    public static final int attrId104 = 19;
    public static final int attrId105 = 21;
    public static final int attrId106 = 20;
    public static final int attrId107 = 22;
    public static final int attrId108 = 7;
    public static final int attrId109 = 5;
    public static final int attrId110 = 8;
    public static final int attrId111 = 2;
    public static final int attrId112 = 0;
    public static final int attrId113 = 0;
    public static final int attrId114 = 2;
    public static final int attrId115 = 1;
    public static final int attrId116 = 0;
    public static final int attrId117 = 1;
    public static final int attrId118 = 4;
    public static final int attrId119 = 3;
    public static final int attrId120 = 5;
    public static final int attrId121 = 7;
    public static final int attrId122 = 6;
    public static final int attrId123 = 8;
    public static final int attrId124 = 9;
    public static final int attrId125 = 16;
    /**
     * This has the same value, 16, as attrId125 just above. Index 16 needs at least 17 elements,
     * which excludes styleableIds38: that array has 16 elements, so its last slot is 15.
     */
    public static final int attrId126 = 16;
    public static final int attrId127 = 14;
    public static final int attrId128 = 11;
    public static final int attrId129 = 15;
    public static final int attrId130 = 1;
    public static final int attrId131 = 2;
    public static final int attrId132 = 4;
    public static final int attrId133 = 3;
    public static final int attrId134 = 4;
    public static final int attrId135 = 0;
    public static final int attrId136 = 1;
    public static final int attrId137 = 2;
    public static final int attrId138 = 12;
    public static final int attrId139 = 10;
    public static final int attrId140 = 13;
    public static final int attrId141 = 14;
    public static final int attrId142 = 0;
    public static final int attrId143 = 15;
    public static final int attrId144 = 2;
    public static final int attrId145 = 3;
    public static final int attrId146 = 9;
    public static final int attrId147 = 6;
    public static final int attrId148 = 4;
    public static final int attrId149 = 7;
    public static final int attrId150 = 8;
    public static final int attrId151 = 10;
    public static final int attrId152 = 11;
    public static final int attrId153 = 12;
    public static final int attrId154 = 14;
    public static final int attrId155 = 13;
    public static final int attrId156 = 15;
    /**
     * 29 is one past the last slot of the 29-element styleableIds1. This index therefore fits only
     * styleableIds39, whose 30 elements end at slot 29, or styleableIds15.
     */
    public static final int attrId157 = 29;
    public static final int attrId158 = 20;
    public static final int attrId159 = 17;
    public static final int attrId160 = 18;
    public static final int attrId161 = 19;
    public static final int attrId162 = 22;
    public static final int attrId163 = 21;
    public static final int attrId164 = 23;
    public static final int attrId165 = 25;
    public static final int attrId166 = 24;
    public static final int attrId167 = 26;
    public static final int attrId168 = 27;
    public static final int attrId169 = 0;
    public static final int attrId170 = 0;
    public static final int attrId171 = 4;
    public static final int attrId172 = 2;
    public static final int attrId173 = 1;
    public static final int attrId174 = 2;
    public static final int attrId175 = 1;
    public static final int attrId176 = 5;
    public static final int attrId177 = 6;
    public static final int attrId178 = 7;
    public static final int attrId179 = 11;
    public static final int attrId180 = 10;
    public static final int attrId181 = 5;
    public static final int attrId182 = 13;
    public static final int attrId183 = 8;
    public static final int attrId184 = 1;
    public static final int attrId185 = 12;
    public static final int attrId186 = 17;
    public static final int attrId187 = 18;
    public static final int attrId188 = 6;
    public static final int attrId189 = 2;
    public static final int attrId190 = 12;
    public static final int attrId191 = 13;
    public static final int attrId192 = 14;
    public static final int attrId193 = 0;
    public static final int attrId194 = 0;
    public static final int attrId195 = 9;
    public static final int attrId196 = 28;
    public static final int attrId197 = 11;
    /**
     * attrId198 to attrId200 (0, 3 and 1) need arrays of at least 1, 4 and 2 elements
     * respectively.
     */
    public static final int attrId198 = 0;
    public static final int attrId199 = 3;
    public static final int attrId200 = 1;
    /**
     * Every one of the 42 arrays lists its ids in ascending numeric order, and the index constants
     * point to positions in them. Inserting or removing an id shifts every later position by one,
     * so any index constant aimed at those positions has to shift to match. This array has 29
     * elements, so its valid indices run from 0 to 28.
     */
    public static final int[] styleableIds1 = new int[]{2130903092, 2130903093, 2130903094, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903147, 2130903152, 2130903153, 2130903172, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903201, 2130903204, 2130903274, 2130903282, 2130903295, 2130903299, 2130903300, 2130903334, 2130903337, 2130903365, 2130903374};
    /**
     * A single-element array like this one accepts only index 0.
     */
    public static final int[] styleableIds2 = new int[]{16842931};
    public static final int[] styleableIds3 = new int[]{16843071};
    /**
     * This array is empty, so any index, even 0, throws ArrayIndexOutOfBoundsException; the array
     * can only be used whole.
     */
    public static final int[] styleableIds4 = new int[]{};
    public static final int[] styleableIds5 = new int[]{2130903092, 2130903093, 2130903121, 2130903192, 2130903337, 2130903374};
    public static final int[] styleableIds6 = new int[]{2130903174, 2130903202};
    public static final int[] styleableIds7 = new int[]{16842994, 2130903110, 2130903111, 2130903263, 2130903264, 2130903279, 2130903320, 2130903321};
    /**
     * This array holds the same six ids, in the same order, as styleableIds35. Each new int[]
     * creates its own array, so writing an element of one leaves the other unchanged.
     */
    public static final int[] styleableIds8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableIds9 = new int[]{16842960, 16843161};
    public static final int[] styleableIds10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleableIds11 = new int[]{16843033, 2130903330, 2130903363, 2130903364};
    public static final int[] styleableIds12 = new int[]{16843074, 2130903360, 2130903361, 2130903362};
    public static final int[] styleableIds13 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * This array has 21 elements. The ids 2130903179, 2130903188, 2130903343 and 2130903354 sit at
     * slots 15, 16, 19 and 20 here, but at slots 12 to 15 in styleableIds38, so an index for one
     * array cannot stand in for the other.
     */
    public static final int[] styleableIds14 = new int[]{16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903157, 2130903158, 2130903159, 2130903160, 2130903162, 2130903163, 2130903164, 2130903165, 2130903177, 2130903179, 2130903188, 2130903206, 2130903258, 2130903343, 2130903354};
    /**
     * This is the longest array, with 125 elements and valid indices 0 to 124. Its ascending run
     * of ids has gaps; for example, 2130903053 is missing between 2130903052 and 2130903054. An
     * id's slot therefore cannot be worked out from its value and has to come from the matching
     * index constant.
     */
    public static final int[] styleableIds15 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903076, 2130903077, 2130903078, 2130903079, 2130903086, 2130903102, 2130903103, 2130903104, 2130903105, 2130903106, 2130903107, 2130903112, 2130903113, 2130903117, 2130903118, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903146, 2130903149, 2130903150, 2130903151, 2130903154, 2130903156, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903194, 2130903200, 2130903259, 2130903260, 2130903261, 2130903262, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903290, 2130903291, 2130903292, 2130903294, 2130903296, 2130903304, 2130903305, 2130903306, 2130903307, 2130903310, 2130903313, 2130903314, 2130903315, 2130903323, 2130903324, 2130903341, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903375, 2130903376, 2130903377, 2130903378, 2130903388, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399};
    public static final int[] styleableIds16 = new int[]{2130903080};
    public static final int[] styleableIds17 = new int[]{16843173, 16843551, 16844359, 2130903081, 2130903205};
    public static final int[] styleableIds18 = new int[]{16843015, 2130903108, 2130903114, 2130903115};
    public static final int[] styleableIds19 = new int[]{2130903084, 2130903085, 2130903097, 2130903124, 2130903161, 2130903190, 2130903322, 2130903356};
    public static final int[] styleableIds20 = new int[]{2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186};
    /**
     * This array has 10 elements, five smaller ids followed by five larger ones, so its valid
     * indices run from 0 to 9.
     */
    public static final int[] styleableIds21 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903178, 2130903187, 2130903188, 2130903189, 2130903383};
    public static final int[] styleableIds22 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableIds23 = new int[]{16843173, 16844052};
    public static final int[] styleableIds24 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903153, 2130903155, 2130903277, 2130903318};
    public static final int[] styleableIds25 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableIds26 = new int[]{16843436, 16843437};
    public static final int[] styleableIds27 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * This array has 23 elements, thirteen smaller ids followed by ten larger ones, so its valid
     * indices run from 0 to 22.
     */
    public static final int[] styleableIds28 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903082, 2130903139, 2130903197, 2130903198, 2130903284, 2130903317, 2130903379};
    public static final int[] styleableIds29 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903297, 2130903332};
    public static final int[] styleableIds30 = new int[]{16843126, 16843465, 2130903285};
    public static final int[] styleableIds31 = new int[]{2130903331};
    public static final int[] styleableIds32 = new int[]{2130903286, 2130903289};
    public static final int[] styleableIds33 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903120, 2130903135, 2130903148, 2130903191, 2130903199, 2130903207, 2130903301, 2130903302, 2130903308, 2130903309, 2130903333, 2130903338, 2130903389};
    public static final int[] styleableIds34 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903295};
    /**
     * Its contents equal those of styleableIds8 element for element, yet it is a separate array
     * object.
     */
    public static final int[] styleableIds35 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableIds36 = new int[]{16843161};
    public static final int[] styleableIds37 = new int[]{16843044, 16843045, 16843074, 2130903319, 2130903329, 2130903339, 2130903340, 2130903342, 2130903357, 2130903358, 2130903359, 2130903380, 2130903381, 2130903382};
    /**
     * This array has 16 elements: twelve smaller ids, then four larger ones at slots 12 to 15.
     */
    public static final int[] styleableIds38 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903179, 2130903188, 2130903343, 2130903354};
    /**
     * This array has 30 elements, one more than styleableIds1, and it repeats several of that
     * array's ids at other positions. For example, 2130903140 is at slot 3 in styleableIds1 but at
     * slot 5 here, so an index meant for one array gives a different id in the other.
     */
    public static final int[] styleableIds39 = new int[]{16842927, 16843072, 2130903109, 2130903122, 2130903123, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903274, 2130903275, 2130903276, 2130903278, 2130903280, 2130903281, 2130903295, 2130903334, 2130903335, 2130903336, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373};
    public static final int[] styleableIds40 = new int[]{16842752, 16842970, 2130903287, 2130903288, 2130903355};
    public static final int[] styleableIds41 = new int[]{16842964, 2130903095, 2130903096};
    /**
     * This array has three elements, with valid indices 0 to 2. Like every array here it is
     * declared final, which fixes the reference but not the contents.
     */
    public static final int[] styleableIds42 = new int[]{16842960, 16842994, 16842995};
}
