// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public int rainTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        server.levels.add(this);
    }

    /**
     * Drops clearTime and thundering, which Minecraft stores.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.rainTime = rainTime;
        this.raining = raining;
    }
}
