// Stand-in for Minecraft.
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;

import org.slf4j.Logger;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final Logger LOGGER = LogUtils.getLogger();
    public final Set<BlockPos> sheltered = new HashSet<>();
    public final Biome biome = new Biome();
    public boolean raining;
    public byte entityEvent;
    private final List<Player> players = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }
    public boolean m_46471_() { return raining; }
    /**
     * Only rain and this set count; Minecraft also checks sky access, height and biome
     * precipitation.
     */
    public boolean m_46758_(BlockPos pos) { return raining && !sheltered.contains(pos); }
    public Holder<Biome> m_204166_(BlockPos pos) { return () -> biome; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public List<Player> m_6907_() { return players; }

    /**
     * Records the event; Minecraft's base Level does nothing here.
     */
    public void m_7605_(Entity entity, byte event) {
        LOGGER.info("Entity event {} sent for {}", event, entity);
        entityEvent = event;
    }
}
