// Stand-in for Forge's registries (not the real library): a registry keeps key <-> value.
package net.minecraftforge.registries

import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraft.world.entity.EntityType
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.IEventBus

class IForgeRegistry<V> {
    val entries = LinkedHashMap<ResourceLocation, V>()

    fun getKey(value: V) = entries.entries.find { it.value == value }?.key
}

object ForgeRegistries {
    val SOUND_EVENTS = IForgeRegistry<SoundEvent>()
    val ENTITY_TYPES = IForgeRegistry<EntityType>()
}

/** Posted by the game on the mod bus: the time to fill registries. */
class RegisterEvent : Event()

class RegistryObject<T> {
    internal var value: T? = null

    fun get(): T = value ?: throw NullPointerException("Registry object not present")
}

class DeferredRegister<T>(private val registry: IForgeRegistry<T>, private val modid: String) {
    private val objects = mutableListOf<Triple<String, () -> T, RegistryObject<T>>>()

    /**
     * Forge throws for a repeated name or for a call after RegisterEvent, but this stub accepts
     * both, and a repeated name replaces the earlier registry entry.
     */
    fun register(name: String, supplier: () -> T) = RegistryObject<T>().also { objects += Triple(name, supplier, it) }

    fun register(bus: IEventBus) = bus.addListener { _: RegisterEvent ->
        for ((name, supplier, obj) in objects) {
            obj.value = supplier()
            registry.entries[ResourceLocation(modid, name)] = obj.get()
        }
    }

    companion object {
        fun <T> create(registry: IForgeRegistry<T>, modid: String) = DeferredRegister(registry, modid)
    }
}
