/*
 * Adds ways to obtain the enchanted books. Some witches are marked when their spawn is finalized,
 * and only a marked witch whose damage source has a Player as m_7639_() can drop a Rainbow Catcher
 * book. One villager profession gets two extra book listings at levels 3 and 4, each giving an
 * offer only part of the time.
 */
package com.example.rainbowcatcher.event;

import com.example.rainbowcatcher.RainbowCatcher;
import com.example.rainbowcatcher.enchantment.ModEnchantment;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = RainbowCatcher.MOD_ID)
public class ModLootAndSpawns {

    @SubscribeEvent
    public static void onWitchSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getEntity() instanceof Witch witch) {
            // Both must hold: m_46758_ accepts the witch's block position, the same test
            // isActuallyRaining uses, and m_188501_() comes out under 0.1f. Marked witches get two
            // effects lasting 600000 ticks at amplifier 1.
            if (witch.m_9236_().m_46758_(witch.m_20183_()) && witch.m_217043_().m_188501_() < 0.1f) {
                witch.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600000, 1));
                witch.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600000, 1));
                // Forge saves persistent data with the entity, so onWitchDrops still finds the
                // mark after a reload.
                witch.getPersistentData().m_128379_("rainbowcatcher_special_witch", true);
            }
        }
    }

    @SubscribeEvent
    public static void onWitchDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Witch witch && event.getSource().m_7639_() instanceof Player) {
            if (witch.getPersistentData().m_128471_("rainbowcatcher_special_witch")) {
                // A second roll under 0.1f, separate from the spawn roll. The book is added at the
                // witch's position alongside its other drops.
                if (witch.m_217043_().m_188501_() < 0.1f) {
                    ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(ModEnchantment.RAINBOW_CATCHER.get(), 1));
                    event.getDrops().add(new ItemEntity(witch.m_9236_(), witch.m_20185_(), witch.m_20186_(), witch.m_20189_(), book));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        if (event.getType() == VillagerProfession.f_35594_) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

            // Уровень 3 — Проклятие дождя
            trades.get(3).add(new VillagerTrades.ItemListing() {
                @Nullable
                @Override
                public MerchantOffer m_213663_(Entity trader, RandomSource rand) {
                    if (rand.m_188501_() < 0.2f) {
                        ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(ModEnchantment.CURSE_OF_RAIN.get(), 1));
                        // Costs 8 + m_188503_(5) of Items.f_42616_ plus one Items.f_42517_. The
                        // offer starts at 0 uses, allows 3, gives 30 experience and has a 0.2
                        // price multiplier.
                        return new MerchantOffer(
                                new ItemStack(Items.f_42616_, 8 + rand.m_188503_(5)),
                                new ItemStack(Items.f_42517_),
                                book, 0, 3, 30, 0.2f
                        );
                    }
                    return null;
                }
            });

            // Уровень 4 — Исцеление дождя
            trades.get(4).add(new VillagerTrades.ItemListing() {
                @Nullable
                @Override
                public MerchantOffer m_213663_(Entity trader, RandomSource rand) {
                    // Same shape as the level 3 listing, with a 0.1f chance and a base price of 20
                    // + m_188503_(11).
                    if (rand.m_188501_() < 0.1f) {
                        ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(ModEnchantment.RAIN_MENDING.get(), 1));
                        return new MerchantOffer(
                                new ItemStack(Items.f_42616_, 20 + rand.m_188503_(11)),
                                new ItemStack(Items.f_42517_),
                                book, 0, 3, 30, 0.2f
                        );
                    }
                    return null;
                }
            });
        }
    }
}
