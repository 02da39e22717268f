// Stand-in for Minecraft's blocks: the ones the mod names and the ground a world needs.
package net.minecraft;

/**
 * Each block here has one state only, unlike Minecraft, where a log's state carries its axis and
 * leaves carry a distance and persistence.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", false, true);
    public static final class_2248 field_10340 = solid("stone");
    public static final class_2248 field_10566 = solid("dirt");
    public static final class_2248 field_10219 = solid("grass_block");
    public static final class_2248 field_10102 = solid("sand");
    public static final class_2248 field_10002 = solid("glowstone"); // drawn as the eyes

    public static final class_2248 field_10431 = solid("oak_log");
    public static final class_2248 field_10037 = solid("spruce_log");
    public static final class_2248 field_10511 = solid("birch_log");
    public static final class_2248 field_10306 = solid("jungle_log");
    public static final class_2248 field_10533 = solid("acacia_log");
    public static final class_2248 field_10010 = solid("dark_oak_log");
    public static final class_2248 field_37545 = solid("mangrove_log");
    public static final class_2248 field_42729 = solid("cherry_log");
    public static final class_2248 field_22118 = solid("crimson_stem");
    public static final class_2248 field_22111 = solid("warped_stem");

    public static final class_2248 field_10503 = leaves("oak_leaves");
    public static final class_2248 field_9988 = leaves("spruce_leaves");
    public static final class_2248 field_10539 = leaves("birch_leaves");
    public static final class_2248 field_10335 = leaves("jungle_leaves");
    public static final class_2248 field_10098 = leaves("acacia_leaves");
    public static final class_2248 field_10035 = leaves("dark_oak_leaves");
    public static final class_2248 field_37551 = leaves("mangrove_leaves");
    public static final class_2248 field_42731 = leaves("cherry_leaves");
    public static final class_2248 field_10541 = solid("nether_wart_block");
    public static final class_2248 field_22115 = solid("warped_wart_block");

    private static class_2248 solid(String name) {
        return new class_2248(name, true, false);
    }

    private static class_2248 leaves(String name) {
        return new class_2248(name, false, false);
    }
}
