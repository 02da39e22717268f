package com.rallatro;

import com.rallatro.entity.LivingTreeEntity;
import com.rallatro.example.Host;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** A stand-in server with the mod loaded once through fabric.mod.json, as the host does. */
final class Game {
    static {
        try {
            Host.loadMod();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = addWorld(true);

    Game() {
        // The mod keeps its day/night state in statics: one day check on this empty world settles it.
        tick(20);
    }

    class_3218 addWorld(boolean overworld) {
        class_3218 added = new class_3218(new class_2874(overworld));
        server.worlds.add(added);
        return added;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    static class_1792 waker() {
        return class_7923.field_41178.entries.get(RallaTroMod.id("tree_waker"));
    }

    class_3222 player(class_3218 in, double x, double z) {
        class_3222 player = new class_3222(in);
        player.method_5814(x, 65, z);
        in.method_8649(player);
        return player;
    }

    /** Plants a dark oak tree five logs high at base and uses the Tree Waker on its second log. */
    LivingTreeEntity wake(class_2338 base) {
        Host.plantTree(world, base, 5, class_2246.field_10010, class_2246.field_10035);
        return useWaker(base.method_10084());
    }

    /** Uses the Tree Waker on the block at pos and returns the newest Living Tree. */
    LivingTreeEntity useWaker(class_2338 pos) {
        waker().method_7884(new class_1838(world, null, class_1268.field_5808, pos));
        List<LivingTreeEntity> trees = trees(world);
        return trees.get(trees.size() - 1);
    }

    static List<LivingTreeEntity> trees(class_1937 in) {
        return in.entities.stream().filter(e -> e instanceof LivingTreeEntity).map(e -> (LivingTreeEntity) e).toList();
    }

    static Set<List<Integer>> offsets(List<int[]> positions) {
        return positions.stream().map(p -> List.of(p[0], p[1], p[2])).collect(Collectors.toSet());
    }

    /** Offsets from base of the blocks in the tag found within 6 blocks sideways and 8 up. */
    static Set<List<Integer>> found(class_1937 in, class_2338 base, Set<class_2248> tag) {
        Set<List<Integer>> offsets = new HashSet<>();
        for (int dx = -6; dx <= 6; dx++)
            for (int dy = 0; dy <= 8; dy++)
                for (int dz = -6; dz <= 6; dz++)
                    if (in.method_8320(base.method_10069(dx, dy, dz)).method_26164(tag)) offsets.add(List.of(dx, dy, dz));
        return offsets;
    }

    /** Fills a chunk with columns of dark oak logs from y 65, on dirt or on nothing. */
    static void columns(class_1937 in, int chunkX, int chunkZ, int logs, boolean onDirt) {
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                if (onDirt) in.method_8501(new class_2338(x, 64, z), class_2246.field_10566.method_9564());
                for (int y = 65; y < 65 + logs; y++) in.method_8501(new class_2338(x, y, z), class_2246.field_10010.method_9564());
            }
        }
    }
}
