// Stand-in for Minecraft's block tags, as sets of blocks.
package net.minecraft;

import java.util.Set;

import static net.minecraft.class_2246.*;

public final class class_3481 {
    /**
     * These are fixed sets, while Minecraft loads tags from data packs and they hold more blocks.
     */
    public static final Set<class_2248> field_15475 = Set.of(field_10431, field_10037, field_10511, field_10306, field_10533,
            field_10010, field_37545, field_42729, field_22118, field_22111); // logs
    public static final Set<class_2248> field_15503 = Set.of(field_10503, field_9988, field_10539, field_10335, field_10098,
            field_10035, field_37551, field_42731); // leaves
    public static final Set<class_2248> field_29822 = Set.of(field_10566, field_10219); // dirt
    public static final Set<class_2248> field_15466 = Set.of(field_10102); // sand
}
