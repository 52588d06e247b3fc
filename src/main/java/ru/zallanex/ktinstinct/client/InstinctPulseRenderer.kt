/*
 * Client-side effect that draws fading, expanding translucent spheres. addWave queues a wave at a
 * world position, the client tick ages every queued wave by one tick and drops it at its lifetime,
 * and the level render draws each remaining wave with a radius and fade taken from its age plus
 * the partial tick. activeWaves is the only state and is shared by all three paths.
 */
package ru.zallanex.ktinstinct.client

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.blaze3d.vertex.VertexFormat

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import net.minecraft.client.Camera
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.RenderLevelStageEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

import org.joml.Vector3f

@Mod.EventBusSubscriber(modid = "ktinstinct", value = [Dist.CLIENT])
object InstinctPulseRenderer {

    // Волна пульса: расходится сферой и исчезает за 3 секунды
    data class ActiveWave(
        val origin: Vec3,
        var ageTicks: Float = 0f,
        val maxAgeTicks: Float = 60f, // 3 секунды
        val maxRadius: Float = 50f // Вырастает на ~50 блоков
    )

    /**
     * Copy-on-write iteration walks a snapshot, so the remove inside the tick loop and adds
     * arriving mid-frame cannot break a running loop.
     */
    private val activeWaves = CopyOnWriteArrayList<ActiveWave>()

    fun addWave(x: Double, y: Double, z: Double) {
        /**
         * A new wave takes the defaults: 60 ticks of life and a final radius of 50.
         */
        activeWaves.add(ActiveWave(Vec3(x, y, z)))
    }

    @SubscribeEvent
    fun onClientTick(e: TickEvent.ClientTickEvent) {
        // Tick events fire in two phases, so filtering to END ages each wave exactly once per
        // client tick.
        if (e.phase != TickEvent.Phase.END) return

        for (wave in activeWaves) {
            wave.ageTicks++
            if (wave.ageTicks >= wave.maxAgeTicks) {
                // A wave is removed once its age reaches 60, so a rendered wave's age plus a
                // partial tick below 1 keeps progress under 1.
                activeWaves.remove(wave)
            }
        }
    }

    @SubscribeEvent
    fun onRenderLevel(event: RenderLevelStageEvent) {
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_LEVEL) return
        // Returns before the pose stack or render state is touched, so nothing needs restoring.
        if (activeWaves.isEmpty()) return

        val camera: Camera = event.camera
        val cameraPos = camera.m_90583_()

        val poseStack = event.poseStack
        poseStack.m_85836_()

        // Сдвиг на полблока по направлению взгляда, если камера не от третьего лица
        val look: Vector3f = camera.m_253058_()
        val offsetX = if (camera.m_90594_()) 0.0 else look.x * 0.5
        val offsetY = if (camera.m_90594_()) 0.0 else look.y * 0.5
        val offsetZ = if (camera.m_90594_()) 0.0 else look.z * 0.5
        // Vertices are emitted in world coordinates, so subtracting the camera position turns them
        // into camera-relative ones.
        poseStack.m_85837_(-cameraPos.f_82479_ + offsetX, -cameraPos.f_82480_ + offsetY, -cameraPos.f_82481_ + offsetZ)

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        // With culling off, both faces of each quad are drawn, so a camera inside the sphere still
        // sees it.
        RenderSystem.disableCull()
        RenderSystem.depthMask(false) // Отключаем запись в буфер глубины, чтобы волна не перекрывала то, что за ней

        RenderSystem.setShader(GameRenderer::m_172811_)

        val tessellator = Tesselator.m_85913_()
        val buffer: BufferBuilder = tessellator.m_85915_()

        for (wave in activeWaves) {
            // Example: age 30 and partial tick 0.5 give progress 30.5/60 ≈ 0.508, alpha 0.25 ×
            // 0.492² ≈ 0.061 and radius ≈ 25.4.
            val progress = (wave.ageTicks + event.partialTick) / wave.maxAgeTicks
            val alpha = 0.25f * (1f - progress) * (1f - progress)
            // Alpha drops below 0.001 when progress passes about 0.937 (age about 56.2), so the
            // last few ticks are skipped.
            if (alpha <= 0.001f) continue

            val currentRadius = wave.maxRadius * progress

            // Рисуем голубую сферу
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_)
            drawSphere(poseStack, buffer, wave.origin, currentRadius, 0.8f, 0.9f, 1.0f, alpha)
            // Each wave is started and finished as its own batch inside the loop.
            tessellator.m_85914_()
        }

        // Restores the state changed above, so later rendering gets depth writes, culling and
        // blending back as before.
        RenderSystem.depthMask(true)
        RenderSystem.enableCull()
        RenderSystem.disableBlend()

        // Pairs with the pose stack call at the start, undoing the camera translation.
        poseStack.m_85849_()
    }

    /**
     * Builds a latitude-longitude sphere of 20 stacks by 20 slices, 400 quads of four vertices
     * each, matching the QUADS mode the caller began.
     */
    private fun drawSphere(
        poseStack: PoseStack,
        buffer: VertexConsumer,
        center: Vec3,
        radius: Float,
        r: Float, g: Float, b: Float, a: Float
    ) {
        val mat = poseStack.m_85850_().m_252922_()
        val stacks = 20
        val slices = 20

        for (i in 0 until stacks) {
            // phi runs from 0 to π, pole to pole; the ring height is radius·cos(phi) and the ring
            // radius is radius·sin(phi). At i = 0 the ring radius is 0, so the top quads collapse
            // to the pole.
            val phi1 = PI.toFloat() * (i.toFloat() / stacks)
            val phi2 = PI.toFloat() * ((i + 1).toFloat() / stacks)

            val y1 = radius * cos(phi1)
            val r1 = radius * sin(phi1)
            val y2 = radius * cos(phi2)
            val r2 = radius * sin(phi2)

            for (j in 0 until slices) {
                // theta runs once around the Y axis, from 0 to 2π.
                val theta1 = 2.0f * PI.toFloat() * (j.toFloat() / slices)
                val theta2 = 2.0f * PI.toFloat() * ((j + 1).toFloat() / slices)

                val p1_x = r1 * cos(theta1)
                val p1_z = r1 * sin(theta1)
                val p2_x = r1 * cos(theta2)
                val p2_z = r1 * sin(theta2)
                val p3_x = r2 * cos(theta2)
                val p3_z = r2 * sin(theta2)
                val p4_x = r2 * cos(theta1)
                val p4_z = r2 * sin(theta1)

                // Четырёхугольник сферы
                buffer.m_252986_(mat, center.f_82479_.toFloat() + p1_x, center.f_82480_.toFloat() + y1, center.f_82481_.toFloat() + p1_z).m_85950_(r, g, b, a).m_5752_()
                // Two corners on the upper ring followed by two on the lower ring, in reverse
                // angle order, give a consistent winding for the quad.
                buffer.m_252986_(mat, center.f_82479_.toFloat() + p2_x, center.f_82480_.toFloat() + y1, center.f_82481_.toFloat() + p2_z).m_85950_(r, g, b, a).m_5752_()
                buffer.m_252986_(mat, center.f_82479_.toFloat() + p3_x, center.f_82480_.toFloat() + y2, center.f_82481_.toFloat() + p3_z).m_85950_(r, g, b, a).m_5752_()
                buffer.m_252986_(mat, center.f_82479_.toFloat() + p4_x, center.f_82480_.toFloat() + y2, center.f_82481_.toFloat() + p4_z).m_85950_(r, g, b, a).m_5752_()
            }
        }
    }
}
