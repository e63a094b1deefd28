/*
 * Game logic for the three enchantments, driven by Forge events. While isActuallyRaining holds and
 * the chest stack has Rainbow Catcher, incoming damage is banked in RainbowCatcherData, outgoing
 * damage doubles, item use time halves and attack speed rises. The bank is paid out on the first
 * START tick where that no longer holds. Each server tick, curse wearers in the level keyed
 * Level.f_46428_ drive its weather, tracked in CURSE_CONTROLLED.
 */
package com.example.rainbowcatcher.event;

import com.example.rainbowcatcher.RainbowCatcher;
import com.example.rainbowcatcher.capability.RainbowCatcherDataProvider;
import com.example.rainbowcatcher.enchantment.ModEnchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = RainbowCatcher.MOD_ID)
public class ModEvents {

    /**
     * One fixed UUID lets onPlayerTick tell whether its modifier is present and remove exactly
     * that modifier later.
     */
    private static final UUID RAINBOW_ATTACK_SPEED_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * Per dimension, this is true once the curse branch of onServerTick has made its m_8606_ call.
     * Only that flag lets the no-curse branch make its own m_8606_ call.
     */
    private static final Map<ResourceKey<Level>, Boolean> CURSE_CONTROLLED = new HashMap<>();

    // --- Вспомогательные методы ---

    private static boolean isWearingRainbowCatcher(Player player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        return chest.getEnchantmentLevel(ModEnchantment.RAINBOW_CATCHER.get()) > 0;
    }

    private static boolean isWearingCurseOfRain(Player player) {
        // Any stack from m_6168_() counts, unlike Rainbow Catcher, which is read from the chest
        // slot only.
        for (ItemStack stack : player.m_6168_()) {
            if (stack.getEnchantmentLevel(ModEnchantment.CURSE_OF_RAIN.get()) > 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRainMending(ItemStack stack) {
        return stack.getEnchantmentLevel(ModEnchantment.RAIN_MENDING.get()) > 0;
    }

    private static boolean isActuallyRaining(Player player) {
        Level level = player.m_9236_();
        // Returns false at the first failing check: m_5776_() true, m_46471_() false, or m_46758_
        // rejecting the player's block position. Otherwise the result is the negated biome
        // m_198904_ test. The first check means no rainbow effect can apply where m_5776_() is
        // true.
        if (level.m_5776_()) return false;
        if (!level.m_46471_()) return false;
        BlockPos pos = player.m_20183_();
        if (!level.m_46758_(pos)) return false;
        Biome biome = level.m_204166_(pos).m_203334_();
        return !biome.m_198904_(pos);
    }

    private static void repairItem(ItemStack stack) {
        if (stack.m_41763_() && stack.m_41768_()) {
            // Lowers m_41773_ by one with a floor of 0: 5 becomes 4, and 0 stays 0.
            stack.m_41721_(Math.max(0, stack.m_41773_() - 1));
        }
    }

    // --- События ---

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player victim) {
            // HIGHEST priority runs this before normal listeners, and cancelling hides the hit
            // from listeners not receiving cancelled events. A 7-point hit banks 7. The return
            // skips the doubling below even if the attacker also qualifies.
            if (isWearingRainbowCatcher(victim) && isActuallyRaining(victim)) {
                float originalAmount = event.getAmount();
                // Урон копится и наносится позже, когда эффект спадёт
                victim.getCapability(RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA).ifPresent(data -> {
                    data.addAccumulatedDamage(originalAmount);
                });
                event.setCanceled(true); // Отменяем урон для игрока
                return;
            }
        }

        // Удваиваем исходящий урон игрока
        if (event.getSource().m_7639_() instanceof Player attacker) {
            if (isWearingRainbowCatcher(attacker) && isActuallyRaining(attacker)) {
                event.setAmount(event.getAmount() * 2.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player) {
            if (isWearingRainbowCatcher(player) && isActuallyRaining(player)) {
                // Integer halving with a floor of 1: 32 becomes 16, and 1 becomes 0, which is
                // raised to 1.
                int newDuration = event.getDuration() / 2;
                event.setDuration(newDuration < 1 ? 1 : newDuration);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the START phase runs, so each step happens once per tick.
        if (event.phase != TickEvent.Phase.START) return;

        Player player = event.player;
        Level level = player.m_9236_();
        // Computed once so the attribute, payout and setActive steps all see the same state this
        // tick.
        boolean rainbowActive = isWearingRainbowCatcher(player) && isActuallyRaining(player);

        // Скорость атаки
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null && !level.m_5776_()) {
            if (rainbowActive) {
                // The UUID lookup keeps at most one copy. MULTIPLY_TOTAL with 1.0 doubles the
                // final value, so 4.0 becomes 8.0.
                if (attackSpeed.m_22111_(RAINBOW_ATTACK_SPEED_UUID) == null) {
                    attackSpeed.m_22118_(new AttributeModifier(
                            RAINBOW_ATTACK_SPEED_UUID,
                            "rainbow_catcher_attack_speed",
                            1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL
                    ));
                }
            } else {
                if (attackSpeed.m_22111_(RAINBOW_ATTACK_SPEED_UUID) != null) {
                    attackSpeed.m_22120_(RAINBOW_ATTACK_SPEED_UUID);
                }
            }
        }

        // Накопленный урон наносится, когда эффект неактивен
        if (!level.m_5776_()) {
            player.getCapability(RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA).ifPresent(data -> {
                // The bank keeps growing while active. It is paid in one call and then cleared, so
                // 6 and 4 banked give 10 on the first inactive tick.
                if (!rainbowActive) {
                    float accumulated = data.getAccumulatedDamage();
                    if (accumulated > 0) {
                        applyAccumulatedDamage(player, accumulated);
                        data.clearAccumulatedDamage();
                    }
                }
                data.setActive(rainbowActive);
            });
        }

        // Mending
        if (!level.m_5776_() && player.f_19797_ % 20 == 0 && isActuallyRaining(player)) {
            ItemStack mainHand = player.m_21205_();
            if (hasRainMending(mainHand) && !(mainHand.m_41720_() instanceof ArmorItem)) repairItem(mainHand);

            ItemStack offHand = player.m_21206_();
            if (hasRainMending(offHand) && !(offHand.m_41720_() instanceof ArmorItem)) repairItem(offHand);

            for (ItemStack armor : player.m_6168_()) {
                if (hasRainMending(armor)) repairItem(armor);
            }
        }
    }

    private static void applyAccumulatedDamage(Player player, float amount) {
        float currentHealth = player.m_21223_();
        float newHealth = currentHealth - amount;

        // At or below 0 the save path runs: 20 health minus 25 gives -5. The first Items.f_42747_
        // stack in EquipmentSlot.values() order gets m_41774_(1), and its slot is emptied if
        // m_41619_(). Then m_21153_ gets 1.0f, three effects are added and event byte 35 is sent.
        // Without such a stack, m_21153_ gets 0.0f.
        if (newHealth <= 0.0f) {
            ItemStack totem = null;
            EquipmentSlot totemSlot = null;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = player.m_6844_(slot);
                if (stack.m_150930_(Items.f_42747_)) {
                    totem = stack;
                    totemSlot = slot;
                    break;
                }
            }
            if (totem != null) {
                totem.m_41774_(1);
                if (totem.m_41619_()) player.m_8061_(totemSlot, ItemStack.f_41583_);
                player.m_21153_(1.0f);
                player.m_21219_();
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
                player.m_9236_().m_7605_(player, (byte) 35);
            } else {
                player.m_21153_(0.0f);
            }
        } else {
            // Above 0 the result goes straight to m_21153_, so 20 minus 10 gives 10.
            player.m_21153_(newHealth);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_() != Level.f_46428_) continue; // Обычный мир

            // The first curse wearer found ends the scan.
            boolean anyCurse = false;
            for (Player player : level.m_6907_()) {
                if (isWearingCurseOfRain(player)) {
                    anyCurse = true;
                    break;
                }
            }

            ResourceKey<Level> dim = level.m_46472_();
            boolean wasControlled = CURSE_CONTROLLED.getOrDefault(dim, false);

            if (anyCurse) {
                // 6000 тиков (5 минут)
                if (!level.m_46471_()) {
                    level.m_8606_(0, 6000, true, false);
                    CURSE_CONTROLLED.put(dim, true);
                }
            } else {
                // Если мы контролировали дождь, а проклятья сняли — выключаем
                if (level.m_46471_() && wasControlled) {
                    level.m_8606_(6000, 0, false, false);
                }
                CURSE_CONTROLLED.put(dim, false);
            }
        }
    }
}
