/*
 * Holds the mod's three enchantments in one DeferredRegister under the rainbowcatcher namespace.
 * register must be given the mod event bus, which the RainbowCatcher constructor does, before the
 * RegistryObject.get() calls in the event classes can return values.
 */
package com.example.rainbowcatcher.enchantment;

import com.example.rainbowcatcher.RainbowCatcher;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantment {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, RainbowCatcher.MOD_ID);

    public static final RegistryObject<Enchantment> RAINBOW_CATCHER =
            ENCHANTMENTS.register("rainbow_catcher", RainbowCatcherEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_RAIN =
            ENCHANTMENTS.register("curse_of_rain", CurseOfRainEnchantment::new);

    public static final RegistryObject<Enchantment> RAIN_MENDING =
            ENCHANTMENTS.register("rain_mending", RainMendingEnchantment::new);

    /**
     * Hooks the deferred entries to the bus so they are created when the enchantment registry is
     * filled.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
