/*
 * Exercises the client-facing side of the mod's mobs on a booted test world. It checks the adult
 * and baby textures of the sculk axolotl and the coloured dolphins, and the mini warden's scale,
 * draw layers and model angles when standing or sitting. It also covers the tendril glow's idle
 * breathing, how a spike restarts it, and the owner line in the Jade tooltip. The static helpers
 * look up renderers in Launcher.RENDERERS, spawn tamed mini wardens from saved values, render them
 * at partial tick zero and read model part values back.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.loader.impl.Launcher;
import net.ixnotia.mobs.client.MiniWardenModel;
import net.ixnotia.mobs.client.MiniWardenRenderer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSideTest {

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    /**
     * The renderer map is read through a raw cast, so the generic types are unchecked; a renderer
     * that does not fit these types fails only when it is used.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static LivingEntityRenderer<Mob, LivingEntityRenderState, ?> renderer(EntityType<?> type) {
        return (LivingEntityRenderer) Launcher.RENDERERS.get(type);
    }

    /**
     * The mini warden is tamed by loading saved values rather than by feeding, so the test does
     * not depend on the taming chance; the Sitting flag only takes effect as a pose after a tick.
     */
    static MiniWarden miniWarden(Level level, boolean sitting) {
        MiniWarden mini = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0);
        // A random owner UUID matches no player in the level, so these mini wardens have an absent
        // owner.
        mini.load(new ValueInput(Map.of("Tamed", true, "Owner", UUID.randomUUID().toString(), "Sitting", sitting)));
        return mini;
    }

    @Test
    void sculkAxolotlAndColouredDolphinsUseTheirAdultAndBabyTextures() {
        ClientLevel level = new ClientLevel();
        // Each entry pairs a mob type with its texture stem under textures/entity/; the loop below
        // adds the _baby suffix and the .png extension.
        Map<EntityType<?>, String> textures = Map.of(IxnotiaMobs.SCULK_AXOLOTL, "axolotl/axolotl_sculk",
                IxnotiaMobs.PALE_GOLD_DOLPHIN, "dolphin/pale_gold_dolphin", IxnotiaMobs.PINK_DOLPHIN, "dolphin/pink_dolphin");
        textures.forEach((type, name) -> {
            Mob mob = (Mob) TestWorld.spawn(level, type, EntitySpawnReason.COMMAND, 0, 0, 0);
            // The same mob is flipped between adult and baby, so one spawn checks both textures.
            for (boolean baby : List.of(false, true)) {
                mob.setBaby(baby);
                Identifier texture = renderer(type).getTextureLocation(renderer(type).createRenderState(mob, 0.0F));
                // For example, the pink dolphin as a baby gives
                // textures/entity/dolphin/pink_dolphin_baby.png.
                String path = "textures/entity/" + name + (baby ? "_baby" : "") + ".png";
                assertEquals(IxnotiaMobs.id(path), texture);
                // Besides the identifier, the PNG must exist on the test classpath under
                // /assets/xmobs/, so a missing asset fails here and not at draw time.
                assertNotNull(getClass().getResource("/assets/xmobs/" + path), path);
            }
        });
    }

    /**
     * A fresh render state is built at partial tick 0.0 and rendered with the given pose stack;
     * each Drawn entry is one pass, carrying its render type, model and alpha.
     */
    static List<LivingEntityRenderer.Drawn> render(MiniWarden mini, PoseStack pose) {
        LivingEntityRenderer<Mob, LivingEntityRenderState, ?> renderer = renderer(IxnotiaMobs.MINI_WARDEN);
        return renderer.render(renderer.createRenderState(mini, 0.0F), pose);
    }

    /**
     * Returns six values in a fixed order: the bone's y offset, the left and right leg xRot, the
     * left and right arm xRot, then the body xRot.
     */
    static List<Float> pose(ModelPart root) {
        ModelPart bone = root.getChild("bone");
        ModelPart body = bone.getChild("body");
        return List.of(bone.y, bone.getChild("left_leg").xRot, bone.getChild("right_leg").xRot,
                body.getChild("left_arm").xRot, body.getChild("right_arm").xRot, body.xRot);
    }

    @Test
    void miniWardenRendersSmallWithItsOwnLayersAndSitsWhenOrdered() {
        ClientLevel level = new ClientLevel();
        MiniWarden standing = miniWarden(level, false);
        MiniWarden sitting = miniWarden(level, true);
        // One tick is needed before the loaded Sitting flag shows up as the sitting pose.
        TestWorld.tick(level, 1);
        assertTrue(sitting.isInSittingPose());
        assertFalse(standing.isInSittingPose());

        MiniWardenRenderer renderer = (MiniWardenRenderer) Launcher.RENDERERS.get(IxnotiaMobs.MINI_WARDEN);
        assertInstanceOf(MiniWardenModel.class, renderer.getModel());
        ModelPart head = renderer.getModel().root().getChild("bone").getChild("body").getChild("head");
        // The base model's left tendril carries exactly one cube.
        assertEquals(1, head.getChild("left_tendril").cubes.size());
        assertEquals(0.25F, renderer.createRenderState(standing, 0.0F).shadowRadius);

        PoseStack poseStack = new PoseStack();
        List<LivingEntityRenderer.Drawn> drawn = render(standing, poseStack);
        // The pose stack keeps the scale applied during rendering, so the mini warden is drawn at
        // 0.32 on each axis.
        assertEquals(List.of(0.32F, 0.32F, 0.32F), List.of(poseStack.scaleX, poseStack.scaleY, poseStack.scaleZ));
        // The order of passes is fixed: the mod's base texture, two vanilla warden layers, then
        // the mod's tendril glow and heart layers.
        assertEquals(List.of("xmobs:textures/entity/warden/warden_mini.png",
                        "minecraft:textures/entity/warden/warden_bioluminescent_layer.png",
                        "minecraft:textures/entity/warden/warden_pulsating_spots_1.png",
                        "xmobs:textures/entity/warden/warden_mini_tendril_glow.png",
                        "xmobs:textures/entity/warden/warden_mini_heart.png"),
                drawn.stream().map(d -> d.renderType().texture().toString()).toList());
        // The fourth pass, index 3, is the tendril glow, and its alpha is taken straight from
        // getTendrilGlowAlpha at the same partial tick.
        assertEquals(standing.getTendrilGlowAlpha(0.0F), drawn.get(3).alpha());
        // The model is shared by the renderer, so these values reflect the last render call: the
        // standing pose gives bone y 48 and no rotations.
        assertEquals(List.of(48.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F), pose(renderer.getModel().root()));
        // In the glow pass's model the head has no cubes of its own while the left tendril keeps
        // one, so only the tendril is drawn in that layer.
        ModelPart glowHead = drawn.get(3).model().root().getChild("bone").getChild("body").getChild("head");
        assertEquals(List.of(0, 1), List.of(glowHead.cubes.size(), glowHead.getChild("left_tendril").cubes.size()));

        // Rendering the sitting warden on the same renderer overwrites the shared model angles.
        // Sitting lowers the bone to y 54, folds both legs by -1.15, both arms by -0.45 and tips
        // the body by -0.25.
        render(sitting, new PoseStack());
        assertEquals(List.of(54.0F, -1.15F, -1.15F, -0.45F, -0.45F, -0.25F), pose(renderer.getModel().root()));
    }

    @Test
    void tendrilGlowBreathesWhileIdleAndASpikeRestartsIt() {
        ClientLevel level = new ClientLevel();
        MiniWarden mini = miniWarden(level, false);
        List<Float> breath = new ArrayList<>();
        // One alpha sample is taken per tick for 60 ticks, enough to see the breathing reach both
        // its peak and its low point.
        for (int i = 0; i < 60; i++) {
            TestWorld.tick(level, 1);
            breath.add(mini.getTendrilGlowAlpha(0.0F));
        }
        // The fifteenth sample sits at 0.325, halfway between the 0.05 low and the 0.60 peak
        // checked below: (0.05 + 0.60) / 2 = 0.325.
        assertEquals(0.325F, breath.get(14), 1.0E-4F);
        assertEquals(0.60F, breath.stream().max(Float::compare).orElseThrow(), 1.0E-4F);
        assertEquals(0.05F, breath.stream().min(Float::compare).orElseThrow(), 1.0E-4F);

        // Entity event 61 starts a spike; after one tick the glow pass is drawn at full alpha 1.0.
        level.broadcastEntityEvent(mini, (byte) 61);
        TestWorld.tick(level, 1);
        assertEquals(1.0F, render(mini, new PoseStack()).get(3).alpha());
        // The test ticks until the tendril animation drops to zero, then one more tick, and
        // expects the glow to be back near the 0.05 low, so the breathing restarts from its
        // minimum.
        while (mini.getTendrilAnimation(0.0F) > 0.0F) {
            TestWorld.tick(level, 1);
        }
        TestWorld.tick(level, 1);
        assertTrue(mini.getTendrilGlowAlpha(0.0F) < 0.06F);
    }

    @Test
    void jadeTooltipNamesTheOwnerOfATamedMiniWarden() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden online = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        // One mutable map is reused for all three loads, so the order of the put and remove calls
        // below sets what each mini warden sees.
        Map<String, Object> saved = new HashMap<>(Map.of("Tamed", true, "Owner", owner.getUUID().toString(), "OwnerName", "OldName"));
        // The owner is online as Alex, and the live name is shown instead of the stored OldName.
        online.load(new ValueInput(saved));
        MiniWarden offline = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        // With an owner UUID that matches no player, the tooltip falls back to the stored
        // OwnerName.
        saved.put("Owner", UUID.randomUUID().toString());
        offline.load(new ValueInput(saved));
        MiniWarden nameless = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        // With neither an online owner nor a stored name, the tooltip reads Wild even though Tamed
        // is true.
        saved.remove("OwnerName");
        nameless.load(new ValueInput(saved));
        MiniWarden wild = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);

        // Each tooltip's lines are joined with a bar, so each expected string also fixes that the
        // tooltip has exactly one line.
        assertEquals(List.of("Alex's MiniWarden", "OldName's MiniWarden", "Wild MiniWarden", "Wild MiniWarden"),
                List.of(online, offline, nameless, wild).stream()
                        .map(mini -> Launcher.JADE.tooltip(mini).stream().map(Component::getString).toList())
                        .map(lines -> String.join("|", lines)).toList());
    }
}
