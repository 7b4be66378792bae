// Stand-in for Fabric Loader's launcher: boots the mod from fabric.mod.json as the game would and prints what it registered.
package net.fabricmc.loader.impl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public final class Launcher {
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    public static final JadeRegistration JADE = new JadeRegistration();
    private static boolean booted;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        boot(Path.of(args.length > 0 ? args[0] : "run"));
        print(System.out);
    }

    public static synchronized void boot(Path gameDir) throws Exception {
        if (booted) {
            return;
        }
        booted = true;
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = readJson(config.getAsString());
            String pkg = mixins.get("package").getAsString().replace('.', '/');
            for (JsonElement mixin : mixins.getAsJsonArray("mixins")) {
                // Each listed mixin is only checked to exist as a class file; unlike Fabric
                // Loader, nothing here applies mixins to their target classes.
                if (Launcher.class.getResource("/" + pkg + "/" + mixin.getAsString() + ".class") == null) {
                    throw new IllegalStateException("Mixin class not found: " + mixin.getAsString());
                }
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object entrypoint : entrypoints(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        // Only registerClient is called here, unlike Jade, which also calls the plugin's common
        // register step.
        for (Object entrypoint : entrypoints(entrypoints, "jade")) {
            ((IWailaPlugin) entrypoint).registerClient(JADE);
        }
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(Map.of()));
        EntityRendererRegistry.providers().forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        }
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (InputStream in = Launcher.class.getResourceAsStream("/" + resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<Object> entrypoints(JsonObject entrypoints, String name) throws Exception {
        List<Object> created = new ArrayList<>();
        if (entrypoints.has(name)) {
            for (JsonElement className : entrypoints.getAsJsonArray(name)) {
                // Entrypoints are made only through a no-argument constructor, whereas Fabric
                // Loader's default language adapter also accepts a static field or method named
                // after the class.
                created.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    private static void print(PrintStream out) {
        out.println("entity types: " + modIds(BuiltInRegistries.ENTITY_TYPE));
        out.println("items: " + modIds(BuiltInRegistries.ITEM));
        out.println("sounds: " + modIds(BuiltInRegistries.SOUND_EVENT));
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            List<String> items = tab.getDisplayItems().stream().map(stack -> String.valueOf(stack.getItem())).toList();
            out.println("creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                    + "\", icon " + tab.getIconItem().getItem() + ": " + items);
        }
        RENDERERS.forEach((type, renderer) -> out.println("renderer: " + EntityType.getKey(type) + " -> " + renderer.getClass().getName()));
        JADE.providers.forEach((type, providers) -> providers.forEach(provider ->
                out.println("jade provider: " + type.getName() + " -> " + provider.getUid())));
    }

    private static <T> List<Identifier> modIds(Registry<T> registry) {
        return registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList();
    }

    public static final class JadeRegistration implements IWailaClientRegistration {
        private final Map<Class<? extends Entity>, List<IEntityComponentProvider>> providers = new LinkedHashMap<>();

        @Override
        public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
            providers.computeIfAbsent(entityClass, type -> new ArrayList<>()).add(provider);
        }

        public List<Component> tooltip(Entity entity) {
            List<Component> lines = new ArrayList<>();
            IPluginConfig config = new IPluginConfig() {
            };
            providers.forEach((type, list) -> {
                if (type.isInstance(entity)) {
                    list.forEach(provider -> provider.appendTooltip(lines::add, () -> entity, config));
                }
            });
            return lines;
        }
    }
}
