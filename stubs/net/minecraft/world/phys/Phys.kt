// Stand-in for the game's Vec3 and AABB (not the game).
package net.minecraft.world.phys

class Vec3(val f_82479_: Double, val f_82480_: Double, val f_82481_: Double)

class AABB(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double) {
    fun inflate(d: Double) = AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d)

    fun intersects(o: AABB) =
        minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ
}
