/*
 * Draws a tree creature out of real block models. The trunk and canopy come from the entity's
 * stored log and leaf positions, or from a small default tree when both lists are empty, and eyes,
 * branch arms and root legs appear in stages as an awaken progress value rises. method_3936 works
 * out that progress once per frame, blending between ticks with tickDelta, and passes it with the
 * limb-swing values to the body, eye, arm and leg helpers. All helpers draw on the same matrices
 * under the body yaw and the stand-up lift. Eyes show above 0.1, arms from 0.2, and legs and the
 * lift from 0.5.
 */
package com.rallatro.client.render;

import com.rallatro.RallaTroMod;
import com.rallatro.entity.LivingTreeEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * 生命之树完整实体渲染器
 * 渲染树干、眼睛、手臂、腿部和根须
 */
@Environment(EnvType.CLIENT)
public class LivingTreeEntityRenderer extends class_897<LivingTreeEntity> {

    /**
     * Only returned from method_3931; every visible part is drawn from block states, not from this
     * texture.
     */
    private static final class_2960 TEXTURE = RallaTroMod.id("textures/entity/living_tree.png");
    private final class_776 blockRenderManager;

    public LivingTreeEntityRenderer(class_5617.class_5618 context) {
        super(context);
        // Fetched once here and reused for every block drawn by the helpers below.
        this.blockRenderManager = class_310.method_1551().method_1541();
    }

    @Override
    public void method_3936(LivingTreeEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // 应用实体朝向
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        // Applied first, before any helper runs, so trunk, eyes, arms and legs all turn together;
        // bodyYaw is blended between field_6220 and field_6283 by tickDelta.
        matrices.method_22907(class_7833.field_40715.rotationDegrees(bodyYaw));

        // 获取觉醒进度
        float awakenProgress = entity.getAwakenProgress();
        if (entity.isAwakening()) {
            // Blends between the previous tick's fraction and the current one; with 10 awaken
            // ticks and tickDelta 0.5 the value sits halfway between 9 and 10 over the duration,
            // and Math.max stops tick 0 from giving a negative start.
            awakenProgress = class_3532.method_16439(tickDelta,
                    Math.max(0, entity.getAwakenTicks() - 1) / (float) LivingTreeEntity.AWAKEN_ANIMATION_DURATION,
                    entity.getAwakenTicks() / (float) LivingTreeEntity.AWAKEN_ANIMATION_DURATION);
        }

        // 睡眠时降低觉醒进度
        if (entity.method_6113()) {
            float sleepProgress = class_3532.method_16439(tickDelta,
                    Math.max(0, entity.getSleepTicks() - 1) / (float) LivingTreeEntity.SLEEP_ANIMATION_DURATION,
                    entity.getSleepTicks() / (float) LivingTreeEntity.SLEEP_ANIMATION_DURATION);
            // This runs after the awakening branch, so sleep wins when both flags hold; a sleep
            // fraction of 0.75 gives 0.25, which hides the legs (below 0.5) but keeps the arms and
            // eyes.
            awakenProgress = 1.0f - sleepProgress;
        }

        // 获取方块状态
        class_2680 logState = getLogBlockState(entity.getWoodType());
        class_2680 leafState = getLeafBlockState(entity.getWoodType());

        // 计算动画参数
        int trunkHeight = entity.getTrunkHeight();
        int trunkWidth = entity.getTrunkWidth();
        // Leg height in blocks equals the trunk width, so a width-2 tree gets 2.0.
        float legHeight = 1.0f * trunkWidth;

        // 觉醒时进行"站立"动画
        if (awakenProgress > 0.5f) {
            // Maps progress 0.5..1.0 onto 0..1, the same formula renderLegs uses; at 0.75 the
            // whole model, trunk included, is raised by half of legHeight.
            float legProgress = Math.min(1.0f, (awakenProgress - 0.5f) * 2.0f);
            matrices.method_46416(0, legHeight * legProgress, 0);
        }

        // 肢体摆动参数（睡眠时不摆动）
        float limbSwing = entity.field_42108.method_48572(tickDelta);
        // Forced to 0 while sleeping, which cancels every walk term in arms and legs and leaves
        // only the idle motion.
        float limbSwingAmount = entity.method_6113() ? 0 : entity.field_42108.method_48570(tickDelta);

        // 渲染完整的树样式结构
        renderTreeBody(matrices, vertexConsumers, light, logState, leafState, entity, awakenProgress, tickDelta);
        renderEyes(matrices, vertexConsumers, awakenProgress, trunkHeight, trunkWidth, entity, tickDelta);
        renderArms(matrices, vertexConsumers, light, logState, awakenProgress, entity, tickDelta, trunkHeight, trunkWidth, limbSwing, limbSwingAmount);
        renderLegs(matrices, vertexConsumers, light, logState, awakenProgress, entity, tickDelta, legHeight, trunkWidth, limbSwing, limbSwingAmount);

        // Closes the method_22903 at the top, so the yaw and lift do not reach the super call.
        matrices.method_22909();

        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * 渲染树的主体结构（基于真实的树方块）
     */
    private void renderTreeBody(class_4587 matrices, class_4597 vertexConsumers,
                                int light, class_2680 logState, class_2680 leafState,
                                LivingTreeEntity entity, float awakenProgress, float tickDelta) {
        matrices.method_22903();

        List<int[]> logs = entity.getLogPositions();
        List<int[]> leaves = entity.getLeafPositions();
        // Tick count plus the partial tick; it drives every idle sine wave in this helper.
        float time = entity.field_6012 + tickDelta;

        // 节律摇摆效果（觉醒后）
        float bodySwayX = 0;
        float bodySwayZ = 0;
        // Sway only once fully awakened, not while awakening is still under way.
        if (entity.isAwakened()) {
            bodySwayX = class_3532.method_15374(time * 0.05f) * 0.02f;
            bodySwayZ = class_3532.method_15362(time * 0.04f) * 0.015f;
        }

        // The default tree is used only when both lists are empty; if just one is empty, the other
        // is still drawn from its positions.
        if (logs.isEmpty() && leaves.isEmpty()) {
            // 默认渲染：简单的树干和树冠
            renderDefaultTree(matrices, vertexConsumers, light, logState, leafState, entity.getTrunkHeight());
        } else {
            // 渲染树干方块（歪斜程度随高度增加）
            for (int[] pos : logs) {
                matrices.method_22903();
                // Sway grows with block height, and negative y is clamped to 0 so low blocks stay
                // still; at y=5 the factor is 0.5, giving at most 0.01 block of X sway.
                float heightFactor = Math.max(0, pos[1]) * 0.1f;
                // The -0.5 on x and z centres the unit block on the position; y gets no offset, so
                // each block sits on its layer.
                matrices.method_22904(pos[0] - 0.5 + bodySwayX * heightFactor,
                        pos[1],
                        pos[2] - 0.5 + bodySwayZ * heightFactor);
                blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
                matrices.method_22909();
            }

            // 渲染树叶方块（更强的摇摆效果）
            for (int[] pos : leaves) {
                matrices.method_22903();
                // Leaves use 0.15 per layer instead of 0.1, so at y=5 they sway with factor 0.75
                // against 0.5 for logs.
                float heightFactor = Math.max(0, pos[1]) * 0.15f;
                // 树叶抖动效果
                float leafRustle = class_3532.method_15374(time * 0.1f + pos[0] * 0.5f + pos[2] * 0.5f) * 0.03f;
                matrices.method_22904(pos[0] - 0.5 + bodySwayX * heightFactor + leafRustle,
                        pos[1],
                        pos[2] - 0.5 + bodySwayZ * heightFactor + leafRustle * 0.5f);
                blockRenderManager.method_3353(leafState, matrices, vertexConsumers, light, class_4608.field_21444);
                matrices.method_22909();
            }
        }

        matrices.method_22909();
    }

    /**
     * 渲染默认树样式
     */
    private void renderDefaultTree(class_4587 matrices, class_4597 vertexConsumers,
                                   int light, class_2680 logState, class_2680 leafState, int trunkHeight) {
        // 树干
        for (int y = 0; y < trunkHeight; y++) {
            // A column of trunkHeight logs from y=0; a height of 0 or less draws no logs, but the
            // canopy is still placed at that height.
            matrices.method_22903();
            matrices.method_22904(-0.5, y, -0.5);
            blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }

        // 树冠（十字形 + 顶部）
        int[][] defaultLeaves = {
            {0, trunkHeight, 0}, {1, trunkHeight, 0}, {-1, trunkHeight, 0},
            {0, trunkHeight, 1}, {0, trunkHeight, -1},
            {0, trunkHeight + 1, 0}
        };
        
        // Five leaves in a plus shape sit right on top of the trunk, with one more above the
        // centre; a height of 4 puts them at y 4 and 5.
        for (int[] pos : defaultLeaves) {
            matrices.method_22903();
            matrices.method_22904(pos[0] - 0.5, pos[1], pos[2] - 0.5);
            blockRenderManager.method_3353(leafState, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }
    }

    /**
     * 渲染眼睛
     */
    private void renderEyes(class_4587 matrices, class_4597 vertexConsumers,
                           float awakenProgress, int trunkHeight, int trunkWidth, 
                           LivingTreeEntity entity, float tickDelta) {
        // Eyes stay hidden up to 0.1.
        if (awakenProgress <= 0.1f) return;

        // The openness computed next ramps from 0 at progress 0.1 to 1 at 0.5; for example, 0.3
        // gives 0.5.
        float time = entity.field_6012 + tickDelta;

        // 眼睛睁开的动画
        float eyeOpenness = Math.min(1.0f, (awakenProgress - 0.1f) * 2.5f);
        
        // 眨眼效果（觉醒后）
        if (entity.isAwakened()) {
            // 两个不同周期的眨眼叠加
            float blinkCycle1 = time % 60;
            // The second cycle is 80 ticks long and shifted by 25, so the two blink windows rarely
            // line up.
            float blinkCycle2 = (time + 25) % 80;
            
            // A blink takes the last 6 ticks of each 60: openness drops to 0 at mid-phase and
            // rises back. At cycle 55.5 the phase is 0.25, which gives a factor of 0.5. The second
            // cycle is checked only when the first is not blinking.
            if (blinkCycle1 > 54) {
                float blinkPhase = (blinkCycle1 - 54) / 6.0f;
                if (blinkPhase < 0.5f) {
                    eyeOpenness *= (1.0f - blinkPhase * 2.0f);
                } else {
                    eyeOpenness *= (blinkPhase - 0.5f) * 2.0f;
                }
            } else if (blinkCycle2 > 76) {
                // Same shape as the first blink, but squeezed into 4 ticks.
                float blinkPhase = (blinkCycle2 - 76) / 4.0f;
                if (blinkPhase < 0.5f) {
                    eyeOpenness *= (1.0f - blinkPhase * 2.0f);
                } else {
                    eyeOpenness *= (blinkPhase - 0.5f) * 2.0f;
                }
            }
        }
        
        // Skips drawing when the eyes are nearly shut instead of rendering a sliver.
        if (eyeOpenness < 0.02f) return;

        // The default state of class_2246.field_10002 is the block used for both eyes.
        class_2680 eyeBlock = class_2246.field_10002.method_9564();
        
        // 眼睛位置计算
        float eyeY = 1.5f;
        // Trunks taller than 4 get eyes at 2.0 and trunks of 3 or less at 1.0, so exactly 4 keeps
        // 1.5.
        if (trunkHeight > 4) eyeY = 2.0f;
        else if (trunkHeight <= 3) eyeY = 1.0f;
        
        // Only width 2 gets the 0.5 shift; every other width uses 0.
        float centerOffset = (trunkWidth == 2) ? 0.5f : 0;
        // The trunk block spans -0.5..0.5 after centring, so 0.52 puts the eyes just in front of
        // its face; width 2 moves them to 1.02.
        float eyeZ = 0.52f + centerOffset;
        float eyeSpacing = 0.18f * trunkWidth;
        float eyeWidth = 0.12f * trunkWidth;
        // Height scales with openness, so a blink flattens the eye vertically; at width 1 and
        // openness 0.5 it is 0.05.
        float eyeHeight = 0.1f * eyeOpenness * trunkWidth;
        float eyeDepth = 0.05f;

        // 左眼（全亮度渲染）
        matrices.method_22903();
        matrices.method_46416(-eyeSpacing + centerOffset, eyeY, eyeZ);
        matrices.method_22905(eyeWidth, eyeHeight, eyeDepth);
        // Applied after scaling, so the shift is in scaled units and centres the shrunken block on
        // the eye point.
        matrices.method_22904(-0.5, -0.5, -0.5);
        // 0xF000F0 replaces the light value, matching the full-brightness intent noted above.
        blockRenderManager.method_3353(eyeBlock, matrices, vertexConsumers, 0xF000F0, class_4608.field_21444);
        matrices.method_22909();
        
        // 右眼
        matrices.method_22903();
        matrices.method_46416(eyeSpacing + centerOffset, eyeY, eyeZ);
        matrices.method_22905(eyeWidth, eyeHeight, eyeDepth);
        matrices.method_22904(-0.5, -0.5, -0.5);
        blockRenderManager.method_3353(eyeBlock, matrices, vertexConsumers, 0xF000F0, class_4608.field_21444);
        matrices.method_22909();
    }

    /**
     * 渲染手臂
     */
    private void renderArms(class_4587 matrices, class_4597 vertexConsumers,
                           int light, class_2680 logState, float awakenProgress,
                           LivingTreeEntity entity, float tickDelta, int trunkHeight, int trunkWidth,
                           float limbSwing, float limbSwingAmount) {
        // Arms are hidden below 0.2.
        if (awakenProgress < 0.2f) return;

        // Grows over progress 0.2..0.6; at 0.4 arms are half grown, and from 0.6 on they are full.
        float armProgress = Math.min(1.0f, (awakenProgress - 0.2f) / 0.4f);
        float time = entity.field_6012 + tickDelta;

        // 手臂摆动动画
        float idleSwingRight = class_3532.method_15374(time * 0.06f) * 8.0f + class_3532.method_15374(time * 0.09f) * 4.0f;
        // The left arm uses a 1.5 phase shift and a cosine term, so idle motion is not a mirror of
        // the right.
        float idleSwingLeft = class_3532.method_15374(time * 0.06f + 1.5f) * 8.0f + class_3532.method_15362(time * 0.08f) * 4.0f;

        float walkSwingRight = class_3532.method_15362(limbSwing * 1.2f) * 70.0f * limbSwingAmount;
        // Adding π puts the left arm opposite the right; the amplitude is 70 degrees times
        // limbSwingAmount.
        float walkSwingLeft = class_3532.method_15362(limbSwing * 1.2f + (float)Math.PI) * 70.0f * limbSwingAmount;

        // 攻击动画
        float attackSwing = 0;
        // sin(p·π) scaled by 70 peaks at 70 degrees when swing progress is 0.5; it is subtracted
        // from the right arm and added to the left.
        if (entity.field_6252) {
            float swingProgress = entity.method_6055(tickDelta);
            attackSwing = class_3532.method_15374(swingProgress * (float)Math.PI) * 70.0f;
        }

        // 手臂位置
        float centerOffset = (trunkWidth == 2) ? 0.5f : 0;
        // Shoulder height is capped at 2.3; a trunk of height 2 gives 1.3.
        float armY = Math.min(trunkHeight - 1, 2) + 0.3f;
        // The shoulder's distance from centre is 0.55 at width 1 and 1.05 at width 2; the right
        // arm gets +75 and the left -75 as its base angle below.
        float armOffset = 0.55f + (trunkWidth - 1) * 0.5f;

        // 右臂：基础角 +75°
        renderBranchArm(matrices, vertexConsumers, light, logState, armProgress, time,
                       armOffset + centerOffset, armY, centerOffset, 75, idleSwingRight + walkSwingRight - attackSwing,
                       trunkWidth, true);

        // 左臂：基础角 -75°
        renderBranchArm(matrices, vertexConsumers, light, logState, armProgress, time,
                       -armOffset + centerOffset, armY, centerOffset, -75, idleSwingLeft + walkSwingLeft + attackSwing,
                       trunkWidth, false);
    }

    /**
     * 渲染树枝手臂
     */
    private void renderBranchArm(class_4587 matrices, class_4597 vertexConsumers,
                                int light, class_2680 logState, float armProgress, float time,
                                float x, float y, float z, float baseRot, float swingRot,
                                int trunkWidth, boolean isRight) {
        matrices.method_22903();
        // z here is the centreOffset passed in, so the shoulders line up with the eyes' shift.
        matrices.method_46416(x, y, z);

        // 基础角度绕 Z 轴：baseRot - baseRot * armProgress，当 progress=1 时为 0
        // 右臂 +75°，左臂 -75°
        matrices.method_22907(class_7833.field_40718.rotationDegrees(baseRot - baseRot * armProgress));
        // Order matters: the base angle folds the arm out by baseRot·(1−progress) around Z, giving
        // 37.5 degrees at progress 0.5 for the right arm, then swing and a slight ±5 degree sway
        // follow.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(swingRot));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_15374(time * 0.04f) * 5.0f));

        // --- 第一节：上臂 (Y 方向，-Y 是末端) ---
        float upperArmLength = 0.7f * armProgress * trunkWidth;
        // Thickness does not depend on armProgress; only length grows, for example 0.7 at width 1
        // when fully grown.
        float upperArmThickness = 0.3f * trunkWidth;

        matrices.method_22903();
        // Scale then shift by -1 in Y, so the block runs from the pivot down to -length and hangs
        // from the shoulder.
        matrices.method_22905(upperArmThickness, upperArmLength, upperArmThickness);
        matrices.method_22904(-0.5, -1.0, -0.5);
        blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();

        // --- 第二节：前臂 (向下移动，起始于上臂末端 -Y) ---
        matrices.method_46416(0, -upperArmLength, 0);

        // The translate just above sits outside any inner pair, so the forearm pivots at the end
        // of the upper arm; the elbow bends between 15 and 35 degrees.
        float elbowBend = 25.0f + class_3532.method_15374(time * 0.08f) * 10.0f;
        matrices.method_22907(class_7833.field_40713.rotationDegrees(elbowBend));
        // The sign follows the side, so both forearms turn outward.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(isRight ? 15 : -15));

        float forearmLength = 0.6f * armProgress * trunkWidth;
        // The forearm is thinner than the upper arm (0.22 vs 0.3 per width) and 0.6 long per width
        // at full growth.
        float forearmThickness = 0.22f * trunkWidth;

        matrices.method_22903();
        matrices.method_22905(forearmThickness, forearmLength, forearmThickness);
        matrices.method_22904(-0.5, -1.0, -0.5);
        blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();

        // --- 第三节：爪子 ---
        matrices.method_46416(0, -forearmLength, 0);

        float fingerLength = 0.35f * armProgress * trunkWidth;
        // Finger length scales with armProgress; thickness does not.
        float fingerThickness = 0.1f * trunkWidth;

        // 3根手指，扇形分布
        float fingerSpread = 20.0f + class_3532.method_15374(time * 0.1f) * 5.0f;
        for (int i = 0; i < 3; i++) {
            matrices.method_22903();
            // i = 0, 1, 2 gives −spread, 0 and +spread, where spread moves between 15 and 25
            // degrees.
            float spreadAngle = (i - 1) * fingerSpread;
            matrices.method_22907(class_7833.field_40718.rotationDegrees(spreadAngle));
            // Each finger's curl is offset in phase by i, so they twitch separately.
            matrices.method_22907(class_7833.field_40713.rotationDegrees(10.0f + class_3532.method_15374(time * 0.12f + i) * 8.0f));

            matrices.method_22905(fingerThickness, fingerLength, fingerThickness);
            matrices.method_22904(-0.5, -1.0, -0.5);
            blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }

        // 拇指（稍微弯曲一个角度）
        matrices.method_22903();
        // The thumb bends the other way from the fingers and is 70 percent of finger length.
        matrices.method_22907(class_7833.field_40713.rotationDegrees(-30.0f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(isRight ? 40 : -40));
        matrices.method_22905(fingerThickness, fingerLength * 0.7f, fingerThickness);
        matrices.method_22904(-0.5, -1.0, -0.5);
        blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();

        // Closes the method_22903 at the start of this helper, dropping the translations built up
        // along the arm before the other arm is drawn.
        matrices.method_22909();
    }

    /**
     * 渲染腿部/根须
     */
    private void renderLegs(class_4587 matrices, class_4597 vertexConsumers,
                           int light, class_2680 logState, float awakenProgress,
                           LivingTreeEntity entity, float tickDelta, float legHeight, int trunkWidth,
                           float limbSwing, float limbSwingAmount) {
        // Legs appear only from 0.5, the same point where method_3936 starts the lift.
        if (awakenProgress < 0.5f) return;

        float legProgress = Math.min(1.0f, (awakenProgress - 0.5f) * 2.0f);
        float time = entity.field_6012 + tickDelta;

        // 根须摆动（待机晃动 + 行走动画）
        float idleShiftRight = class_3532.method_15374(time * 0.05f) * 3.0f;
        // The π offset puts the left root's idle drift opposite the right's.
        float idleShiftLeft = class_3532.method_15374(time * 0.05f + (float)Math.PI) * 3.0f;

        float walkAngleRight = class_3532.method_15362(limbSwing * 1.2f) * 65.0f * limbSwingAmount + idleShiftRight;
        // Walk swing is 65 degrees times limbSwingAmount, with the ±3 degree idle drift added on
        // top; when sleeping only the drift remains.
        float walkAngleLeft = class_3532.method_15362(limbSwing * 1.2f + (float)Math.PI) * 65.0f * limbSwingAmount + idleShiftLeft;

        // 腿部位置
        float centerOffset = (trunkWidth == 2) ? 0.5f : 0;
        // Half-spacing is 0.25 at width 1 and 0.5 at width 2, so a width-2 tree places legs at 1.0
        // and 0.0 after the 0.5 centre shift.
        float legSpacing = 0.25f + (trunkWidth - 1) * 0.25f;

        // 渲染两条树根腿
        renderRootLeg(matrices, vertexConsumers, light, logState, legProgress, legHeight, time,
                     legSpacing + centerOffset, centerOffset, walkAngleRight, trunkWidth, true);
        // Same call as the right leg, with mirrored x and the opposite-phase angle.
        renderRootLeg(matrices, vertexConsumers, light, logState, legProgress, legHeight, time,
                     -legSpacing + centerOffset, centerOffset, walkAngleLeft, trunkWidth, false);
    }

    /**
     * 渲染树根腿
     */
    private void renderRootLeg(class_4587 matrices, class_4597 vertexConsumers,
                              int light, class_2680 logState, float legProgress, float legHeight, float time,
                              float x, float z, float walkAngle, int trunkWidth, boolean isRight) {
        matrices.method_22903();
        // The pivot is at y=0 of the lifted frame, so the roots hang down into the gap the lift
        // opened.
        matrices.method_46416(x, 0, z);
        
        // The walk angle comes before the small ±2 degree sway, so the sway turns with the swung
        // leg.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(walkAngle));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(time * 0.03f) * 2.0f));
        
        // 大腿（根须主干）
        float upperLegLength = 0.6f * legHeight * legProgress;
        // For legHeight 2 at full progress the thigh is 1.2 long and 0.35 per width thick.
        float upperLegThickness = 0.35f * trunkWidth;
        
        matrices.method_22903();
        matrices.method_22905(upperLegThickness, upperLegLength, upperLegThickness);
        // Same downward-hanging trick as the arms: after scaling, the shift makes the block end at
        // -length.
        matrices.method_22904(-0.5, -1.0, -0.5);
        blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
        
        // 小腿（分支）
        matrices.method_46416(0, -upperLegLength, 0);
        
        // The knee bends back between 15 and 25 degrees, using the negative angle on the next
        // line.
        float kneeBend = 20.0f + class_3532.method_15374(time * 0.07f) * 5.0f;
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-kneeBend));
        
        // The shin is 0.5 of legHeight, so 1.0 for legHeight 2 when fully grown.
        float lowerLegLength = 0.5f * legHeight * legProgress;
        float lowerLegThickness = 0.25f * trunkWidth;
        
        matrices.method_22903();
        matrices.method_22905(lowerLegThickness, lowerLegLength, lowerLegThickness);
        matrices.method_22904(-0.5, -1.0, -0.5);
        blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
        
        // 脚趾（三根，扇形展开）
        matrices.method_46416(0, -lowerLegLength, 0);
        // Toes scale with width and progress, not with legHeight.
        float toeLength = 0.25f * legProgress * trunkWidth;
        float toeThickness = 0.12f * trunkWidth;
        
        for (int i = 0; i < 3; i++) {
            matrices.method_22903();
            // Fixed fan of -25, 0 and +25 degrees for the three toes.
            float spreadAngle = (i - 1) * 25.0f;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spreadAngle));
            // Toes tilt 55 to 65 degrees outward from the shin, each with its own phase.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(60.0f + class_3532.method_15374(time * 0.1f + i) * 5.0f));
            
            matrices.method_22905(toeThickness, toeLength, toeThickness);
            matrices.method_22904(-0.5, -1.0, -0.5);
            blockRenderManager.method_3353(logState, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }
        
        // Closes the method_22903 at the start of this helper, so the second leg starts from the
        // same frame.
        matrices.method_22909();
    }

    /**
     * 根据木材类型获取原木方块状态
     */
    private class_2680 getLogBlockState(String woodType) {
        // Matches exact strings only; any other value uses the default, and a null woodType throws
        // NullPointerException in a string switch.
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

    /**
     * 根据木材类型获取树叶方块状态
     */
    private class_2680 getLeafBlockState(String woodType) {
        // Uses the same keys as getLogBlockState, so leaves and logs always come from the same
        // wood type, with both falling back to their defaults together.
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

    @Override
    public class_2960 method_3931(LivingTreeEntity entity) {
        // Same texture for every entity, whatever its wood type.
        return TEXTURE;
    }
}
