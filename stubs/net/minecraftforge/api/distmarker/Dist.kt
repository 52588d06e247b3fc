// Stand-in for Forge's Dist (not the real library).
package net.minecraftforge.api.distmarker

enum class Dist { CLIENT, DEDICATED_SERVER }
