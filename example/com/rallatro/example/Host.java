/*
 * The host's part, played on the stand-in under stubs/: loads the mod from fabric.mod.json as Fabric
 * Loader would, builds a server world with one oak tree and a player, wakes the tree with the Tree
 * Waker, draws it once on the client side and runs the clock through the night to the next dawn.
 */
package com.rallatro.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallatro.RallaTroMod;
import com.rallatro.entity.LivingTreeEntity;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_776;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Host {

    /**
     * Runs the scenario in a fixed order. loadMod must come first, because the registry printouts
     * and the Tree Waker lookup below read only what the mod's entrypoints put there. After that
     * come the world, the tree and its waking, one client-side frame, and the run through the
     * night.
     */
    public static void main(String[] args) throws Exception {
        loadMod();
        // Prints the keys of the registries the mod filled, so the printout lists whatever the
        // main entrypoints registered and nothing else.
        System.out.println("Entity types: " + class_7923.field_41177.entries.keySet());
        System.out.println("Items: " + class_7923.field_41178.entries.keySet());
        System.out.println("Tools tab: " + ItemGroupEvents.entries(class_7706.field_41060).stream().map(Host::itemId).toList());

        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(new class_2874(true));
        server.worlds.add(world);
        // Starts at time 1000, which the night test treats as day. The later loop to 23200
        // therefore passes through one whole night.
        world.setTimeOfDay(1000);
        // Lays a 17 by 17 patch of ground, x and z from -8 to 8, in two layers at y 63 and 64. The
        // tree planted at y 65 stands on it, and so does the player.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10566.method_9564());
                world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
            }
        }
        class_2338 base = new class_2338(0, 65, 0);
        // With height 5, plantTree puts logs at y 65 to 69, two layers of 20 leaves at y 68 and
        // 69, and a cross of 5 leaves at y 70. The next print should read 5 logs and 45 leaves.
        plantTree(world, base, 5, class_2246.field_10431, class_2246.field_10503);
        class_3222 player = new class_3222(world);
        // Puts the player two blocks to the side of the trunk, close enough to be in reach once
        // the tree wakes.
        player.method_5814(2.5, 65, 0.5);
        world.method_8649(player);
        System.out.println("Planted an oak tree at " + base + ": " + countTree(world, base));

        class_1792 waker = class_7923.field_41178.entries.get(RallaTroMod.id("tree_waker"));
        // plantTree places each log at base.method_10086(y), so this target is one of the trunk's
        // own logs. The tests show that using the waker on any trunk log takes the whole tree.
        System.out.println("Tree Waker on the log at " + base.method_10086(2) + ": "
                + waker.method_7884(new class_1838(world, player, class_1268.field_5808, base.method_10086(2))));
        System.out.println("Sounds: " + world.sounds);
        // 61 ticks carry the tree past the end of its waking. The tests find a freshly woken tree
        // not yet awakened after 58 ticks but awakened after 60.
        for (int i = 0; i < 61; i++) server.tick();
        // The waking takes the tree's blocks out of the world at once, so this count is expected
        // to show no logs and no leaves.
        System.out.println("Where the tree stood: " + countTree(world, base));

        // Looks in a box around base grown by 2 each way, because the entity stands at the centre
        // of the base block and has had 61 ticks in which it may move.
        LivingTreeEntity tree = world.method_8390(LivingTreeEntity.class, new class_238(base).method_1009(2, 2, 2), e -> true).get(0);
        System.out.printf("Living Tree at (%.1f, %.1f, %.1f): %s wood, trunk %d high and %d wide, %d logs, %d leaves, hostile %s, awakened %s%n",
                tree.method_23317(), tree.method_23318(), tree.method_23321(), tree.getWoodType(), tree.getTrunkHeight(),
                tree.getTrunkWidth(), tree.getLogPositions().size(), tree.getLeafPositions().size(), tree.isHostile(), tree.isAwakened());

        // The client receives the tree's tracked values, ticks once and draws a frame.
        LivingTreeEntity copy = RallaTroMod.LIVING_TREE_ENTITY_TYPE.create(new class_1937(true));
        // Copies the tracked values before the copy's single tick, so that tick works from the
        // server's state. The tests check that the copy then holds as many trunk logs as the tree.
        tree.field_6011.copyTo(copy.field_6011);
        copy.method_5814(tree.method_23317(), tree.method_23318(), tree.method_23321());
        copy.method_5773();
        EntityRendererRegistry.get(RallaTroMod.LIVING_TREE_ENTITY_TYPE).create(new class_5617.class_5618())
                .method_3936(copy, 0, 1.0f, new class_4587(), new class_4597() {}, 0xF000F0);
        // Reads the list of block draws the client's block renderer recorded during the frame
        // above, and counts entries by block.
        List<class_776.Drawn> drawn = class_310.method_1551().method_1541().drawn;
        // The logs drawn beyond the trunk count are the arms and legs. The client test finds 12
        // arm logs and 10 leg logs once the waking is far enough along.
        System.out.printf("Client frame: %d blocks drawn: %d logs (%d in the trunk, the rest arms and legs), %d leaves, %d eyes%n",
                drawn.size(), count(drawn, class_2246.field_10431), copy.getLogPositions().size(),
                count(drawn, class_2246.field_10503), count(drawn, class_2246.field_10002));

        // The player walks off out of the tree's reach, and the clock runs to the next dawn.
        System.out.println("Player health: " + player.getHealth() + " of " + player.getMaxHealth());
        // Moves the player 40 blocks away on x so the tree has no one to fight while the clock
        // runs.
        player.method_5814(40.5, 65, 0.5);
        while (world.method_8532() < 23200) server.tick();
        // The box grown by 64 blocks catches the tree wherever it walked. Together with the count
        // at base, this shows whether it rooted again by dawn.
        System.out.println("Next dawn, where the tree stood: " + countTree(world, base) + "; Living Trees left: "
                + world.method_8390(LivingTreeEntity.class, new class_238(base).method_1009(64, 64, 64), e -> true).size());
    }

    /** What Fabric Loader does: create the entrypoints that fabric.mod.json names and call them. */
    public static void loadMod() throws Exception {
        // Reads fabric.mod.json from the root of the class path as UTF-8. The id, version and name
        // fields are read as strings, and a missing one fails at getAsString.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        System.out.println("Loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + " (" + mod.get("name").getAsString() + ")");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Every main entrypoint runs before any client one, each in the order the file lists them.
        // Each entry needs a no-argument constructor, and a class that does not implement the cast
        // interface fails with ClassCastException.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** A trunk of logs on dirt, with two layers of leaves around its top and a cross of leaves above. */
    public static void plantTree(class_1937 world, class_2338 base, int height, class_2248 log, class_2248 leaves) {
        // Puts dirt just below the first log. The tests show that a log standing on nothing is not
        // taken as a tree.
        world.method_8501(base.method_10074(), class_2246.field_10566.method_9564());
        for (int y = 0; y < height; y++) world.method_8501(base.method_10086(y), log.method_9564());
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The four corners of the 5 by 5 square are skipped, so each leaf layer holds 25 -
                // 4 - 1 = 20 blocks. The last 1 is the centre, which the trunk holds.
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                // Covers the top two log levels, height - 2 and height - 1; for height 5 these are
                // y offsets 3 and 4.
                for (int y = height - 2; y < height && !corner; y++) {
                    if (dx != 0 || dz != 0) world.method_8501(base.method_10069(dx, y, dz), leaves.method_9564());
                }
                // |dx| + |dz| <= 1 picks the centre and its four neighbours. That makes a cross of
                // 5 leaves one level above the top log.
                if (Math.abs(dx) + Math.abs(dz) <= 1) world.method_8501(base.method_10069(dx, height, dz), leaves.method_9564());
            }
        }
    }

    /**
     * Counts blocks in a 7 by 9 by 7 box starting at base. The box is wide and tall enough to hold
     * a tree planted by plantTree with height 5.
     */
    private static String countTree(class_1937 world, class_2338 base) {
        int logs = 0, leaves = 0;
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = 0; dy <= 8; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    // Matches on the text of the block state, so any wood's logs and leaves are
                    // counted, not only oak.
                    String name = world.method_8320(base.method_10069(dx, dy, dz)).toString();
                    if (name.endsWith("_log")) logs++;
                    if (name.endsWith("_leaves")) leaves++;
                }
            }
        }
        return logs + " logs, " + leaves + " leaves";
    }

    /**
     * Compares blocks by identity, so a block is counted only if it is exactly the given
     * registered instance.
     */
    private static long count(List<class_776.Drawn> drawn, class_2248 block) {
        return drawn.stream().filter(d -> d.state().method_26204() == block).count();
    }

    private static class_2960 itemId(class_1792 item) {
        // Searches the item registry entry by entry and compares values by identity. orElseThrow
        // throws NoSuchElementException for an item that was never registered.
        return class_7923.field_41178.entries.entrySet().stream().filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey();
    }
}
