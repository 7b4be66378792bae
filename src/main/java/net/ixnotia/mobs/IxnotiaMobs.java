/*
 * Fabric mod entry point that registers four mob entity types with default attributes, a bucket
 * for the first and a spawn egg for each, plus twenty sound events, then calls several helper
 * classes' register methods and the creative tab setup. All static entity, item and sound fields
 * are filled in onInitialize and hold null before it runs. Order matters: each entity type is
 * assigned before any item built from it, and the creative tab is registered only after every item
 * field it reads has been set.
 */
package net.ixnotia.mobs;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.material.Fluids;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxnotiaMobs implements ModInitializer {

    /**
     * Namespace for every identifier built by id, and also the logger's name.
     */
    public static final String MOD_ID = "xmobs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Joins the mod namespace with a path, so id("sculk_axolotl") yields xmobs:sculk_axolotl;
     * every registration in this class goes through it.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    // ── 幽匿美西螈 ──
    public static final ResourceKey<EntityType<?>> SCULK_AXOLOTL_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("sculk_axolotl"));
    /**
     * Not final because it is assigned inside onInitialize; code that reads it earlier gets null.
     */
    public static EntityType<SculkAxolotl> SCULK_AXOLOTL;
    public static Item SCULK_AXOLOTL_BUCKET;
    public static Item SCULK_AXOLOTL_SPAWN_EGG;

    // ── 苍金海豚 ──
    public static final ResourceKey<EntityType<?>> PALE_GOLD_DOLPHIN_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("pale_gold_dolphin"));
    public static EntityType<PaleGoldDolphin> PALE_GOLD_DOLPHIN;
    public static Item PALE_GOLD_DOLPHIN_SPAWN_EGG;

    // ── 粉色海豚 ──
    public static final ResourceKey<EntityType<?>> PINK_DOLPHIN_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("pink_dolphin"));
    public static EntityType<PinkDolphin> PINK_DOLPHIN;
    public static Item PINK_DOLPHIN_SPAWN_EGG;

    // ── 迷你伍登 ──
    public static final ResourceKey<EntityType<?>> MINI_WARDEN_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("mini_warden"));
    public static EntityType<MiniWarden> MINI_WARDEN;
    public static Item MINI_WARDEN_SPAWN_EGG;

    /**
     * Each sound field is registered under xmobs:entity.mini_warden.<name> and is null until
     * onInitialize reaches the sound block.
     */
    public static SoundEvent MINI_WARDEN_AGITATED;
    public static SoundEvent MINI_WARDEN_AMBIENT;
    public static SoundEvent MINI_WARDEN_ANGRY;
    public static SoundEvent MINI_WARDEN_ATTACK_IMPACT;
    public static SoundEvent MINI_WARDEN_DEATH;
    public static SoundEvent MINI_WARDEN_DIG;
    public static SoundEvent MINI_WARDEN_EMERGE;
    public static SoundEvent MINI_WARDEN_HEARTBEAT;
    public static SoundEvent MINI_WARDEN_HURT;
    public static SoundEvent MINI_WARDEN_LISTENING;
    public static SoundEvent MINI_WARDEN_LISTENING_ANGRY;
    public static SoundEvent MINI_WARDEN_NEARBY_CLOSE;
    public static SoundEvent MINI_WARDEN_NEARBY_CLOSER;
    public static SoundEvent MINI_WARDEN_NEARBY_CLOSEST;
    public static SoundEvent MINI_WARDEN_ROAR;
    public static SoundEvent MINI_WARDEN_SNIFF;
    public static SoundEvent MINI_WARDEN_SONIC_BOOM;
    public static SoundEvent MINI_WARDEN_SONIC_CHARGE;
    public static SoundEvent MINI_WARDEN_STEP;
    public static SoundEvent MINI_WARDEN_TENDRIL_CLICKS;

    /**
     * Runs once at mod load; the steps below depend on their order because later constructors and
     * lambdas read fields set by earlier steps.
     */
    @Override
    public void onInitialize() {
        // ── 实体注册 ──
        SCULK_AXOLOTL = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                SCULK_AXOLOTL_KEY,
                EntityType.Builder.of(SculkAxolotl::new, MobCategory.AXOLOTLS)
                        .sized(0.75F, 0.42F)
                        .build(SCULK_AXOLOTL_KEY));
        // Every living entity type needs default attributes registered; this one simply reuses the
        // vanilla axolotl set.
        FabricDefaultAttributeRegistry.register(SCULK_AXOLOTL, Axolotl.createAttributes());

        // ── 物品注册（桶 + 刷怪蛋） ──
        ResourceKey<Item> bucketKey =
                ResourceKey.create(Registries.ITEM, id("sculk_axolotl_bucket"));
        // The bucket's registry id and the key given to setId share the path sculk_axolotl_bucket
        // and must stay identical. It captures SCULK_AXOLOTL, which must already be assigned,
        // places water when emptied, plays the fish-bucket sound and stacks only to one.
        SCULK_AXOLOTL_BUCKET = Registry.register(
                BuiltInRegistries.ITEM,
                id("sculk_axolotl_bucket"),
                new MobBucketItem(
                        SCULK_AXOLOTL,
                        Fluids.WATER,
                        SoundEvents.BUCKET_EMPTY_FISH,
                        new Item.Properties().setId(bucketKey).stacksTo(1)));

        ResourceKey<Item> eggKey =
                ResourceKey.create(Registries.ITEM, id("sculk_axolotl_spawn_egg"));
        // spawnEgg reads SCULK_AXOLOTL at this point, so this must stay after the entity
        // registration above; moved earlier, it would get null.
        SCULK_AXOLOTL_SPAWN_EGG = Registry.register(
                BuiltInRegistries.ITEM,
                id("sculk_axolotl_spawn_egg"),
                new SpawnEggItem(new Item.Properties().setId(eggKey).spawnEgg(SCULK_AXOLOTL)));

        // Called after the axolotl entity and its items are assigned and before any dolphin
        // registration.
        EchoShardFeedHandler.register();

        // Both dolphin types use the same 0.9 by 0.6 hitbox with eye height 0.3, and both get
        // vanilla dolphin attributes.
        PALE_GOLD_DOLPHIN = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                PALE_GOLD_DOLPHIN_KEY,
                EntityType.Builder.of(PaleGoldDolphin::new, MobCategory.WATER_CREATURE)
                        .sized(0.9F, 0.6F)
                        .eyeHeight(0.3F)
                        .build(PALE_GOLD_DOLPHIN_KEY));
        FabricDefaultAttributeRegistry.register(PALE_GOLD_DOLPHIN, Dolphin.createAttributes());

        PINK_DOLPHIN = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                PINK_DOLPHIN_KEY,
                EntityType.Builder.of(PinkDolphin::new, MobCategory.WATER_CREATURE)
                        .sized(0.9F, 0.6F)
                        .eyeHeight(0.3F)
                        .build(PINK_DOLPHIN_KEY));
        FabricDefaultAttributeRegistry.register(PINK_DOLPHIN, Dolphin.createAttributes());

        // Each dolphin egg is registered only after both dolphin entity types exist, so the egg
        // reads a non-null type.
        ResourceKey<Item> goldEggKey =
                ResourceKey.create(Registries.ITEM, id("pale_gold_dolphin_spawn_egg"));
        PALE_GOLD_DOLPHIN_SPAWN_EGG = Registry.register(
                BuiltInRegistries.ITEM,
                id("pale_gold_dolphin_spawn_egg"),
                new SpawnEggItem(new Item.Properties().setId(goldEggKey).spawnEgg(PALE_GOLD_DOLPHIN)));

        ResourceKey<Item> pinkEggKey =
                ResourceKey.create(Registries.ITEM, id("pink_dolphin_spawn_egg"));
        PINK_DOLPHIN_SPAWN_EGG = Registry.register(
                BuiltInRegistries.ITEM,
                id("pink_dolphin_spawn_egg"),
                new SpawnEggItem(new Item.Properties().setId(pinkEggKey).spawnEgg(PINK_DOLPHIN)));

        // Runs after both dolphin types and their eggs have been assigned.
        DolphinSpawnReplacer.register();

        // 迷你伍登
        MINI_WARDEN = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                MINI_WARDEN_KEY,
                EntityType.Builder.of(MiniWarden::new, MobCategory.MONSTER)
                        .sized(0.49F, 0.98F)
                        .eyeHeight(0.775F)
                        .fireImmune()
                        .build(MINI_WARDEN_KEY));
        // Attributes come from miniWardenAttributes rather than the vanilla warden set unchanged.
        FabricDefaultAttributeRegistry.register(MINI_WARDEN, miniWardenAttributes());

        // Same pattern as the other eggs: the item key path matches the registry id, and
        // MINI_WARDEN is already set.
        ResourceKey<Item> miniEggKey =
                ResourceKey.create(Registries.ITEM, id("mini_warden_spawn_egg"));
        MINI_WARDEN_SPAWN_EGG = Registry.register(
                BuiltInRegistries.ITEM,
                id("mini_warden_spawn_egg"),
                new SpawnEggItem(new Item.Properties().setId(miniEggKey).spawnEgg(MINI_WARDEN)));

        // Sounds are registered after the entity type, so anything reading these fields must run
        // after onInitialize has passed this block.
        MINI_WARDEN_AGITATED = registerSound("entity.mini_warden.agitated");
        MINI_WARDEN_AMBIENT = registerSound("entity.mini_warden.ambient");
        MINI_WARDEN_ANGRY = registerSound("entity.mini_warden.angry");
        MINI_WARDEN_ATTACK_IMPACT = registerSound("entity.mini_warden.attack_impact");
        MINI_WARDEN_DEATH = registerSound("entity.mini_warden.death");
        MINI_WARDEN_DIG = registerSound("entity.mini_warden.dig");
        MINI_WARDEN_EMERGE = registerSound("entity.mini_warden.emerge");
        MINI_WARDEN_HEARTBEAT = registerSound("entity.mini_warden.heartbeat");
        MINI_WARDEN_HURT = registerSound("entity.mini_warden.hurt");
        MINI_WARDEN_LISTENING = registerSound("entity.mini_warden.listening");
        MINI_WARDEN_LISTENING_ANGRY = registerSound("entity.mini_warden.listening_angry");
        MINI_WARDEN_NEARBY_CLOSE = registerSound("entity.mini_warden.nearby_close");
        MINI_WARDEN_NEARBY_CLOSER = registerSound("entity.mini_warden.nearby_closer");
        MINI_WARDEN_NEARBY_CLOSEST = registerSound("entity.mini_warden.nearby_closest");
        MINI_WARDEN_ROAR = registerSound("entity.mini_warden.roar");
        MINI_WARDEN_SNIFF = registerSound("entity.mini_warden.sniff");
        MINI_WARDEN_SONIC_BOOM = registerSound("entity.mini_warden.sonic_boom");
        MINI_WARDEN_SONIC_CHARGE = registerSound("entity.mini_warden.sonic_charge");
        MINI_WARDEN_STEP = registerSound("entity.mini_warden.step");
        MINI_WARDEN_TENDRIL_CLICKS = registerSound("entity.mini_warden.tendril_clicks");

        // These four calls come after all mini warden fields, entity, egg and sounds, have been
        // assigned.
        MiniWardenSpawnReplacer.register();
        MiniWardenDefendOwnerHandler.register();
        MiniWarden.registerDarknessSuppressor();
        MiniWardenSonicBoomGuard.register();

        // Must follow every item registration, since the tab's icon and display lambdas read the
        // item fields and a null there breaks the tab.
        IxnotiaMobsCreativeTabs.register();
        // Last setup call, made once everything else above is registered.
        MobRules.warmUp();

        // Logged once at the end, so seeing it means every earlier registration returned without
        // throwing.
        LOGGER.info("[xmobs] 幽匿美西螈已注册。");
    }

    /**
     * Uses one identifier both as the registry key and as the sound's own location. A
     * variable-range event scales how far it can be heard with its playback volume.
     */
    private static SoundEvent registerSound(String path) {
        Identifier soundId = id(path);
        return Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                soundId,
                SoundEvent.createVariableRangeEvent(soundId));
    }

    // 原版监守者属性，攻击伤害设为 4
    private static AttributeSupplier.Builder miniWardenAttributes() {
        // Builder.add with an attribute the warden set already holds replaces that value, so only
        // attack damage changes and health, speed and the rest stay as the vanilla warden has
        // them.
        return Warden.createAttributes().add(Attributes.ATTACK_DAMAGE, 4.0);
    }
}
