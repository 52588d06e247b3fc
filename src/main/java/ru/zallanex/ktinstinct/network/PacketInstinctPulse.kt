/*
 * Handles a client's data-free pulse request on the server. It enforces a per-player cooldown and
 * posts a cancellable event. It then makes configured living entities within 50 blocks glow in
 * their configured color for a short time. The color comes from one scoreboard team per color, so
 * each marked entity's earlier team is remembered and restored by onEffectExpired when the glow
 * ends. Last, a wave packet with the presser's position goes to the presser and nearby trackers.
 */
package ru.zallanex.ktinstinct.network

import net.minecraft.ChatFormatting
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.MobEffectEvent
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.registries.ForgeRegistries
import ru.zallanex.ktinstinct.api.InstinctPulseEvent
import ru.zallanex.ktinstinct.config.ModConfig
import java.util.HashMap
import java.util.UUID
import java.util.function.Supplier

class PacketInstinctPulse {
    companion object {
        /**
         * The message carries no data, so nothing is written and decode just builds a fresh
         * instance.
         */
        fun encode(msg: PacketInstinctPulse, buf: FriendlyByteBuf) {
        }

        fun decode(buf: FriendlyByteBuf): PacketInstinctPulse {
            return PacketInstinctPulse()
        }

        // Last pulse time per player, in milliseconds
        private val cooldowns = HashMap<UUID, Long>()
        /**
         * Pulses at 1000 ms and 2500 ms differ by 1500, so the second is ignored.
         */
        private const val COOLDOWN_MS = 2000L

        // The team each glowing entity was in before its first pulse (null: none), by scoreboard name
        private val previousTeams = HashMap<String, String?>()

        /** When the glow ends, the entity leaves the color team and goes back to its own team. */
        fun onEffectExpired(event: MobEffectEvent.Expired) {
            val name = event.getEntity().scoreboardName
            // Only glow expiries of entities moved into a color team here are handled.
            if (event.effectInstance?.effect != MobEffects.GLOWING || !previousTeams.containsKey(name)) return
            val scoreboard = event.getEntity().level().scoreboard
            // A remembered null, or a team that no longer exists, leads to removal from any team
            // instead.
            val previous = previousTeams.remove(name)?.let { scoreboard.getPlayerTeam(it) }
            if (previous != null) scoreboard.addPlayerToTeam(name, previous) else scoreboard.removePlayerFromTeam(name)
        }

        fun handle(msg: PacketInstinctPulse, ctxSupplier: Supplier<NetworkEvent.Context>) {
            val ctx = ctxSupplier.get()
            // The work runs on the main server thread, where world and scoreboard changes belong.
            ctx.enqueueWork {
                val sender = ctx.sender ?: return@enqueueWork
                val uuid = sender.uuid
                val currentTime = System.currentTimeMillis()
                
                // With no entry the last time is 0, so a player's first pulse passes.
                val lastTime = cooldowns.getOrDefault(uuid, 0L)
                if (currentTime - lastTime < COOLDOWN_MS) {
                    return@enqueueWork
                }
                
                // Stamped before the event is posted, so a canceled pulse still starts the
                // cooldown.
                cooldowns[uuid] = currentTime
                
                val event = InstinctPulseEvent(sender)
                MinecraftForge.EVENT_BUS.post(event)
                if (event.isCanceled) {
                    return@enqueueWork
                }
                
                val x = sender.x
                val y = sender.y
                val z = sender.z
                val radius = 50.0
                
                // The scan area is a box grown by 50 on every side, not a sphere. The presser is
                // excluded as the first argument.
                val aabb = sender.boundingBox.inflate(radius)
                val entities = sender.level().getEntities(sender, aabb) { it is LivingEntity }
                
                for (entity in entities) {
                    if (entity is LivingEntity) {
                        val entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.type)?.toString() ?: ""
                        
                        // The first matching config entry wins; later duplicate ids are ignored.
                        val targetData = ModConfig.targets.find { it.id == entityId }
                        if (targetData != null) {
                            // 100 ticks is five seconds at 20 ticks per second, with no particles
                            // or icon.
                            entity.addEffect(MobEffectInstance(MobEffects.GLOWING, 100, 0, false, false, false))
                            
                            val colorName = targetData.glow_color.uppercase()
                            var chatColor = ChatFormatting.getByName(colorName)
                            // "dark_red" becomes DARK_RED and resolves; an unknown name falls back
                            // to red.
                            if (chatColor == null) chatColor = ChatFormatting.RED
                            
                            // The glow color comes from the team the entity belongs to
                            val scoreboard = sender.server.scoreboard
                            // One team per color, such as kti_DARK_RED, is created on first use
                            // and shared by every entity of that color.
                            val customTeamName = "kti_" + chatColor.name
                            var team = scoreboard.getPlayerTeam(customTeamName)
                            if (team == null) {
                                team = scoreboard.addPlayerTeam(customTeamName)
                                team.color = chatColor
                            }
                            
                            // The entity is in the color team only while it glows; see onEffectExpired.
                            if (!previousTeams.containsKey(entity.scoreboardName)) {
                                previousTeams[entity.scoreboardName] = scoreboard.getPlayersTeam(entity.scoreboardName)?.name
                            }
                            scoreboard.addPlayerToTeam(entity.scoreboardName, team)
                        }
                    }
                }
                
                // The wave uses the position captured before the scan. The tracking target includes
                // the presser, so it gets the wave once.
                NetworkHandler.sendToAllTracking(PacketRenderWave(sender.id, x, y, z), sender)
            }
            ctx.packetHandled = true
        }
    }
}
