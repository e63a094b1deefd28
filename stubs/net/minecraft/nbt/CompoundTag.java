// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0f; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
}
