// Stand-in for the game's vertex classes (not the game): a batch is kept as drawn, not sent to a GPU.
package com.mojang.blaze3d.vertex

import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f

class VertexFormat {
    enum class Mode { QUADS }
}

object DefaultVertexFormat {
    val f_85815_ = VertexFormat()
}

class PoseStack {
    class Pose(private val pose: Matrix4f) {
        fun m_252922_() = pose
    }

    private val poses = ArrayDeque(listOf(Matrix4f()))

    fun m_85836_() = poses.addLast(Matrix4f(poses.last()))

    fun m_85837_(x: Double, y: Double, z: Double) {
        poses.last().translate(x.toFloat(), y.toFloat(), z.toFloat())
    }

    fun m_85849_() {
        poses.removeLast()
    }

    fun m_85850_() = Pose(poses.last())
}

interface VertexConsumer {
    fun m_252986_(matrix: Matrix4f, x: Float, y: Float, z: Float): VertexConsumer

    fun m_85950_(r: Float, g: Float, b: Float, a: Float): VertexConsumer

    fun m_5752_()
}

/** A drawn batch: its mode, and each vertex's position and colour. */
class Batch(val mode: VertexFormat.Mode, val positions: List<Vector3f>, val colours: List<Vector4f>)

class BufferBuilder : VertexConsumer {
    private var mode: VertexFormat.Mode? = null
    private val positions = mutableListOf<Vector3f>()
    private val colours = mutableListOf<Vector4f>()

    fun m_166779_(mode: VertexFormat.Mode, format: VertexFormat) {
        this.mode = mode
        positions.clear()
        colours.clear()
    }

    override fun m_252986_(matrix: Matrix4f, x: Float, y: Float, z: Float) = apply {
        positions += matrix.transformPosition(Vector3f(x, y, z))
    }

    override fun m_85950_(r: Float, g: Float, b: Float, a: Float) = apply { colours += Vector4f(r, g, b, a) }

    override fun m_5752_() {}

    fun end() = Batch(mode!!, positions.toList(), colours.toList()).also { mode = null }
}

class Tesselator {
    private val builder = BufferBuilder()
    /** The batches drawn in this frame; the game clears it before each frame. */
    val drawn = mutableListOf<Batch>()

    fun m_85915_() = builder

    fun m_85914_() {
        drawn += builder.end()
    }

    companion object {
        private val instance = Tesselator()

        fun m_85913_() = instance
    }
}
