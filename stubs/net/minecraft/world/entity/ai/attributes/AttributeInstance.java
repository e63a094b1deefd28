// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AttributeInstance {
    public final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.stream().filter(modifier -> modifier.id().equals(id)).findFirst().orElse(null);
    }

    /**
     * Allows duplicate ids; Minecraft throws.
     */
    public void m_22118_(AttributeModifier modifier) { modifiers.add(modifier); }
    public void m_22120_(UUID id) { modifiers.removeIf(modifier -> modifier.id().equals(id)); }
}
