// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();

    /**
     * Forge sets this at server start, not construction.
     */
    public MinecraftServer() { ServerLifecycleHooks.currentServer = this; }

    public Iterable<ServerLevel> m_129785_() { return levels; }
}
