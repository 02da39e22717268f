/*
 * Client-only entry point that binds the living tree entity type to its renderer, so clients can
 * draw the trees the server spawns.
 */
package com.rallatro.client;

import com.rallatro.RallaTroMod;
import com.rallatro.client.render.LivingTreeEntityRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class RallaTroModClient implements ClientModInitializer {

    /**
     * Reading the static type field triggers the main mod class's registration first.
     */
    @Override
    public void onInitializeClient() {
        // Register entity renderer
        EntityRendererRegistry.register(RallaTroMod.LIVING_TREE_ENTITY_TYPE,
            LivingTreeEntityRenderer::new);
    }
}
