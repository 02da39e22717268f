package com.rallatro;

import com.rallatro.entity.LivingTreeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the day/night cycle for tree awakening
 * At night: Finds trees in loaded chunks and awakens 20%
 * At day: All awakened trees go back to sleep
 */
public class TreeAwakeningManager {

    // Percentage of trees to awaken each night
    private static final float AWAKEN_PERCENTAGE = 0.20f; // 20%

    // How often to check for awakening (in ticks)
    private static final int CHECK_INTERVAL_TICKS = 20; // Once per second

    // Maximum trees to awaken per check cycle (prevents lag)
    private static final int MAX_AWAKENS_PER_CYCLE = 5;

    // Chunk scanning radius around players
    private static final int SCAN_RADIUS = 8; // 8 chunks = 128 blocks

    // Track if it's currently night
    private static boolean wasNight = false;
    private static int tickCounter = 0;

    // Cache of processed chunks to avoid re-scanning
    private static final Set<Long> processedChunksThisNight = new HashSet<>();

    /**
     * Register the tick event
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(TreeAwakeningManager::onServerTick);
    }

    /**
     * Called every server tick
     */
    private static void onServerTick(MinecraftServer server) {
        tickCounter++;

        if (tickCounter < CHECK_INTERVAL_TICKS) {
            return;
        }

        tickCounter = 0;

        for (class_3218 world : server.method_3738()) {
            // Only process overworld
            if (!world.method_8597().comp_645()) {
                continue;
            }

            long timeOfDay = world.method_8532() % 24000;
            boolean isNight = timeOfDay >= NIGHT_START && timeOfDay < NIGHT_END;

            // Detect night transition
            if (isNight && !wasNight) {
                onNightStart(world);
            } else if (!isNight && wasNight) {
                onDayStart(world);
            }

            // Night processing - awaken trees
            if (isNight) {
                processNightAwakening(world);
            }

            wasNight = isNight;
        }
    }

    private static final long NIGHT_START = 13000;
    private static final long NIGHT_END = 23000;

    private static void onNightStart(class_3218 world) {
        RallaTroMod.LOGGER.info("Night has fallen - trees are awakening...");
        processedChunksThisNight.clear();
    }

    private static void onDayStart(class_3218 world) {
        RallaTroMod.LOGGER.info("Dawn breaks - trees return to slumber...");
        putAllTreesToSleep(world);
        processedChunksThisNight.clear();
    }

    /**
     * Find trees in loaded chunks and awaken some of them
     */
    private static void processNightAwakening(class_3218 world) {
        Random random = new Random();
        int awakened = 0;

        // Get all players in the world
        List<class_3222> players = world.method_18456();
        if (players.isEmpty()) {
            return;
        }

        // Collect all chunks to process
        Set<Long> chunksToProcess = new HashSet<>();

        for (class_3222 player : players) {
            class_1923 playerChunk = player.method_31476();

            // Get chunks within radius of player
            for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
                for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                    class_1923 chunkPos = new class_1923(playerChunk.field_9181 + dx, playerChunk.field_9180 + dz);
                    long chunkKey = chunkPos.method_8324();

                    if (!processedChunksThisNight.contains(chunkKey) && world.method_8393(chunkPos.field_9181, chunkPos.field_9180)) {
                        chunksToProcess.add(chunkKey);
                    }
                }
            }
        }

        // Process chunks in random order
        List<Long> chunkList = new ArrayList<>(chunksToProcess);
        Collections.shuffle(chunkList, random);

        for (Long chunkKey : chunkList) {
            if (awakened >= MAX_AWAKENS_PER_CYCLE) {
                break;
            }

            processedChunksThisNight.add(chunkKey);

            if (random.nextFloat() > AWAKEN_PERCENTAGE) {
                continue; // Skip this chunk based on probability
            }

            class_1923 chunkPos = new class_1923(chunkKey);
            class_2338 treeBase = findTreeInChunk(world, chunkPos, random);

            if (treeBase != null && !isTreeAlreadyAwakened(world, treeBase)) {
                awakenTree(world, treeBase);
                awakened++;
                RallaTroMod.LOGGER.info("Awakened tree at " + treeBase);
            }
        }
    }

    /**
     * Find a tree trunk base in a chunk
     */
    private static class_2338 findTreeInChunk(class_3218 world, class_1923 chunkPos, Random random) {
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();

        // Random sampling within the chunk
        int attempts = 10;
        for (int i = 0; i < attempts; i++) {
            int x = startX + random.nextInt(16);
            int z = startZ + random.nextInt(16);

            // Get the surface Y level
            int surfaceY = world.method_8624(class_2902.class_2903.field_13197, x, z);

            // Look for wood blocks from surface down
            for (int y = surfaceY; y > world.method_31607() + 10; y--) {
                class_2338 pos = new class_2338(x, y, z);
                class_2680 state = world.method_8320(pos);

                if (state.method_26164(class_3481.field_15475)) {
                    // Found a log - find the base of this tree
                    class_2338 base = findTreeBase(world, pos);
                    if (base != null && isValidTreeBase(world, base)) {
                        return base;
                    }
                    break; // Only the topmost log in this column is checked
                }

                // Stop at solid non-wood blocks (ground level)
                if (!state.method_26215() && !state.method_26164(class_3481.field_15503)) {
                    break;
                }
            }
        }

        return null;
    }

    /**
     * Find the base of a tree by going down from a log
     */
    private static class_2338 findTreeBase(class_3218 world, class_2338 logPos) {
        class_2338 current = logPos;

        // Go down to find the bottom log
        while (current.method_10264() > world.method_31607()) {
            class_2338 below = current.method_10074();
            class_2680 belowState = world.method_8320(below);

            if (!belowState.method_26164(class_3481.field_15475)) {
                break;
            }

            current = below;
        }

        return current;
    }

    /**
     * Check if this is a valid tree base (has dirt/grass below or is a proper trunk)
     */
    private static boolean isValidTreeBase(class_3218 world, class_2338 base) {
        // Check if there's dirt/grass below
        class_2680 below = world.method_8320(base.method_10074());
        if (!below.method_26164(class_3481.field_29822) && !below.method_26212(world, base.method_10074())) {
            return false;
        }

        // Count consecutive logs going up the trunk
        int logCount = 0;
        for (int y = 0; y < 10; y++) {
            class_2338 check = base.method_10086(y);
            if (world.method_8320(check).method_26164(class_3481.field_15475)) {
                logCount++;
            } else {
                break;
            }
        }

        return logCount >= 3; // At least 3 logs tall
    }

    /**
     * Check if a tree is already awakened at this location
     */
    private static boolean isTreeAlreadyAwakened(class_3218 world, class_2338 treeBase) {
        // Check for existing Living Tree entity near this location
        class_238 searchBox = new class_238(treeBase)
                .method_1009(3, 5, 3);

        List<LivingTreeEntity> nearbyTrees = world.method_8390(
                LivingTreeEntity.class,
                searchBox,
                entity -> true
        );

        return !nearbyTrees.isEmpty();
    }

    /**
     * Awaken a tree at the given position
     */
    private static void awakenTree(class_3218 world, class_2338 treeBase) {
        // Determine wood type
        String woodType = getWoodType(world, treeBase);

        // Create the Living Tree entity
        LivingTreeEntity tree = new LivingTreeEntity(RallaTroMod.LIVING_TREE_ENTITY_TYPE, world);
        tree.method_5814(treeBase.method_10263() + 0.5, treeBase.method_10264(), treeBase.method_10260() + 0.5);
        tree.startAwakening(treeBase, woodType);

        world.method_8649(tree);
    }

    /**
     * Put all awakened trees back to sleep and return them to their original blocks
     */
    private static void putAllTreesToSleep(class_3218 world) {
        // Find all LivingTreeEntity instances across loaded chunks
        // We use player positions to find nearby trees
        List<LivingTreeEntity> allTrees = new ArrayList<>();

        for (class_3222 player : world.method_18456()) {
            // Get entities in a large radius around each player
            class_238 playerBox = new class_238(
                    player.method_23317() - 200, world.method_31607(), player.method_23321() - 200,
                    player.method_23317() + 200, world.method_31600(), player.method_23321() + 200
            );

            List<LivingTreeEntity> foundTrees = world.method_8390(
                    LivingTreeEntity.class,
                    playerBox,
                    entity -> true
            );

            for (LivingTreeEntity tree : foundTrees) {
                if (!allTrees.contains(tree)) {
                    allTrees.add(tree);
                }
            }
        }

        RallaTroMod.LOGGER.info("Found " + allTrees.size() + " living tree entities total");

        // Filter for awakened trees
        List<LivingTreeEntity> awakeTrees = new ArrayList<>();
        for (LivingTreeEntity tree : allTrees) {
            RallaTroMod.LOGGER.info("Tree at " + tree.method_24515() + " - awakened: " + tree.isAwakened() + ", sleeping: " + tree.method_6113());
            if (!tree.method_6113()) {
                awakeTrees.add(tree);
            }
        }

        RallaTroMod.LOGGER.info("Putting " + awakeTrees.size() + " trees to sleep");

        // Shuffle for variety and stagger the sleep animations
        Random random = new Random();
        Collections.shuffle(awakeTrees, random);

        int delay = 0;
        for (LivingTreeEntity tree : awakeTrees) {
            tree.scheduleSleep(delay);
            delay += 5 + random.nextInt(15); // Stagger sleeps 5-19 ticks apart
        }
    }

    /**
     * Determine the wood type from the block at the tree base
     */
    private static String getWoodType(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        String blockName = state.method_26204().method_9539();

        if (blockName.contains("spruce")) return "spruce";
        if (blockName.contains("birch")) return "birch";
        if (blockName.contains("jungle")) return "jungle";
        if (blockName.contains("acacia")) return "acacia";
        if (blockName.contains("dark_oak")) return "dark_oak";
        if (blockName.contains("mangrove")) return "mangrove";
        if (blockName.contains("cherry")) return "cherry";
        if (blockName.contains("crimson")) return "crimson";
        if (blockName.contains("warped")) return "warped";

        return "oak"; // Default
    }
}
