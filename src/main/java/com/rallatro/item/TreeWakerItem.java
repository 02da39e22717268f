/*
 * Turns trees into living tree entities and back. Using it on a log walks down the log column to
 * find the tree's base and checks what that base stands on. The server then spawns a
 * LivingTreeEntity centred on the base, starts its awakening with a wood type taken from the
 * clicked block's name, and plays a sound. Using it on an existing LivingTreeEntity calls
 * revertToTree on the server instead. The client side only shows hint messages and returns
 * results.
 */
package com.rallatro.item;

import com.rallatro.RallaTroMod;
import com.rallatro.entity.LivingTreeEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

public class TreeWakerItem extends class_1792 {
    
    public TreeWakerItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // Only LivingTreeEntity targets are handled; any other entity falls through to the result
        // returned at the end.
        if (entity instanceof LivingTreeEntity livingTree) {
            class_1937 world = entity.method_37908();
            if (!world.field_9236) {
                // Revert the living tree back to a normal tree
                livingTree.revertToTree();
                
                // Play a sound effect
                world.method_8396(null, entity.method_24515(), class_3417.field_14718, class_3419.field_15245, 1.0F, 0.8F);
            }
            // Both sides return through the same call, with the side flag passed in, but the
            // revert and the sound ran only on the server branch above.
            return class_1269.method_29236(world.field_9236);
        }
        return class_1269.field_5811;
    }
    
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clickedPos = context.method_8037();
        class_2680 clickedState = world.method_8320(clickedPos);
        class_1657 player = context.method_8036();
        
        // Check if the player clicked on a log block
        if (!clickedState.method_26164(class_3481.field_15475)) {
            // Hints are sent only on the client and only when a player is present; the server
            // takes the same path without a message.
            if (player != null && world.field_9236) {
                player.method_7353(class_2561.method_43470("Right-click on a tree log to awaken it!"), true);
            }
            return class_1269.field_5811;
        }
        
        // Find the base of the tree (lowest log in the column below this one)
        class_2338 treeBase = findTreeBase(world, clickedPos);
        if (treeBase == null) {
            if (player != null && world.field_9236) {
                player.method_7353(class_2561.method_43470("This doesn't seem to be a valid tree..."), true);
            }
            // Unlike the non-log case above, a log column that fails the ground check returns a
            // different result.
            return class_1269.field_5814;
        }
        
        // Start the awakening process on the server
        if (!world.field_9236) {
            String woodType = getWoodType(clickedState);
            
            // Create the living tree entity
            LivingTreeEntity livingTree = new LivingTreeEntity(RallaTroMod.LIVING_TREE_ENTITY_TYPE, world);
            // Adding 0.5 to x and z centres the entity on the base block, with its feet at the
            // base block's y.
            livingTree.method_5814(treeBase.method_10263() + 0.5, treeBase.method_10264(), treeBase.method_10260() + 0.5);
            livingTree.startAwakening(treeBase, woodType);
            world.method_8649(livingTree);
            
            // Play a sound effect
            world.method_8396(null, treeBase, class_3417.field_38067, class_3419.field_15251, 1.0F, 0.5F);
        }
        
        return class_1269.method_29236(world.field_9236);
    }
    
    private class_2338 findTreeBase(class_1937 world, class_2338 startPos) {
        class_2338 current = startPos;
        // Steps down one block at a time while the block below is a log, stopping at the world's
        // lowest y. For example, clicking a log at y=70 with logs at 69 and 68 and a non-log at 67
        // leaves current at y=68.
        while (current.method_10264() > world.method_31607()) {
            class_2338 below = current.method_10074();
            class_2680 state = world.method_8320(below);
            if (!state.method_26164(class_3481.field_15475)) {
                break;
            }
            current = below;
        }
        
        // Check the block the lowest log stands on
        class_2680 groundState = world.method_8320(current.method_10074());
        // The lowest log must stand on a block in one of these two tags; otherwise the column is
        // not treated as a tree and null is returned.
        if (!groundState.method_26164(class_3481.field_29822) && !groundState.method_26164(class_3481.field_15466)) {
            return null;
        }
        
        return current;
    }
    
    private String getWoodType(class_2680 state) {
        // Matches substrings of the lowercased block key, the first match wins, and a log that
        // matches none of the names falls back to "oak".
        String blockName = state.method_26204().method_9539().toLowerCase();
        
        // "dark_oak" must be checked before "oak", which it contains
        if (blockName.contains("dark_oak")) return "dark_oak";
        if (blockName.contains("oak")) return "oak";
        if (blockName.contains("spruce")) return "spruce";
        if (blockName.contains("birch")) return "birch";
        if (blockName.contains("jungle")) return "jungle";
        if (blockName.contains("acacia")) return "acacia";
        if (blockName.contains("mangrove")) return "mangrove";
        if (blockName.contains("cherry")) return "cherry";
        if (blockName.contains("crimson")) return "crimson";
        if (blockName.contains("warped")) return "warped";
        
        return "oak";
    }
}
