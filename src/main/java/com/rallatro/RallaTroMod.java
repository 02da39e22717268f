/*
 * Registers the mod's living tree entity type and tree waker item as static fields, so
 * registration happens when the class is loaded, before onInitialize runs. onInitialize then gives
 * the entity its default attributes, adds the item to a creative inventory group and hooks the
 * tree awakening manager into server ticks.
 */
package com.rallatro;

import com.rallatro.entity.LivingTreeEntity;
import com.rallatro.item.TreeWakerItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RallaTroMod implements ModInitializer {
    /**
     * The namespace for every registry identifier the mod creates and the name of its logger.
     */
    public static final String MOD_ID = "rallatro";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Register the Living Tree entity type
    public static final class_1299<LivingTreeEntity> LIVING_TREE_ENTITY_TYPE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(MOD_ID, "living_tree"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, LivingTreeEntity::new)
                    .dimensions(class_4048.method_18385(1.5f, 4.0f))
                    .trackRangeBlocks(64)
                    .build()
    );

    // Register the Tree Waker item
    public static final class_1792 TREE_WAKER_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(MOD_ID, "tree_waker"),
            new TreeWakerItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * Attribute registration here relies on LIVING_TREE_ENTITY_TYPE already being registered,
     * which static initialization guarantees before this method can run.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Living Trees Mod initializing...");

        // Register entity attributes
        FabricDefaultAttributeRegistry.register(LIVING_TREE_ENTITY_TYPE, LivingTreeEntity.createLivingTreeAttributes());

        // Add Tree Waker to creative inventory
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(TREE_WAKER_ITEM));

        // Register tree awakening manager (handles day/night cycle)
        TreeAwakeningManager.register();

        LOGGER.info("Living Trees Mod initialized!");
    }

    /**
     * Builds an identifier in the mod's namespace; for example, id("living_tree") gives
     * rallatro:living_tree, the same identifier used for the entity type.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
