/*
 * Mod entry point. The constructor attaches the sound register and a common-setup listener to the
 * mod bus, then adds Forge-bus listeners for command registration, config sync at login and effect
 * expiry, and finally loads ModConfig. Packet registration is queued from common setup rather than
 * run in the constructor.
 */
package ru.zallanex.ktinstinct

import com.google.gson.Gson

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.entity.living.MobEffectEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

import ru.zallanex.ktinstinct.command.InstinctCommand
import ru.zallanex.ktinstinct.config.ModConfig
import ru.zallanex.ktinstinct.network.NetworkHandler
import ru.zallanex.ktinstinct.network.PacketInstinctPulse
import ru.zallanex.ktinstinct.network.PacketSyncConfig

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod(ktInstinct.MOD_ID)
class ktInstinct {

    companion object {
        const val MOD_ID: String = "ktinstinct"
        val LOGGER: Logger = LogManager.getLogger()

        // Реестр для регистрации кастомных звуков
        private val SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID)

        // Звук инстинкта
        // Подсказка: файл нужно будет положить в resources/assets/ktinstinct/sounds/instinct.ogg
        // и внести в sounds.json.
        val INSTINCT_SOUND: RegistryObject<SoundEvent> = SOUNDS.register("instinct") {
            // The sound's id is ktinstinct:instinct.
            SoundEvent.m_262824_(ResourceLocation(MOD_ID, "instinct"))
        }
    }

    init {
        // The deferred register must be attached to this mod bus, or its entries never reach the
        // registry.
        val bus = KotlinModLoadingContext.get().getKEventBus()

        // Регистрируем наш звук
        SOUNDS.register(bus)

        bus.addListener(::commonSetup)

        // Шина событий Forge
        val forgeBus = MinecraftForge.EVENT_BUS

        // Регистрация команд
        forgeBus.addListener { event: RegisterCommandsEvent ->
            InstinctCommand.register(event.getDispatcher())
        }

        // Игрок заходит на сервер -> шлем ему конфигурацию пакетом
        forgeBus.addListener { event: PlayerEvent.PlayerLoggedInEvent ->
            val player = event.getEntity()
            // getEntity gives a general player; only a ServerPlayer has a connection to send to.
            if (player is ServerPlayer) {
                val gson = Gson()
                // The whole target list is serialized and sent once per login, and the client
                // rebuilds its id-to-color map from it. Later changes to ModConfig are not pushed
                // by this listener.
                val jsonString = gson.toJson(ModConfig.targets)

                NetworkHandler.sendToPlayer(PacketSyncConfig(jsonString), player)
                LOGGER.info("[ktinstinct] Конфигурация синхронизирована с игроком ${player.m_6302_()}")
            }
        }

        // The glow has ended -> the entity goes back to its own team
        forgeBus.addListener { event: MobEffectEvent.Expired ->
            PacketInstinctPulse.onEffectExpired(event)
        }

        // Загрузка конфигурации при старте
        ModConfig.load()
    }

    private fun commonSetup(event: FMLCommonSetupEvent) {
        // Регистрация сетевых пакетов ставится в очередь Common Setup
        event.enqueueWork {
            // enqueueWork defers the registration to the main thread after the parallel setup
            // step.
            NetworkHandler.register()
        }
        // This runs as soon as the work is queued, which can be before register has executed.
        LOGGER.info("[ktinstinct] Сетевые пакеты успешно зарегистрированы через Common Setup!")
    }
}
