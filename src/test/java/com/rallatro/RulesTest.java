/*
 * Checks the limits the jobs rely on: how far the Tree Waker's capture reaches and how trunk size
 * is measured and capped, what wood an unknown type roots as, on which tick a scheduled sleep
 * fires, and which chunks the night check passes over. Each test builds blocks directly in a fresh
 * Game's overworld. It then wakes trees through Game.useWaker or by setting night.
 */
package com.rallatro;

import com.rallatro.entity.LivingTreeEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3481;
import org.junit.jupiter.api.Test;

import static com.rallatro.RallaTroMod.LIVING_TREE_ENTITY_TYPE;
import static org.junit.jupiter.api.Assertions.*;

/** The rules that the jobs rest on. */
class RulesTest {
    private final Game game = new Game();

    @Test
    void captureKeepsToItsLimits() {
        // A 2x2 trunk four high with a branch reaching 5 blocks out, and a chain of leaves with a gap.
        class_2338 base = new class_2338(0, 65, 0);
        for (int x = 0; x <= 1; x++)
            for (int z = 0; z <= 1; z++)
                for (int y = 0; y < 4; y++) set(base.method_10069(x, y, z), class_2246.field_10431);
        // The branch starts beside the trunk at x 2. The capture takes x 2 and 3 and leaves x 4
        // and 5 in the world.
        for (int x = 2; x <= 5; x++) set(base.method_10069(x, 3, 0), class_2246.field_10431);
        // The leaves at x -1 to -3 touch the trunk in a chain. The leaf at x -5 lies past the gap
        // at -4 and is left behind.
        for (int x = -3; x <= -1; x++) set(base.method_10069(x, 3, 0), class_2246.field_10503);
        set(base.method_10069(-5, 3, 0), class_2246.field_10503);
        // wakeAt lays dirt at y 64 under the clicked log's column, which here is the trunk's
        // corner at x 0 and z 0.
        LivingTreeEntity tree = wakeAt(base.method_10086(1));
        assertEquals(4, tree.getTrunkHeight());
        assertEquals(2, tree.getTrunkWidth());
        assertEquals(Set.of(List.of(4, 3, 0), List.of(5, 3, 0)), Game.found(game.world, base, class_3481.field_15475));
        assertEquals(Set.of(List.of(-5, 3, 0)), Game.found(game.world, base, class_3481.field_15503));
        assertEquals(Set.of(List.of(-1, 3, 0), List.of(-2, 3, 0), List.of(-3, 3, 0)), Game.offsets(tree.getLeafPositions()));

        // A 3x3 trunk is capped at width 2; a one-log stump is still 3 high.
        class_2338 wide = new class_2338(40, 65, 0);
        for (int x = 0; x < 3; x++)
            for (int z = 0; z < 3; z++)
                for (int y = 0; y < 3; y++) set(wide.method_10069(x, y, z), class_2246.field_10431);
        // A 3 by 3 trunk is reported as width 2.
        assertEquals(2, wakeAt(wide).getTrunkWidth());
        class_2338 stump = new class_2338(80, 65, 0);
        set(stump, class_2246.field_10431);
        LivingTreeEntity small = wakeAt(stump);
        // A single log is reported as height 3, not 1.
        assertEquals(List.of(3, 1), List.of(small.getTrunkHeight(), small.getTrunkWidth()));
    }

    @Test
    void anUnknownWoodRootsAsOak() {
        LivingTreeEntity tree = game.wake(new class_2338(0, 65, 0));
        // An unknown wood name does not fail. The tree roots as oak logs and leaves at its
        // captured offsets.
        tree.setWoodType("maple");
        tree.revertToTree();
        game.tick(60);
        assertEquals(Game.offsets(tree.getLogPositions()), Game.found(game.world, new class_2338(0, 65, 0), Set.of(class_2246.field_10431)));
        assertEquals(Game.offsets(tree.getLeafPositions()), Game.found(game.world, new class_2338(0, 65, 0), Set.of(class_2246.field_10503)));
    }

    @Test
    void scheduledSleepFiresOnTheTickAfterItsDelay() {
        LivingTreeEntity tree = game.wake(new class_2338(0, 65, 0));
        tree.scheduleSleep(2);
        // With a delay of 2, the tree is still up after two ticks and asleep after the third.
        game.tick(2);
        assertFalse(tree.method_6113());
        game.tick(1);
        assertTrue(tree.method_6113());

        LivingTreeEntity cancelled = game.wake(new class_2338(20, 65, 0));
        // A delay of 0 followed by -1 leaves the tree awake five ticks later.
        cancelled.scheduleSleep(0);
        cancelled.scheduleSleep(-1);
        game.tick(5);
        assertFalse(cancelled.method_6113());
    }

    @Test
    void nightSkipsInvalidBasesAndTreesAlreadyAwake() {
        game.player(game.world, 8, 8);
        int awake = 0;
        for (int cx = -6; cx <= 6; cx++) {
            for (int cz = -6; cz <= 6; cz++) {
                if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) continue;
                // floorMod keeps negative sums in 0 to 2. For example, chunk (2, 0) gives 2 and
                // gets four trees, (2, 1) gives 0 and gets two logs, and (-2, 0) gives 1 and gets
                // logs on nothing.
                int kind = Math.floorMod(cx + cz, 3);
                // Two logs on dirt, three logs on nothing, or three logs on dirt beside Living Trees.
                Game.columns(game.world, cx, cz, kind == 0 ? 2 : 3, kind != 1);
                for (int i = 0; kind == 2 && i < 4; i++) {
                    LivingTreeEntity tree = LIVING_TREE_ENTITY_TYPE.create(game.world);
                    // Places the four trees at offsets 4.5 and 12.5 within the chunk, one in each
                    // quarter.
                    tree.method_5814(cx * 16 + 4.5 + (i % 2) * 8, 65, cz * 16 + 4.5 + (i / 2) * 8);
                    game.world.method_8649(tree);
                    awake++;
                }
            }
        }
        game.world.setTimeOfDay(13000);
        game.tick(20);
        // The count is only the trees placed by hand. No base of any of the three kinds woke a new
        // tree in the check after nightfall.
        assertEquals(awake, Game.trees(game.world).size());
    }

    private void set(class_2338 pos, class_2248 block) {
        game.world.method_8501(pos, block.method_9564());
    }

    private LivingTreeEntity wakeAt(class_2338 log) {
        set(new class_2338(log.x(), 64, log.z()), class_2246.field_10566);
        return game.useWaker(log);
    }
}
