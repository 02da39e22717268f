/*
 * Turns a standing tree into a mobile creature and later puts it back as blocks. startAwakening
 * records the connected logs and nearby leaves as offsets from the tree's base, stores them in the
 * tracked TREE_STRUCTURE compound and clears those blocks, while tick moves the awaken counter
 * from 1 up to 60. revertToTree, called directly or after the delay set by scheduleSleep, starts a
 * 60-tick sleep count; after that count, finishRevertToTree places the blocks again at the
 * creature's current position and removes it. Each state value lives in the tracked values
 * registered in method_5693. The two offset lists are local caches that are refilled from
 * TREE_STRUCTURE whenever they are empty, which is how the client side gets them.
 */
package com.rallatro.entity;

import com.rallatro.RallaTroMod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3481;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class LivingTreeEntity extends class_1588 {

    // 状态
    private static final class_2940<Boolean> AWAKENED = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13323);
    /**
     * Zero means the tree has never been woken; 1 to 59 is the window reported by isAwakening; the
     * count stops at 60 and stays there.
     */
    private static final class_2940<Integer> AWAKEN_TICKS = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13327);
    /**
     * Also returned by method_6113, which shouldAttackEntity, revertToTree and tick all consult.
     */
    private static final class_2940<Boolean> SLEEPING = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13323);
    /**
     * Counts up from 1 while sleeping; on the tick after it reaches 60, tick calls
     * finishRevertToTree.
     */
    private static final class_2940<Integer> SLEEP_TICKS = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13327);
    /**
     * Selects the log and leaf blocks placed on revert; names with no case fall to the default
     * arms of getLogBlockState and getLeafBlockState.
     */
    private static final class_2940<String> WOOD_TYPE = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13326);
    /**
     * Written by captureTreeStructure as at least 3; the default from method_5693 is 4.
     */
    private static final class_2940<Integer> TRUNK_HEIGHT = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13327);
    /**
     * captureTreeStructure caps this at 2, and its smallest value is 1.
     */
    private static final class_2940<Integer> TRUNK_WIDTH = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13327);
    /**
     * Holds "logs" and "leaves" lists of compounds with int keys x, y and z; the default is an
     * empty compound, which loadStructureFromNbt treats as nothing to load.
     */
    private static final class_2940<class_2487> TREE_STRUCTURE = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13318);
    /**
     * Read by shouldAttackEntity, so it decides whether either filtered target goal can pick
     * anything.
     */
    private static final class_2940<Boolean> IS_HOSTILE = class_2945.method_12791(LivingTreeEntity.class, class_2943.field_13323);

    // 动画时长
    public static final int AWAKEN_ANIMATION_DURATION = 60;
    /**
     * Both counters are compared against these values, and the progress getters divide by them, so
     * 30 ticks gives 0.5.
     */
    public static final int SLEEP_ANIMATION_DURATION = 60;

    // 敌对概率
    private static final float HOSTILE_CHANCE = 0.6f; // 60%

    // 树木方块位置 - 相对坐标
    private List<int[]> logPositions = new ArrayList<>();
    /**
     * Each entry is {dx, dy, dz} from the base position. Only captureTreeStructure and
     * loadStructureFromNbt fill these lists, so they are empty on a fresh entity until one of them
     * runs.
     */
    private List<int[]> leafPositions = new ArrayList<>();

    // 原树位置
    private class_2338 originalTreePos;

    // 安排入睡
    private int scheduledSleepDelay = -1;

    public LivingTreeEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the builder returned by class_1588.method_26918 and adds five fixed attribute
     * values.
     */
    public static class_5132.class_5133 createLivingTreeAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0D)
                .method_26868(class_5134.field_23719, 0.18D)
                .method_26868(class_5134.field_23721, 6.0D)
                .method_26868(class_5134.field_23718, 0.5D)
                .method_26868(class_5134.field_23724, 4.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Every key read or written through field_6011 needs a default here. Calling super first
        // keeps the parent's keys registered. The defaults are not awakened, not sleeping, oak,
        // height 4, width 1, an empty structure and non-hostile.
        super.method_5693(builder);
        builder.method_56912(AWAKENED, false);
        builder.method_56912(AWAKEN_TICKS, 0);
        builder.method_56912(SLEEPING, false);
        builder.method_56912(SLEEP_TICKS, 0);
        builder.method_56912(WOOD_TYPE, "oak");
        builder.method_56912(TRUNK_HEIGHT, 4);
        builder.method_56912(TRUNK_WIDTH, 1);
        builder.method_56912(TREE_STRUCTURE, new class_2487());
        builder.method_56912(IS_HOSTILE, false);
    }

    @Override
    protected void method_5959() {
        // Goals are added with priorities 0 to 4, with lower numbers taking precedence when goals
        // compete.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0D, false));
        this.field_6201.method_6277(2, new class_1394(this, 0.6D));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(4, new class_1376(this));

        // 添加目标选择器
        this.field_6185.method_6277(1, new class_1399(this));
        // 只有敌对时才攻击玩家和其他生物
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, this::shouldAttackEntity));
        // Both target goals pass shouldAttackEntity as their filter, so a tree that is
        // non-hostile, sleeping or awakening never picks a target through them; the class_1399
        // goal at priority 1 gets no such filter.
        this.field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 10, true, false, this::shouldAttackEntity));
    }

    // 判断是否攻击某个实体
    private boolean shouldAttackEntity(class_1309 entity) {
        // 非敌对不攻击
        if (!isHostile()) return false;
        // 不攻击其他树人
        if (entity instanceof LivingTreeEntity) return false;
        // 睡眠/苏醒中不攻击
        if (method_6113() || isAwakening()) return false;
        // Reached only when the tree is hostile, the target is not another LivingTreeEntity, and
        // this tree is neither sleeping nor inside the 1 to 59 awaken window.
        return true;
    }

    public boolean isHostile() {
        return this.field_6011.method_12789(IS_HOSTILE);
    }

    public void setHostile(boolean hostile) {
        this.field_6011.method_12778(IS_HOSTILE, hostile);
    }

    public void randomizeHostility() {
        // Draws a random float from field_5974 and compares it with 0.6; for example, 0.42 makes
        // the tree hostile and 0.75 does not.
        setHostile(field_5974.method_43057() < HOSTILE_CHANCE);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // 唤醒进度
        if (isAwakening()) {
            // The awaken counter rises by one per tick while it is inside the window. Starting
            // from 1, it reaches 60 after 59 ticks; on that tick the tree becomes awakened, and
            // isAwakening is false from then on.
            int ticks = getAwakenTicks();
            if (ticks < AWAKEN_ANIMATION_DURATION) {
                setAwakenTicks(ticks + 1);
            }
            if (!isAwakening()) {
                setAwakened(true);
            }
        }

        // 处理安排入睡
        if (scheduledSleepDelay > 0) {
            // A delay of N makes revertToTree run on the (N+1)th tick: for example, 2 goes to 1,
            // then to 0, and the third tick fires. Resetting to -1 makes it fire once. -1 means
            // nothing is scheduled, and other negative values never fire.
            scheduledSleepDelay--;
        } else if (scheduledSleepDelay == 0) {
            scheduledSleepDelay = -1;
            revertToTree();
        }

        // 入睡动画
        if (method_6113()) {
            // The sleep counter advances from 1 to 60, and finishRevertToTree runs on every tick
            // after that. On the client that call returns at once, so only the server places
            // blocks and removes the entity.
            int ticks = getSleepTicks();
            if (ticks < SLEEP_ANIMATION_DURATION) {
                setSleepTicks(ticks + 1);
            } else {
                finishRevertToTree();
            }
        }

        // 客户端从 NBT 加载结构
        if (method_37908().field_9236 && logPositions.isEmpty()) {
            // On the client the lists start empty, so they are filled from the tracked
            // TREE_STRUCTURE. While that compound is still empty, loadStructureFromNbt returns
            // without change and the check repeats on the next tick.
            loadStructureFromNbt();
        }
    }

    // 安排入睡
    public void scheduleSleep(int delayTicks) {
        // Replaces any pending delay; 0 fires on the next tick and -1 cancels.
        this.scheduledSleepDelay = delayTicks;
    }

    // 开始苏醒
    public void startAwakening(class_2338 treePos, String woodType) {
        // originalTreePos is only written to and read from NBT; finishRevertToTree rebuilds at the
        // entity's own position instead.
        this.originalTreePos = treePos;
        this.setWoodType(woodType);

        if (!method_37908().field_9236) {
            // The order matters: destroyTreeAt walks the lists that captureTreeStructure has just
            // filled, so calling it first would remove nothing.
            captureTreeStructure(treePos);
            destroyTreeAt(treePos);
            randomizeHostility(); // 随机是否敌对
        }

        // Setting 1 rather than 0 puts the counter inside the isAwakening window, so tick starts
        // advancing it. This line runs on both sides.
        this.setAwakenTicks(1);
    }

    // 捕获树木结构
    private void captureTreeStructure(class_2338 basePos) {
        class_1937 world = method_37908();
        // Clearing first discards any earlier capture, so only the latest tree is kept.
        logPositions.clear();
        leafPositions.clear();

        Set<class_2338> visitedLogs = new HashSet<>();
        Set<class_2338> visitedLeaves = new HashSet<>();

        // Logs are collected first, because the leaf search starts from each log and must never
        // take a log position as a leaf.
        floodFillLogs(world, basePos, basePos, visitedLogs, 0);

        // 计算树干尺寸
        int trunkHeight = 0;
        // The footprint bounds count only logs in the bottom three layers (relY 0 to 2), so
        // branches higher up do not widen the trunk.
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;

        for (class_2338 logPos : visitedLogs) {
            int relX = logPos.method_10263() - basePos.method_10263();
            int relY = logPos.method_10264() - basePos.method_10264();
            int relZ = logPos.method_10260() - basePos.method_10260();

            if (relY >= 0 && relY <= 2) {
                minX = Math.min(minX, relX);
                maxX = Math.max(maxX, relX);
                minZ = Math.min(minZ, relZ);
                maxZ = Math.max(maxZ, relZ);
            }

            // Height is the highest log in the 3x3 column around the base, plus one. Logs at relY
            // 0 to 5 there give 6, while a log at relX 2 is ignored.
            if (relX >= -1 && relX <= 1 && relZ >= -1 && relZ <= 1 && relY >= 0) {
                trunkHeight = Math.max(trunkHeight, relY + 1);
            }
        }

        // A one-log stump still gets a height of 3.
        setTrunkHeight(Math.max(trunkHeight, 3));

        // If no log sat in the bottom layers, the bounds keep their sentinels and each width is 1.
        // Logs spanning relX 0 to 1 and relZ 0 give widths 2 and 1, so the trunk width is 2;
        // anything wider is capped at 2.
        int widthX = (minX != Integer.MAX_VALUE) ? (maxX - minX + 1) : 1;
        int widthZ = (minZ != Integer.MAX_VALUE) ? (maxZ - minZ + 1) : 1;
        int trunkWidth = Math.max(widthX, widthZ);
        setTrunkWidth(Math.min(trunkWidth, 2));

        // 查找叶子
        for (class_2338 logPos : visitedLogs) {
            // Leaf seeds come from all 26 cells around every log, diagonals included, but each
            // fill then spreads only through the six face neighbours. Because visitedLeaves is
            // shared, a seed already reached by an earlier fill is skipped.
            for (class_2338 neighbor : getNeighbors26(logPos)) {
                if (!visitedLogs.contains(neighbor) && !visitedLeaves.contains(neighbor)) {
                    class_2680 state = world.method_8320(neighbor);
                    if (state.method_26164(class_3481.field_15503)) {
                        floodFillLeaves(world, neighbor, basePos, visitedLogs, visitedLeaves, 0);
                    }
                }
            }
        }

        // 转换为相对坐标
        for (class_2338 pos : visitedLogs) {
            // Offsets are stored relative to basePos, so the same lists can rebuild the tree at
            // any later position.
            logPositions.add(new int[]{
                    pos.method_10263() - basePos.method_10263(),
                    pos.method_10264() - basePos.method_10264(),
                    pos.method_10260() - basePos.method_10260()
            });
        }
        for (class_2338 pos : visitedLeaves) {
            leafPositions.add(new int[]{
                    pos.method_10263() - basePos.method_10263(),
                    pos.method_10264() - basePos.method_10264(),
                    pos.method_10260() - basePos.method_10260()
            });
        }

        // Publishing to TREE_STRUCTURE lets the client and later saves see this capture.
        saveStructureToNbt();
    }

    private void floodFillLogs(class_1937 world, class_2338 current, class_2338 basePos, Set<class_2338> visited, int depth) {
        // A recursive six-way fill with three limits: depth 100, a 7x7 column (|dx| and |dz| at
        // most 3), and heights from -1 to 25 relative to the base. Depth counts recursion steps,
        // not distance from the base.
        if (depth > 100) return;
        if (visited.contains(current)) return;

        int dx = Math.abs(current.method_10263() - basePos.method_10263());
        int dz = Math.abs(current.method_10260() - basePos.method_10260());
        if (dx > 3 || dz > 3) return;

        int dy = current.method_10264() - basePos.method_10264();
        if (dy < -1 || dy > 25) return;

        class_2680 state = world.method_8320(current);
        // Only positions whose block state has the class_3481.field_15475 tag are kept and
        // expanded; any other block ends that branch.
        if (!state.method_26164(class_3481.field_15475)) return;

        // Marking a position before recursing stops loops from revisiting it.
        visited.add(current);
        for (class_2338 neighbor : getNeighbors6(current)) {
            floodFillLogs(world, neighbor, basePos, visited, depth + 1);
        }
    }

    private void floodFillLeaves(class_1937 world, class_2338 current, class_2338 basePos,
                                 Set<class_2338> logs, Set<class_2338> visitedLeaves, int depth) {
        // Uses the same scheme with wider limits: depth 50, |dx| and |dz| at most 6, and heights 0
        // to 30. Positions already in the log set are never taken as leaves.
        if (depth > 50) return;
        if (visitedLeaves.contains(current)) return;
        if (logs.contains(current)) return;

        int dx = Math.abs(current.method_10263() - basePos.method_10263());
        int dz = Math.abs(current.method_10260() - basePos.method_10260());
        if (dx > 6 || dz > 6) return;

        int dy = current.method_10264() - basePos.method_10264();
        if (dy < 0 || dy > 30) return;

        class_2680 state = world.method_8320(current);
        if (!state.method_26164(class_3481.field_15503)) return;

        visitedLeaves.add(current);
        for (class_2338 neighbor : getNeighbors6(current)) {
            floodFillLeaves(world, neighbor, basePos, logs, visitedLeaves, depth + 1);
        }
    }

    private List<class_2338> getNeighbors6(class_2338 pos) {
        // Returns the six face-adjacent positions as a fixed-size list.
        return Arrays.asList(
                pos.method_10084(), pos.method_10074(),
                pos.method_10095(), pos.method_10072(),
                pos.method_10078(), pos.method_10067()
        );
    }

    private List<class_2338> getNeighbors26(class_2338 pos) {
        List<class_2338> neighbors = new ArrayList<>();
        // Visits all 27 cells of the 3x3x3 cube and skips the centre, leaving 26 entries.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    neighbors.add(pos.method_10069(dx, dy, dz));
                }
            }
        }
        return neighbors;
    }

    private void saveStructureToNbt() {
        // Each offset becomes a compound with int keys x, y and z, kept in list order;
        // loadStructureFromNbt reads back the same keys. A new compound is built and set on every
        // call.
        class_2487 structure = new class_2487();

        class_2499 logsList = new class_2499();
        for (int[] pos : logPositions) {
            class_2487 posNbt = new class_2487();
            posNbt.method_10569("x", pos[0]);
            posNbt.method_10569("y", pos[1]);
            posNbt.method_10569("z", pos[2]);
            logsList.add(posNbt);
        }
        structure.method_10566("logs", logsList);

        class_2499 leavesList = new class_2499();
        for (int[] pos : leafPositions) {
            class_2487 posNbt = new class_2487();
            posNbt.method_10569("x", pos[0]);
            posNbt.method_10569("y", pos[1]);
            posNbt.method_10569("z", pos[2]);
            leavesList.add(posNbt);
        }
        structure.method_10566("leaves", leavesList);

        this.field_6011.method_12778(TREE_STRUCTURE, structure);
    }

    private void loadStructureFromNbt() {
        class_2487 structure = this.field_6011.method_12789(TREE_STRUCTURE);
        // An empty compound means nothing has been captured or synced yet, so the current lists
        // are kept.
        if (structure.method_33133()) return;

        // Clearing first makes a reload replace the lists rather than append to them.
        logPositions.clear();
        leafPositions.clear();

        // Type 10 is the NBT compound tag id, so only compound entries are read.
        class_2499 logsList = structure.method_10554("logs", 10);
        for (int i = 0; i < logsList.size(); i++) {
            class_2487 posNbt = logsList.method_10602(i);
            logPositions.add(new int[]{
                    posNbt.method_10550("x"),
                    posNbt.method_10550("y"),
                    posNbt.method_10550("z")
            });
        }

        class_2499 leavesList = structure.method_10554("leaves", 10);
        for (int i = 0; i < leavesList.size(); i++) {
            class_2487 posNbt = leavesList.method_10602(i);
            leafPositions.add(new int[]{
                    posNbt.method_10550("x"),
                    posNbt.method_10550("y"),
                    posNbt.method_10550("z")
            });
        }
    }

    private void destroyTreeAt(class_2338 basePos) {
        class_1937 world = method_37908();
        // Every captured position, logs first and then leaves, is set to the default state of
        // class_2246.field_10124.
        for (int[] pos : logPositions) {
            class_2338 blockPos = basePos.method_10069(pos[0], pos[1], pos[2]);
            world.method_8501(blockPos, class_2246.field_10124.method_9564());
        }
        for (int[] pos : leafPositions) {
            class_2338 blockPos = basePos.method_10069(pos[0], pos[1], pos[2]);
            world.method_8501(blockPos, class_2246.field_10124.method_9564());
        }
    }

    // 变回树
    public void revertToTree() {
        // Runs only on the server. A second call while already sleeping is ignored, so the sleep
        // counter is not restarted.
        if (method_37908().field_9236) return;
        if (method_6113()) return;

        // The sleep count starts at 1, so getSleepProgress is non-zero from the first tick;
        // AWAKENED is cleared at the same time.
        this.setSleeping(true);
        this.setSleepTicks(1);
        this.setAwakened(false);

        this.method_5942().method_6340();
        // Clears the current target with null; from here on, shouldAttackEntity's sleeping check
        // keeps the filtered goals from picking a new one.
        this.method_5980(null);
    }

    private void finishRevertToTree() {
        if (method_37908().field_9236) return;

        class_1937 world = method_37908();
        // Rebuilds at method_24515(), the entity's current block position, so the tree reappears
        // wherever the creature stands.
        class_2338 basePos = method_24515();

        // After a reload the lists may be empty in this instance, so they are first restored from
        // TREE_STRUCTURE.
        if (logPositions.isEmpty()) {
            loadStructureFromNbt();
        }

        class_2680 logState = getLogBlockState(getWoodType());
        class_2680 leafState = getLeafBlockState(getWoodType());

        for (int[] pos : logPositions) {
            class_2338 blockPos = basePos.method_10069(pos[0], pos[1], pos[2]);
            // A block is placed only where the current state passes method_26215 or method_45474;
            // any other block is left alone and keeps its place in the rebuilt tree.
            if (world.method_8320(blockPos).method_26215() || world.method_8320(blockPos).method_45474()) {
                world.method_8501(blockPos, logState);
            }
        }

        for (int[] pos : leafPositions) {
            class_2338 blockPos = basePos.method_10069(pos[0], pos[1], pos[2]);
            if (world.method_8320(blockPos).method_26215() || world.method_8320(blockPos).method_45474()) {
                world.method_8501(blockPos, leafState);
            }
        }

        // Removes this entity once all the blocks are placed.
        this.method_31472();
    }

    // === 睡眠相关 ===

    public boolean method_6113() {
        // Returns the tracked SLEEPING flag, which is set by revertToTree, or by method_5749 from
        // saved data, through setSleeping.
        return this.field_6011.method_12789(SLEEPING);
    }

    public void setSleeping(boolean sleeping) {
        this.field_6011.method_12778(SLEEPING, sleeping);
    }

    public int getSleepTicks() {
        return this.field_6011.method_12789(SLEEP_TICKS);
    }

    public void setSleepTicks(int ticks) {
        this.field_6011.method_12778(SLEEP_TICKS, ticks);
    }

    public float getSleepProgress() {
        // Zero means the animation has not started. For example, 30 ticks gives 0.5, and the
        // result is clamped at 1.
        if (getSleepTicks() == 0) return 0;
        return Math.min(1.0f, getSleepTicks() / (float) SLEEP_ANIMATION_DURATION);
    }

    private class_2680 getLogBlockState(String woodType) {
        // Maps the wood name to a log block's default state; any name outside these nine, oak
        // included, yields class_2246.field_10431.
        return switch (woodType) {
            case "spruce" -> class_2246.field_10037.method_9564();
            case "birch" -> class_2246.field_10511.method_9564();
            case "jungle" -> class_2246.field_10306.method_9564();
            case "acacia" -> class_2246.field_10533.method_9564();
            case "dark_oak" -> class_2246.field_10010.method_9564();
            case "mangrove" -> class_2246.field_37545.method_9564();
            case "cherry" -> class_2246.field_42729.method_9564();
            case "crimson" -> class_2246.field_22118.method_9564();
            case "warped" -> class_2246.field_22111.method_9564();
            default -> class_2246.field_10431.method_9564();
        };
    }

    private class_2680 getLeafBlockState(String woodType) {
        // Mirrors getLogBlockState for leaves, and unmatched names yield class_2246.field_10503.
        return switch (woodType) {
            case "spruce" -> class_2246.field_9988.method_9564();
            case "birch" -> class_2246.field_10539.method_9564();
            case "jungle" -> class_2246.field_10335.method_9564();
            case "acacia" -> class_2246.field_10098.method_9564();
            case "dark_oak" -> class_2246.field_10035.method_9564();
            case "mangrove" -> class_2246.field_37551.method_9564();
            case "cherry" -> class_2246.field_42731.method_9564();
            case "crimson" -> class_2246.field_10541.method_9564();
            case "warped" -> class_2246.field_22115.method_9564();
            default -> class_2246.field_10503.method_9564();
        };
    }

    public List<int[]> getLogPositions() {
        // An empty list is first filled from TREE_STRUCTURE, and then the cached list itself is
        // returned, not a copy.
        if (logPositions.isEmpty()) {
            loadStructureFromNbt();
        }
        return logPositions;
    }

    public List<int[]> getLeafPositions() {
        // Both getters reload the structure, so calling either one refreshes both lists.
        if (leafPositions.isEmpty()) {
            loadStructureFromNbt();
        }
        return leafPositions;
    }

    public int getTrunkHeight() {
        return this.field_6011.method_12789(TRUNK_HEIGHT);
    }

    public void setTrunkHeight(int height) {
        this.field_6011.method_12778(TRUNK_HEIGHT, height);
    }

    public int getTrunkWidth() {
        return this.field_6011.method_12789(TRUNK_WIDTH);
    }

    public void setTrunkWidth(int width) {
        this.field_6011.method_12778(TRUNK_WIDTH, width);
    }

    public boolean isAwakening() {
        // True only for counts 1 to 59, so both 0 (never started) and 60 (finished) give false.
        return getAwakenTicks() > 0 && getAwakenTicks() < AWAKEN_ANIMATION_DURATION;
    }

    public boolean isAwakened() {
        return this.field_6011.method_12789(AWAKENED);
    }

    public void setAwakened(boolean awakened) {
        this.field_6011.method_12778(AWAKENED, awakened);
    }

    public int getAwakenTicks() {
        return this.field_6011.method_12789(AWAKEN_TICKS);
    }

    public void setAwakenTicks(int ticks) {
        this.field_6011.method_12778(AWAKEN_TICKS, ticks);
    }

    public String getWoodType() {
        return this.field_6011.method_12789(WOOD_TYPE);
    }

    public void setWoodType(String woodType) {
        this.field_6011.method_12778(WOOD_TYPE, woodType);
    }

    public float getAwakenProgress() {
        // Same clamped ratio as getSleepProgress; for example, 45 ticks gives 0.75.
        if (getAwakenTicks() == 0) return 0;
        return Math.min(1.0f, getAwakenTicks() / (float) AWAKEN_ANIMATION_DURATION);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Keys written here must match those read in method_5749. The original position is split
        // into three ints and skipped when it is null.
        super.method_5652(nbt);
        nbt.method_10556("Awakened", isAwakened());
        nbt.method_10569("AwakenTicks", getAwakenTicks());
        nbt.method_10556("Sleeping", method_6113());
        nbt.method_10569("SleepTicks", getSleepTicks());
        nbt.method_10569("SleepDelay", scheduledSleepDelay);
        nbt.method_10582("WoodType", getWoodType());
        nbt.method_10569("TrunkHeight", getTrunkHeight());
        nbt.method_10569("TrunkWidth", getTrunkWidth());
        nbt.method_10556("IsHostile", isHostile());
        nbt.method_10566("TreeStructure", this.field_6011.method_12789(TREE_STRUCTURE));
        if (originalTreePos != null) {
            nbt.method_10569("OriginalX", originalTreePos.method_10263());
            nbt.method_10569("OriginalY", originalTreePos.method_10264());
            nbt.method_10569("OriginalZ", originalTreePos.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        // Awakened and AwakenTicks are read without a key check; the other values are read only
        // when their key exists, so otherwise they keep the defaults from method_5693.
        super.method_5749(nbt);
        setAwakened(nbt.method_10577("Awakened"));
        setAwakenTicks(nbt.method_10550("AwakenTicks"));
        if (nbt.method_10545("Sleeping")) setSleeping(nbt.method_10577("Sleeping"));
        if (nbt.method_10545("SleepTicks")) setSleepTicks(nbt.method_10550("SleepTicks"));
        if (nbt.method_10545("SleepDelay")) scheduledSleepDelay = nbt.method_10550("SleepDelay");
        if (nbt.method_10545("WoodType")) setWoodType(nbt.method_10558("WoodType"));
        if (nbt.method_10545("TrunkHeight")) setTrunkHeight(nbt.method_10550("TrunkHeight"));
        if (nbt.method_10545("TrunkWidth")) setTrunkWidth(nbt.method_10550("TrunkWidth"));
        if (nbt.method_10545("IsHostile")) setHostile(nbt.method_10577("IsHostile"));
        if (nbt.method_10545("TreeStructure")) {
            // The compound goes into the tracked value first, and the lists are then rebuilt from
            // it.
            this.field_6011.method_12778(TREE_STRUCTURE, nbt.method_10562("TreeStructure"));
            loadStructureFromNbt();
        }
        // Only OriginalX is checked, and all three coordinates are then read together.
        if (nbt.method_10545("OriginalX")) {
            originalTreePos = new class_2338(
                    nbt.method_10550("OriginalX"),
                    nbt.method_10550("OriginalY"),
                    nbt.method_10550("OriginalZ")
            );
        }
    }

    // 死亡时返还树人苏醒器
    @Override
    protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {
        // After the parent's handling, one stack of RallaTroMod.TREE_WAKER_ITEM is spawned at
        // the entity's coordinates, on the server only.
        super.method_16077(damageSource, causedByPlayer);
        if (!method_37908().field_9236) {
            class_1799 wand = new class_1799(RallaTroMod.TREE_WAKER_ITEM);
            class_1542 itemEntity = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), wand);
            method_37908().method_8649(itemEntity);
        }
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        // Returns false for every distanceSquared.
        return false;
    }
}
