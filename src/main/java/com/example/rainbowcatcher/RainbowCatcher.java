/*
 * Mod entry point: the constructor wires every listener the mod uses onto two buses. The mod bus
 * gets enchantment registration, the two setup log calls and registration of the
 * RainbowCatcherData capability type. The Forge bus gets capability attachment for entities and
 * the death-clone copy. Together these give each player a RainbowCatcherData store that is carried
 * across death.
 */
package com.example.rainbowcatcher;

import com.example.rainbowcatcher.capability.RainbowCatcherData;
import com.example.rainbowcatcher.capability.RainbowCatcherDataProvider;
import com.example.rainbowcatcher.enchantment.ModEnchantment;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("rainbowcatcher")
public class RainbowCatcher {

    /**
     * Also serves as the DeferredRegister namespace in ModEnchantment, the namespace of the
     * attached capability key and the modid of both event subscriber classes.
     */
    public static final String MOD_ID = "rainbowcatcher";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RainbowCatcher() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Регистрация зачарований
        ModEnchantment.register(modEventBus);

        // Общие и клиентские события мода
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);

        // 1. РЕГИСТРИРУЕМ ТИП ДАННЫХ
        modEventBus.addListener(this::registerCapabilities);

        // 2. РЕГИСТРИРУЕМ ПРИСОЕДИНЕНИЕ
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, this::attachCapabilities);

        // 3. СОХРАНЯЕМ ДАННЫЕ ПРИ СМЕРТИ
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerClone);

        // Регистрация экземпляра мода на шине событий Forge
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Rainbow Catcher common setup complete.");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Rainbow Catcher client setup complete.");
    }

    // Регистрируем сами данные
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(RainbowCatcherData.class);
    }

    // Прикрепляем данные к игроку
    private void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player objects get the store. The presence check skips the addCapability call when
        // a RAINBOW_CATCHER_DATA value is already reachable, so the key
        // rainbowcatcher:rainbow_catcher_data is not added a second time.
        if (event.getObject() instanceof Player player) {
            if (!player.getCapability(RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA).isPresent()) {
                event.addCapability(new ResourceLocation(MOD_ID, "rainbow_catcher_data"), new RainbowCatcherDataProvider());
            }
        }
    }

    // Копируем данные из старого тела в новое при смерти
    private void onPlayerClone(PlayerEvent.Clone event) {
        // Only deaths copy data. reviveCaps makes the dead body's capabilities readable for the
        // copy, and invalidateCaps puts them back afterwards. Because accumulatedDamage is copied,
        // 12 points banked in rain before death hit the new body at once. That happens on the
        // first player tick after respawn on which the rainbow effect is inactive.
        if (event.isWasDeath()) {
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA).ifPresent(oldStore -> {
                event.getEntity().getCapability(RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA).ifPresent(newStore -> {
                    newStore.copyFrom(oldStore);
                });
            });
            event.getOriginal().invalidateCaps();
        }
    }
}
