// Stand-in for Forge's client events (not the real library).
package net.minecraftforge.client.event

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Camera
import net.minecraft.client.KeyMapping
import net.minecraftforge.eventbus.api.Event

class RenderLevelStageEvent(val stage: Stage, val camera: Camera, val poseStack: PoseStack, val partialTick: Float) : Event() {
    /**
     * Only four stages here; Forge also defines AFTER_SOLID_BLOCKS and others.
     */
    enum class Stage { AFTER_SKY, AFTER_ENTITIES, AFTER_PARTICLES, AFTER_LEVEL }
}

class RegisterKeyMappingsEvent : Event() {
    fun register(key: KeyMapping) {
        KeyMapping.registered += key
    }
}
