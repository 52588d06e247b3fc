// Stand-in start of the game (not the game): loads the mods as the host does, starts the integrated
// server, logs the local player Dev in and plays the verbs read from standard input, one a line.
package net.minecraft.client.main

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import java.net.URL
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.util.Locale
import net.minecraft.client.Camera
import net.minecraft.client.ClientLevel
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandSourceStack
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.client.event.RenderLevelStageEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegisterEvent
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.core.config.Configurator
import org.joml.Vector3f
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

object Main {
    private val mc = Minecraft.m_91087_()
    private val dev get() = mc.f_91074_!!
    private val playerType = EntityType()
    private val lang = HashMap<String, String>()
    lateinit var server: MinecraftServer

    /**
     * Ignores args and reads verbs from standard input, one a line, unlike the game's Main, which
     * parses launch options and opens a window.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        start()
        generateSequence(::readLine).forEach(::verb)
    }

    fun start() {
        Configurator.setRootLevel(Level.INFO)
        System.setProperty("game.dir", System.getProperty("game.dir") ?: "run")
        val loader = javaClass.classLoader
        val modBuses = loader.getResources("META-INF/mods.toml").toList().map { toml ->
            val text = toml.readText()
            fun value(key: String) = Regex("$key\\s*=\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1)
            // Refuses any mods.toml whose modLoader is not kotlinforforge, whereas Forge also
            // loads mods declared with its own javafml loader.
            check(value("modLoader") == "kotlinforforge") { "$toml: modLoader is not kotlinforforge" }
            val modId = value("modId")!!
            loader.getResource("assets/$modId/lang/en_us.json")?.let {
                lang += Gson().fromJson<Map<String, String>>(it.readText(), object : TypeToken<Map<String, String>>() {}.type)
            }
            loadMod(modId, toml, loader)
        }
        // Gives each mod all three events before moving to the next mod, and posts RegisterEvent
        // only once; Forge runs each stage for every mod before the next stage and fires
        // RegisterEvent once per registry.
        for (bus in modBuses) {
            bus.post(RegisterEvent())
            FMLCommonSetupEvent().also { bus.post(it) }.queuedWork.forEach { it() }
            bus.post(RegisterKeyMappingsEvent())
        }
        fun named(key: String) = lang[key]?.let { "$key ($it)" } ?: key
        println("Key list:")
        for (key in KeyMapping.registered) println("  ${named(key.name)}: key ${key.keyCode}, category ${named(key.category)}")

        server = MinecraftServer()
        ForgeRegistries.ENTITY_TYPES.entries[ResourceLocation("minecraft", "player")] = playerType
        MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(server.commands))
        mc.f_91073_ = ClientLevel()
        join("Dev", 0.0, 64.0, 0.0, local = true)
    }

    /** Constructs the @Mod class of the folder or jar that holds the mods.toml, then registers its subscribers. */
    private fun loadMod(modId: String, toml: URL, loader: ClassLoader): IEventBus {
        val root = if (toml.protocol == "jar") FileSystems.newFileSystem(toml.toURI(), emptyMap<String, Any>()).getPath("/")
        else Path.of(toml.toURI()).parent.parent
        val classes = Files.walk(root).use { paths -> paths.map { root.relativize(it).toString() }.toList() }
            .filter { it.endsWith(".class") }
            .map { Class.forName(it.removeSuffix(".class").replace('/', '.'), false, loader) }
            .sortedBy { it.name }
        val bus = IEventBus()
        KotlinModLoadingContext.current = KotlinModLoadingContext(bus)
        classes.single { it.getAnnotation(Mod::class.java)?.value == modId }.getDeclaredConstructor().newInstance()
        for (subscriber in classes) {
            val on = subscriber.getAnnotation(Mod.EventBusSubscriber::class.java) ?: continue
            if (on.modid != modId || DistExecutor.dist !in on.value) continue
            (if (on.bus == Mod.EventBusSubscriber.Bus.MOD) bus else MinecraftForge.EVENT_BUS)
                .register(subscriber.getField("INSTANCE").get(null))
        }
        return bus
    }

    private fun join(name: String, x: Double, y: Double, z: Double, local: Boolean = false) {
        if (!NetworkRegistry.acceptsVersions()) return println("$name was refused: mod network versions differ")
        val player = ServerPlayer(name, server, playerType, server.level, x, y, z)
        if (local) mc.f_91074_ = player
        server.level.entities += player
        server.playerList.players += player
        println("$name joined the game")
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
    }

    fun verb(line: String) {
        val args = line.trim().split(Regex("\\s+"))
        fun number(i: Int) = args[i].toDouble()
        when (args[0]) {
            "" -> {}
            "spawn" -> {
                val id = args[1].split(":").let { ResourceLocation(it[0], it[1]) }
                val type = ForgeRegistries.ENTITY_TYPES.entries.getOrPut(id) { EntityType() }
                val entity = LivingEntity(type, server.level, number(2), number(3), number(4))
                server.level.entities += entity
                println("spawned #${entity.id} $id")
            }
            "join" -> join(args[1], number(2), number(3), number(4))
            "op" -> dev.permissionLevel = 4
            "chat" -> {
                mc.f_91080_ = if (mc.f_91080_ == null) "chat" else null
                KeyMapping.releaseAll()
                println(if (mc.f_91080_ == null) "chat closed" else "chat open")
            }
            "press" -> {
                KeyMapping.click(342)
                clientTick()
            }
            "tick" -> repeat(args[1].toInt()) {
                server.level.entities.forEach { (it as LivingEntity).tickEffects() }
                clientTick()
            }
            "wait" -> Thread.sleep((number(1) * 1000).toLong())
            "render" -> render(args[1].toFloat())
            "look" -> for (e in server.level.entities) {
                val effects = (e as LivingEntity).effects.joinToString { "${it.effect.name} ${it.duration}" }
                val team = server.scoreboard.getPlayersTeam(e.scoreboardName)?.let { "${it.name} ${it.color}" }
                println("#${e.id} ${ForgeRegistries.ENTITY_TYPES.getKey(e.type)} at ${e.x} ${e.y} ${e.z}, effects [$effects], team $team")
            }
            else -> if (line.startsWith("/")) {
                try {
                    server.commands.execute(line.substring(1), CommandSourceStack(server, dev))
                } catch (e: IllegalArgumentException) {
                    println(e.message)
                }
            } else println("unknown verb: $line")
        }
    }

    private fun clientTick() {
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.START))
        MinecraftForge.EVENT_BUS.post(TickEvent.ClientTickEvent(TickEvent.Phase.END))
    }

    /** One frame, the camera at Dev's eyes looking along +Z; prints each batch relative to the camera. */
    private fun render(partialTick: Float) {
        val tesselator = Tesselator.m_85913_()
        tesselator.drawn.clear()
        val camera = Camera(Vec3(dev.x, dev.y + 1.62, dev.z), Vector3f(0f, 0f, 1f), false)
        for (stage in RenderLevelStageEvent.Stage.values())
            MinecraftForge.EVENT_BUS.post(RenderLevelStageEvent(stage, camera, PoseStack(), partialTick))
        if (tesselator.drawn.isEmpty()) println("nothing drawn")
        for (batch in tesselator.drawn) {
            val centre = batch.positions.fold(Vector3f()) { sum, p -> sum.add(p) }.div(batch.positions.size.toFloat())
            val c = batch.colours[0]
            println(String.format(Locale.ROOT, "drawn %s: %d vertices, rgba %.2f %.2f %.2f %.3f, centre %.2f %.2f %.2f, radius %.2f",
                batch.mode, batch.positions.size, c.x, c.y, c.z, c.w, centre.x, centre.y, centre.z,
                batch.positions.maxOf { it.distance(centre) }))
        }
    }
}
