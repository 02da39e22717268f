/*
 * Drives each of the mod's jobs end to end through Game and checks the result in blocks, entities,
 * sounds, messages and drawn frames. Each test gets a fresh Game from the field below. The mod,
 * however, is loaded only once per JVM by Game's static block, so registries and the mod's static
 * day/night state are shared across tests. Most trees come from Game.wake, which plants a
 * five-high dark oak and uses the Tree Waker on its second log. The drawing tests copy a tree's
 * tracked values into a client-side entity and count the blocks the renderer recorded.
 */
package com.rallatro;

import com.rallatro.client.render.LivingTreeEntityRenderer;
import com.rallatro.entity.LivingTreeEntity;
import com.rallatro.example.Host;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5134;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_776;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

import static com.rallatro.RallaTroMod.LIVING_TREE_ENTITY_TYPE;
import static net.minecraft.class_1269.*;
import static org.junit.jupiter.api.Assertions.*;

/** One test a job, each through the mod as the host joins it. */
class JobsTest {
    /**
     * Trees planted here get their dirt at y 64 from plantTree. Offsets in the assertions are
     * measured from this block.
     */
    private static final class_2338 BASE = new class_2338(0, 65, 0);
    /**
     * JUnit creates a new instance for each test method by default, so every test starts from an
     * empty world and a new server.
     */
    private final Game game = new Game();

    @Test
    void startRegistersEverything() {
        assertSame(LIVING_TREE_ENTITY_TYPE, class_7923.field_41177.entries.get(RallaTroMod.id("living_tree")));
        class_1792 waker = Game.waker();
        assertEquals(1, waker.getMaxCount());
        // Compares the whole list, so any further item added to the tools tab makes this fail.
        assertEquals(List.of(waker), ItemGroupEvents.entries(class_7706.field_41060));
        LivingTreeEntity tree = LIVING_TREE_ENTITY_TYPE.create(game.world);
        assertEquals(60.0f, tree.getHealth());
        assertEquals(0.18, tree.getAttributeValue(class_5134.field_23719));
        assertEquals(6.0, tree.getAttributeValue(class_5134.field_23721));
        assertEquals(0.5, tree.getAttributeValue(class_5134.field_23718));
        assertEquals(4.0, tree.getAttributeValue(class_5134.field_23724));
        assertInstanceOf(LivingTreeEntityRenderer.class,
                EntityRendererRegistry.get(LIVING_TREE_ENTITY_TYPE).create(new class_5617.class_5618()));
    }

    @Test
    void wakerOnALogWakesTheTree() {
        Host.plantTree(game.world, BASE, 5, class_2246.field_10010, class_2246.field_10035);
        // Records the leaf offsets before waking, so they can be compared with what the tree
        // captured.
        Set<List<Integer>> leaves = Game.found(game.world, BASE, class_3481.field_15503);
        class_3222 player = game.player(game.world, 2.5, 0.5);

        // The fourth log up is used here, which shows that any trunk log wakes the whole tree.
        assertEquals(field_21466, Game.waker().method_7884(new class_1838(game.world, player, class_1268.field_5808, BASE.method_10086(3))));

        // Both scans cover 13 by 9 by 13 blocks around base. They find no logs and no leaves left,
        // so every captured block was taken out of the world.
        assertEquals(Set.of(), Game.found(game.world, BASE, class_3481.field_15475));
        assertEquals(Set.of(), Game.found(game.world, BASE, class_3481.field_15503));
        LivingTreeEntity tree = Game.trees(game.world).get(0);
        // The entity stands at the centre of the base block, not at the log that was clicked.
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(tree.method_23317(), tree.method_23318(), tree.method_23321()));
        assertEquals("dark_oak", tree.getWoodType());
        assertEquals(5, tree.getTrunkHeight());
        assertEquals(1, tree.getTrunkWidth());
        // Captured log offsets are relative to the base, so the five-high trunk reads y 0 to 4.
        assertEquals(Set.of(List.of(0, 0, 0), List.of(0, 1, 0), List.of(0, 2, 0), List.of(0, 3, 0), List.of(0, 4, 0)),
                Game.offsets(tree.getLogPositions()));
        assertEquals(leaves, Game.offsets(tree.getLeafPositions()));
        // Exactly one sound is played for the waking.
        assertEquals(1, game.world.sounds.size());
    }

    @Test
    void wakerOnAnythingButATreeWakesNothing() {
        game.world.method_8501(BASE, class_2246.field_10566.method_9564());
        assertEquals(field_5811, Game.waker().method_7884(new class_1838(game.world, game.player(game.world, 2, 2), class_1268.field_5808, BASE)));
        assertEquals(List.of(), Game.trees(game.world));
        assertSame(class_2246.field_10566, game.world.method_8320(BASE).method_26204());

        // A client-side world built the same way Host builds one. The messages are checked only
        // for this player.
        class_1937 client = new class_1937(true);
        client.method_8501(BASE, class_2246.field_10566.method_9564());
        class_1657 player = new class_1657(client);
        assertEquals(field_5811, Game.waker().method_7884(new class_1838(client, player, class_1268.field_5808, BASE)));
        assertEquals("Right-click on a tree log to awaken it!", player.messages.get(0).string());

        // A log that stands on neither dirt nor sand is no tree.
        class_2338 floating = BASE.method_10086(3);
        game.world.method_8501(floating, class_2246.field_10431.method_9564());
        client.method_8501(floating, class_2246.field_10431.method_9564());
        // A null player is accepted on the server side. Nothing is woken and the log stays in
        // place.
        assertEquals(field_5814, Game.waker().method_7884(new class_1838(game.world, null, class_1268.field_5808, floating)));
        assertEquals(List.of(), Game.trees(game.world));
        assertSame(class_2246.field_10431, game.world.method_8320(floating).method_26204());
        assertEquals(field_5814, Game.waker().method_7884(new class_1838(client, player, class_1268.field_5808, floating)));
        assertEquals("This doesn't seem to be a valid tree...", player.messages.get(1).string());
    }

    @Test
    void wakerOnALivingTreeRootsItWhereItStands() {
        LivingTreeEntity tree = game.wake(BASE);
        // Sixty ticks let the waking end before the tree is moved.
        game.tick(60);
        class_2338 moved = new class_2338(10, 65, 4);
        // Moves the entity to the centre of the block at moved, so the tree should rebuild around
        // that block and not around the old base.
        tree.method_5814(10.5, 65, 4.5);
        // The player stands 30 blocks away, which shows that this use works on the entity at
        // range.
        assertEquals(field_21466, Game.waker().method_7847(new class_1799(Game.waker()), game.player(game.world, 0, 30), tree, class_1268.field_5808));
        assertTrue(tree.method_6113());
        // A block that is not replaceable keeps its place in the rebuilt tree.
        game.world.method_8501(moved.method_10084(), class_2246.field_10340.method_9564());

        // Removal lands exactly on the 60th tick after the waker is used, not on the 59th.
        game.tick(59);
        assertFalse(tree.isRemoved());
        game.tick(1);
        assertTrue(tree.isRemoved());
        Set<List<Integer>> logs = new HashSet<>(Game.offsets(tree.getLogPositions()));
        // The stone placed one above moved stays, so that log offset is taken out of the expected
        // set.
        logs.remove(List.of(0, 1, 0));
        assertEquals(logs, Game.found(game.world, moved, Set.of(class_2246.field_10010)));
        assertSame(class_2246.field_10340, game.world.method_8320(moved.method_10084()).method_26204());
        assertEquals(Game.offsets(tree.getLeafPositions()), Game.found(game.world, moved, Set.of(class_2246.field_10035)));
    }

    @Test
    void nightWakesTreesNearPlayersAndDawnRootsThem() {
        class_3218 nether = game.addWorld(false);
        game.player(game.world, 8, 8);
        game.player(nether, 8, 8);
        int chunks = 0;
        for (int cx = -8; cx <= 8; cx++) {
            for (int cz = -8; cz <= 8; cz++) {
                if (Math.abs(cx) > 2 || Math.abs(cz) > 2) {
                    Game.columns(game.world, cx, cz, 3, true);
                    chunks++;
                }
                if (Math.abs(cx) == 3 && Math.abs(cz) <= 3) Game.columns(nether, cx, cz, 3, true);
            }
        }
        // Counts logs before the night, so the final count can show that every woken tree rooted
        // back into blocks.
        int logs = countLogs(game.world);

        setTime(game, nether, 1000);
        game.tick(40);
        assertEquals(0, Game.trees(game.world).size(), "none by day");

        // One check runs in the 20 ticks after nightfall, and it wakes exactly five trees.
        setTime(game, nether, 13000);
        game.tick(20);
        assertEquals(5, Game.trees(game.world).size(), "at most 5 in one check");

        while (game.world.method_8532() < 22990) game.server.tick();
        List<LivingTreeEntity> woken = Game.trees(game.world);
        Set<Long> wokenChunks = new HashSet<>();
        // Distinct chunk keys show that no chunk produced two trees in one night.
        woken.forEach(tree -> wokenChunks.add(tree.method_31476().method_8324()));
        assertEquals(woken.size(), wokenChunks.size(), "each chunk looked at once a night");
        assertTrue(woken.size() <= chunks);
        assertTrue(woken.stream().allMatch(tree -> tree.getWoodType().equals("dark_oak")));
        assertEquals(0, Game.trees(nether).size(), "none outside the overworld");

        // Allows up to 6000 ticks for every tree to root. The loop stops early once none are left.
        for (int i = 0; i < 6000 && !Game.trees(game.world).isEmpty(); i++) game.server.tick();
        assertEquals(0, Game.trees(game.world).size());
        // An equal log count over the same 272 by 272 area and y 65 to 67 means each tree's logs
        // came back.
        assertEquals(logs, countLogs(game.world));
    }

    @Test
    void hostileTreesFightAndPeacefulOnesFightBack() {
        LivingTreeEntity hostile = game.wake(BASE);
        game.tick(60);
        // Set after the waking ends, so the tree can act. The player four blocks off is then in
        // reach.
        hostile.setHostile(true);
        class_3222 player = game.player(game.world, 4.5, 0.5);
        game.tick(30);
        assertSame(player, hostile.getTarget());
        assertTrue(player.getHealth() < 20.0f);

        // A second Game gives a separate world but shares the mod's statics. The peaceful tree
        // ignores a nearby player until that player damages it.
        Game other = new Game();
        LivingTreeEntity peaceful = other.wake(BASE);
        other.tick(60);
        peaceful.setHostile(false);
        class_3222 near = other.player(other.world, 4.5, 0.5);
        other.tick(30);
        assertNull(peaceful.getTarget());
        // The damage is credited to near. From then on the peaceful tree targets the player who
        // hit it.
        peaceful.damage(new class_1282(near), 1.0f);
        other.tick(30);
        assertSame(near, peaceful.getTarget());
        assertTrue(near.getHealth() < 20.0f);
    }

    @Test
    void treesTargetNoLivingTreeAndNothingWhileWakingOrAsleep() {
        LivingTreeEntity first = game.wake(BASE);
        LivingTreeEntity second = game.wake(new class_2338(6, 65, 0));
        game.tick(60);
        first.setHostile(true);
        second.setHostile(true);
        // Two hostile trees six blocks apart ignore each other.
        game.tick(20);
        assertNull(first.getTarget());
        assertNull(second.getTarget());

        first.revertToTree();
        second.revertToTree();
        // This tree has not had its 60 ticks, so it is still waking. The first two have gone back
        // to sleep.
        LivingTreeEntity waking = game.wake(new class_2338(0, 65, 8));
        waking.setHostile(true);
        class_3222 player = game.player(game.world, 3.5, 4.5);
        game.tick(30);
        assertNull(first.getTarget());
        assertNull(second.getTarget());
        assertNull(waking.getTarget());
        // With every tree either asleep or waking, the nearby player takes no damage.
        assertEquals(20.0f, player.getHealth());
    }

    @Test
    void aKilledTreeDropsATreeWaker() {
        LivingTreeEntity tree = game.wake(BASE);
        tree.method_5814(3.5, 65, 2.5);
        // 100 damage is more than the 60 health the registration test checks, so one hit kills the
        // tree.
        tree.damage(new class_1282(game.player(game.world, 5, 5)), 100.0f);
        game.tick(1);
        assertEquals(List.of(), Game.trees(game.world));
        List<class_1542> drops = game.world.entities.stream().filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
        assertEquals(1, drops.size());
        assertSame(Game.waker(), drops.get(0).getStack().item());
        // The single drop appears where the tree died, not at its base.
        assertEquals(List.of(3.5, 65.0, 2.5), List.of(drops.get(0).method_23317(), drops.get(0).method_23318(), drops.get(0).method_23321()));
    }

    @Test
    void aSavedTreeReadsBackTheSame() {
        LivingTreeEntity tree = game.wake(BASE);
        game.tick(60);
        tree.setHostile(true);
        class_2487 saved = new class_2487();
        // Writes the tree into saved. The entity created next reads it back, and every field
        // checked below has to survive the round trip.
        tree.method_5652(saved);

        LivingTreeEntity loaded = LIVING_TREE_ENTITY_TYPE.create(game.world);
        loaded.method_5749(saved);
        assertTrue(loaded.isAwakened());
        assertEquals(60, loaded.getAwakenTicks());
        assertEquals("dark_oak", loaded.getWoodType());
        assertEquals(5, loaded.getTrunkHeight());
        assertEquals(1, loaded.getTrunkWidth());
        assertTrue(loaded.isHostile());
        assertEquals(Game.offsets(tree.getLogPositions()), Game.offsets(loaded.getLogPositions()));
        assertEquals(Game.offsets(tree.getLeafPositions()), Game.offsets(loaded.getLeafPositions()));
        class_2487 again = new class_2487();
        loaded.method_5652(again);
        // A second save from the loaded tree still holds the base block coordinates under
        // OriginalX, OriginalY and OriginalZ.
        assertEquals(List.of(0, 65, 0), List.of(again.method_10550("OriginalX"), again.method_10550("OriginalY"), again.method_10550("OriginalZ")));

        // A tree saved as it falls asleep, or with its sleep still to come, roots once loaded.
        tree.scheduleSleep(5);
        // Saved while a sleep is scheduled 5 ticks ahead.
        class_2487 pending = new class_2487();
        tree.method_5652(pending);
        tree.revertToTree();
        game.tick(30);
        // Saved 30 ticks after revertToTree, in the state a sleeping tree is left in.
        class_2487 asleep = new class_2487();
        tree.method_5652(asleep);
        // Removed so that only the two reloaded trees are left in the world.
        game.world.entities.remove(tree);
        List<class_2338> bases = List.of(BASE, new class_2338(20, 65, 0));
        List<class_2487> saves = List.of(asleep, pending);
        // The asleep save is reloaded at BASE and the pending one 20 blocks away, each positioned
        // at its base's block centre.
        for (int i = 0; i < 2; i++) {
            LivingTreeEntity reloaded = LIVING_TREE_ENTITY_TYPE.create(game.world);
            reloaded.method_5749(saves.get(i));
            reloaded.method_5814(bases.get(i).method_10263() + 0.5, 65, 0.5);
            game.world.method_8649(reloaded);
        }
        game.tick(66);
        assertEquals(List.of(), Game.trees(game.world));
        // Both saves hold the same captured log offsets, so each base gets the same trunk back.
        for (class_2338 base : bases) assertEquals(Game.offsets(tree.getLogPositions()), Game.found(game.world, base, class_3481.field_15475));
    }

    @Test
    void theClientDrawsTheTreeFromItsOwnBlocks() {
        LivingTreeEntity tree = game.wake(BASE);
        int logs = tree.getLogPositions().size();
        int leaves = tree.getLeafPositions().size();
        // {logs, leaves, eyes} drawn as the tree wakes: eyes past 0.1, arms (12 logs) past 0.2, legs (10 logs) past 0.5
        assertArrayEquals(new long[]{logs, leaves, 0}, frame(tree));
        // The counts in the comment above come at 9, 24 and 64 ticks after the waking, each time
        // one more threshold has been passed.
        game.tick(9);
        assertArrayEquals(new long[]{logs, leaves, 2}, frame(tree));
        game.tick(15);
        assertArrayEquals(new long[]{logs + 12, leaves, 2}, frame(tree));
        game.tick(40);
        assertArrayEquals(new long[]{logs + 22, leaves, 2}, frame(tree));

        // A tree with no captured blocks still draws a default body of 4 oak logs and 6 oak
        // leaves.
        LivingTreeEntity bare = LIVING_TREE_ENTITY_TYPE.create(new class_1937(true));
        bare.method_5773();
        draw(bare);
        assertEquals(List.of(4L, 6L), List.of(drawn(class_2246.field_10431), drawn(class_2246.field_10503)));
    }

    @Test
    void aTreeIsAwakenedOnceItsWakingEnds() {
        LivingTreeEntity tree = game.wake(BASE);
        // The awakened flag turns on between the 58th and the 60th tick of waking. revertToTree
        // turns it off again within 30 ticks.
        game.tick(58);
        assertFalse(tree.isAwakened());
        game.tick(2);
        assertTrue(tree.isAwakened());
        tree.revertToTree();
        game.tick(30);
        assertFalse(tree.isAwakened());
    }

    /** A client-side copy that takes the tree's tracked values, ticks once and draws one frame. */
    private static long[] frame(LivingTreeEntity tree) {
        LivingTreeEntity copy = LIVING_TREE_ENTITY_TYPE.create(new class_1937(true));
        tree.field_6011.copyTo(copy.field_6011);
        copy.method_5773();
        // The copy gets its log positions from the tracked values alone. If one went untracked,
        // this check and the counts would fail.
        assertEquals(tree.getLogPositions().size(), copy.getLogPositions().size());
        draw(copy);
        return new long[]{drawn(class_2246.field_10010), drawn(class_2246.field_10035), drawn(class_2246.field_10002)};
    }

    private static void draw(LivingTreeEntity entity) {
        // The renderer's list keeps growing across draws. Clearing it first makes the counts apply
        // to this frame only.
        class_310.method_1551().method_1541().drawn.clear();
        EntityRendererRegistry.get(LIVING_TREE_ENTITY_TYPE).create(new class_5617.class_5618())
                .method_3936(entity, 0, 0.0f, new class_4587(), new class_4597() {}, 0xF000F0);
    }

    /**
     * Counts by block identity in the list that draw has just refilled.
     */
    private static long drawn(class_2248 block) {
        List<class_776.Drawn> drawn = class_310.method_1551().method_1541().drawn;
        return drawn.stream().filter(d -> d.state().method_26204() == block).count();
    }

    private static void setTime(Game game, class_3218 other, long time) {
        // Both worlds are given the same time, so the other world's night matches the overworld's.
        game.world.setTimeOfDay(time);
        other.setTimeOfDay(time);
    }

    private static int countLogs(class_3218 world) {
        int logs = 0;
        // Covers chunks -8 to 8 on x and z, which is every block Game.columns can fill in that
        // test. The y range 65 to 67 holds the three logs of each column.
        for (int x = -8 * 16; x < 9 * 16; x++)
            for (int z = -8 * 16; z < 9 * 16; z++)
                for (int y = 65; y < 68; y++)
                    if (world.method_8320(new class_2338(x, y, z)).method_26164(class_3481.field_15475)) logs++;
        return logs;
    }
}
