/*
 * JUnit tests that load the mod once, then drive its handlers by posting Forge events on
 * MinecraftForge.EVENT_BUS and inspecting the world objects afterwards. Each test instance builds
 * a fresh server and overworld ServerLevel. The server constructor makes itself the current
 * server, so handlers that walk the server's levels see the ones created here. Helpers build
 * players in enchanted armour, force random rolls, and post hurt, tick, spawn, drop and trade
 * events. The tests then check returned event fields, capability data, health, effects and
 * weather.
 */
package com.example.rainbowcatcher;

import static com.example.rainbowcatcher.capability.RainbowCatcherDataProvider.RAINBOW_CATCHER_DATA;
import static org.junit.jupiter.api.Assertions.*;

import com.example.rainbowcatcher.capability.RainbowCatcherData;
import com.example.rainbowcatcher.capability.RainbowCatcherDataProvider;
import com.example.rainbowcatcher.enchantment.ModEnchantment;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RainbowCatcherTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel(server, Level.f_46428_);
    private final Enchantment catcher = ModEnchantment.RAINBOW_CATCHER.get();
    private final Enchantment curse = ModEnchantment.CURSE_OF_RAIN.get();
    private final Enchantment mending = ModEnchantment.RAIN_MENDING.get();

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    /**
     * The bus posts synchronously, so returning the same event lets callers read what handlers
     * changed, such as cancellation, amount or duration.
     */
    private static <E extends Event> E post(E event) {
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private static RainbowCatcherData data(Player player) {
        // Throws NoSuchElementException when the entity has no live capability, for example a
        // witch or a player after invalidateCaps.
        return player.getCapability(RAINBOW_CATCHER_DATA).resolve().orElseThrow();
    }

    private static ItemStack stack(Item item, Enchantment enchantment, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment, 1);
        stack.m_41721_(damage);
        return stack;
    }

    private static Player wearing(Level level, Enchantment enchantment) {
        Player player = new Player(level);
        // A chestplate with max damage 200 in the chest slot is the only armour the player wears.
        player.m_8061_(EquipmentSlot.CHEST, stack(new ArmorItem(ArmorItem.Type.CHESTPLATE, 200), enchantment, 0));
        return player;
    }

    /**
     * Gathers five probes in order: whether 5 damage from a source with no entity is cancelled,
     * the amount of a 3-damage hit the player deals to a witch, and the durations of using the
     * empty stack for 32 and for 1 ticks. The fifth is how many attack-speed modifiers one tick
     * leaves. Rain tests expect [true, 6f, 16, 1, 1], and failing conditions expect [false, 3f,
     * 32, 1, 0].
     */
    private static List<Object> rainbowEffects(Player player) {
        return List.of(post(new LivingHurtEvent(player, new DamageSource(null), 5f)).isCanceled(),
                post(new LivingHurtEvent(new Witch(player.m_9236_()), new DamageSource(player), 3f)).getAmount(),
                post(new LivingEntityUseItemEvent.Start(player, ItemStack.f_41583_, 32)).getDuration(),
                post(new LivingEntityUseItemEvent.Start(player, ItemStack.f_41583_, 1)).getDuration(), tick(player).size());
    }

    private static List<AttributeModifier> tick(Player player) {
        // Posts a START-phase tick and returns the live modifier list of the attack-speed
        // attribute; the attribute is created on first access, so the list is never null.
        return post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player)).player.m_21051_(Attributes.f_22283_).modifiers;
    }

    private static void serverTick() {
        // Only the END phase is posted; the curse weather test relies on this tick.
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /**
     * Every float roll returns the given value and every bounded int roll returns bound - 1, the
     * largest allowed. A chance check is therefore decided entirely by the roll passed in.
     */
    private static RandomSource rolls(float roll) {
        return new RandomSource() {
            @Override
            public float m_188501_() { return roll; }

            @Override
            public int m_188503_(int bound) { return bound - 1; }
        };
    }

    private Witch spawn(float roll) {
        Witch witch = new Witch(level);
        // Set before posting, so the spawn handler's chance check reads the forced roll.
        witch.random = rolls(roll);
        post(new MobSpawnEvent.FinalizeSpawn(witch));
        return witch;
    }

    private static List<ItemStack> drops(Witch witch, Entity killer, float roll) {
        // The random is replaced again, so the drop roll is independent of the roll the witch
        // spawned with; the drop list starts empty and only handler-added entities appear.
        witch.random = rolls(roll);
        return post(new LivingDropsEvent(witch, new DamageSource(killer), new ArrayList<>())).getDrops().stream().map(drop -> drop.item()).toList();
    }

    private static List<ItemListing> trades(VillagerProfession profession, int tier) {
        Int2ObjectOpenHashMap<List<ItemListing>> trades = new Int2ObjectOpenHashMap<>();
        // All five tiers start empty, so anything found in the requested tier was added by a
        // handler.
        for (int i = 1; i <= 5; i++) trades.put(i, new ArrayList<>());
        return post(new VillagerTradesEvent(trades, profession)).getTrades().get(tier);
    }

    private static void assertOffer(ItemListing listing, float roll, Enchantment book, int emeralds) {
        // There is no trader, and the offer comes only from the forced roll; a null offer means
        // the roll failed.
        MerchantOffer offer = listing.m_213663_(null, rolls(roll));
        assertEquals(new EnchantmentInstance(book, 1), offer.result().stored);
        // Expected: emeralds plus a book as payment, 3 max uses, 30 xp and a 0.2 price multiplier.
        assertEquals(List.of(Items.f_42616_, emeralds, Items.f_42517_, 3, 30, 0.2f), List.of(offer.costA().m_41720_(),
                offer.costA().m_41613_(), offer.costB().m_41720_(), offer.maxUses(), offer.xp(), offer.priceMultiplier()));
    }

    @Test
    void loadingRegistersTheEnchantmentsAndTheData() {
        // The keys are compared as a string, so the registration order catcher, curse, mending is
        // part of the check.
        assertEquals("[rainbowcatcher:rainbow_catcher, rainbowcatcher:curse_of_rain, rainbowcatcher:rain_mending]",
                ForgeRegistries.ENCHANTMENTS.keySet().toString());
        assertTrue(RAINBOW_CATCHER_DATA.isRegistered());
    }

    @Test
    void enchantmentsTakeOnlyTheirItems() {
        ItemStack helmet = new ItemStack(new ArmorItem(ArmorItem.Type.HELMET, 200));
        ItemStack stick = new ItemStack(new Item(0));
        // The catcher takes a chestplate but not a helmet, and the curse takes any armour but not
        // a plain item. Mending takes any item with max damage above zero but not the stick, whose
        // max damage is 0.
        assertTrue(catcher.m_6081_(new ItemStack(new ArmorItem(ArmorItem.Type.CHESTPLATE, 200))));
        assertFalse(catcher.m_6081_(helmet));
        assertTrue(curse.m_6081_(helmet) && curse.m_6589_() && curse.m_6591_());
        assertFalse(curse.m_6081_(stick));
        assertTrue(mending.m_6081_(new ItemStack(new Item(200))));
        assertFalse(mending.m_6081_(stick));
    }

    @Test
    void playersCarryDataThatIsSavedAndSurvivesDeath() {
        Player player = new Player(level);
        // Only players carry the data; a witch's lookup is empty.
        assertFalse(new Witch(level).getCapability(RAINBOW_CATCHER_DATA).isPresent());
        data(player).addAccumulatedDamage(7f);
        data(player).setActive(true);
        // The providers are read straight from the entity's attached-capability map by this key.
        var key = new ResourceLocation("rainbowcatcher", "rainbow_catcher_data");
        // Round trip: the first player's data is serialised and loaded into a fresh player,
        // keeping 7 and the active flag.
        Player loaded = new Player(level);
        ((RainbowCatcherDataProvider) loaded.capabilities.get(key)).deserializeNBT(((RainbowCatcherDataProvider) player.capabilities.get(key)).serializeNBT());
        assertTrue(data(loaded).getAccumulatedDamage() == 7f && data(loaded).wasActive());
        // The original's capabilities are invalidated before Clone is posted. A death clone (true)
        // must still inherit the banked 7, while a non-death clone (false) stays at 0.
        player.invalidateCaps();
        Player reborn = post(new PlayerEvent.Clone(new Player(level), player, true)).getEntity();
        Player returned = post(new PlayerEvent.Clone(new Player(level), player, false)).getEntity();
        assertEquals(7f, data(reborn).getAccumulatedDamage());
        assertEquals(0f, data(returned).getAccumulatedDamage());
    }

    @Test
    void rainbowCatcherInRainBanksDamageAndDoublesSpeed() {
        level.raining = true;
        Player player = wearing(level, catcher);
        assertEquals(List.of(true, 6f, 16, 1, 1), rainbowEffects(player));
        // Only the cancelled 5 is banked; the outgoing hit adds nothing.
        assertEquals(5f, data(player).getAccumulatedDamage());
        AttributeModifier modifier = tick(player).get(0);
        // A second tick still leaves one modifier, so it is not stacked. MULTIPLY_TOTAL with
        // amount 1.0 multiplies the value by 1 + 1.0, doubling it.
        assertTrue(tick(player).size() == 1 && modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL && modifier.amount() == 1.0);
        level.raining = false;
        // Once the rain stops, the next tick removes the modifier.
        assertTrue(tick(player).isEmpty());
    }

    @Test
    void rainbowCatcherDoesNothingShelteredColdDryOrOnTheClient() {
        Level sheltered = new Level(Level.f_46428_, false);
        Level cold = new Level(Level.f_46428_, false);
        Level client = new Level(Level.f_46428_, true);
        for (Level rainy : List.of(sheltered, cold, client)) rainy.raining = true;
        cold.biome.cold = true;
        // Four failing cases: rain but sheltered, rain in a cold biome, rain on the client, and no
        // rain. Every player stands at block 0,0,0, and each level keeps its own sheltered set, so
        // adding the position to the sheltered level's set affects only that level.
        for (Level place : List.of(sheltered, cold, client, new Level(Level.f_46428_, false))) {
            Player player = wearing(place, catcher);
            sheltered.sheltered.add(player.m_20183_());
            assertEquals(List.of(false, 3f, 32, 1, 0), rainbowEffects(player));
        }
    }

    @Test
    void bankedDamageIsPaidBackOnceTheRainStops() {
        Player paying = new Player(level);
        Player saved = new Player(level);
        Player killed = new Player(level);
        ItemStack totems = new ItemStack(Items.f_42747_, 2);
        // Two totems in the offhand plus an existing speed effect, so that the totem use can be
        // seen clearing old effects.
        saved.m_8061_(EquipmentSlot.OFFHAND, totems);
        saved.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0));
        for (Player player : List.of(paying, saved, killed)) {
            // The paying player banks 5, and the others bank a lethal 30; one tick pays everything
            // back.
            data(player).addAccumulatedDamage(player == paying ? 5f : 30f);
            tick(player);
        }
        // 20 - 5 leaves 15. The totem holder survives the 30 at 1 health, the other player ends at
        // 0, and the paid bank resets to 0.
        assertEquals(List.of(15f, 1f, 0f, 0f), List.of(paying.m_21223_(), saved.m_21223_(), killed.m_21223_(), data(paying).getAccumulatedDamage()));
        assertEquals(1, totems.m_41613_());
        // The old speed effect is gone, replaced by exactly these three.
        assertEquals(Set.of(MobEffects.f_19605_, MobEffects.f_19617_, MobEffects.f_19607_), saved.effects.keySet());
        assertEquals(35, level.entityEvent);
        data(saved).addAccumulatedDamage(30f);
        tick(saved);
        // The second lethal payback uses the last totem. The slot must hold the shared empty stack
        // itself, not a totem stack with count 0.
        assertSame(ItemStack.f_41583_, saved.m_6844_(EquipmentSlot.OFFHAND));
    }

    @Test
    void rainMendingRepairsEveryTwentyTicksInRain() {
        level.raining = true;
        Player player = new Player(level);
        List<ItemStack> items = List.of(stack(new Item(200), mending, 5), stack(new ArmorItem(ArmorItem.Type.HELMET, 200), mending, 5),
                stack(new Item(200), mending, 0), stack(new ArmorItem(ArmorItem.Type.BOOTS, 200), mending, 5), stack(new Item(200), curse, 5));
        // values() order places the five stacks in MAINHAND, OFFHAND, FEET, LEGS and CHEST.
        for (int i = 0; i < items.size(); i++) player.m_8061_(EquipmentSlot.values()[i], items.get(i));
        // At tick count 20 a repair happens; at 21 none does, so each repaired item drops by
        // exactly 1.
        player.f_19797_ = 20;
        tick(player);
        player.f_19797_ = 21;
        tick(player);
        // The main-hand item and the boots in LEGS go from 5 to 4. The helmet in OFFHAND stays at
        // 5, the undamaged item stays at 0, and the cursed item stays at 5.
        assertEquals(List.of(4, 5, 0, 4, 5), items.stream().map(ItemStack::m_41773_).toList());
    }

    @Test
    void curseOfRainBringsRainToTheOverworldWhileWorn() {
        level.raining = true;
        // With nobody wearing the curse, a server tick leaves existing rain alone.
        serverTick();
        assertTrue(level.raining);
        level.raining = false;
        ServerLevel nether = new ServerLevel(server, new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")));
        // A wearer in the nether shows that only the overworld's weather is set.
        wearing(nether, curse);
        Player player = wearing(level, curse);
        serverTick();
        // The weather setter is expected to have been called with rainTime 6000 and raining true.
        assertTrue(level.raining && level.rainTime == 6000 && !nether.raining);
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        serverTick();
        // After the curse is removed, the next tick clears the rain.
        assertFalse(level.raining);
    }

    @Test
    void rainWitchesAreMarkedAndDropTheBookToPlayers() {
        level.raining = true;
        // A roll of 0.09 produces a marked witch and 0.1 does not, so the spawn chance lies
        // between them.
        Witch witch = spawn(0.09f);
        Witch unlucky = spawn(0.1f);
        // Marked witches get speed and regeneration at amplifier 1 for 600000 ticks.
        assertEquals(Set.of(new MobEffectInstance(MobEffects.f_19596_, 600000, 1), new MobEffectInstance(MobEffects.f_19605_, 600000, 1)),
                Set.copyOf(witch.effects.values()));
        assertTrue(witch.getPersistentData().m_128471_("rainbowcatcher_special_witch"));
        Player killer = new Player(level);
        // The catcher book drops only when a player kills a marked witch and the drop roll is
        // 0.09. A witch killer, a 0.1 roll or an unmarked witch yields nothing.
        assertEquals(new EnchantmentInstance(catcher, 1), drops(witch, killer, 0.09f).get(0).stored);
        assertTrue(drops(witch, new Witch(level), 0.09f).isEmpty());
        assertTrue(drops(witch, killer, 0.1f).isEmpty());
        assertTrue(unlucky.effects.isEmpty() && drops(unlucky, killer, 0.09f).isEmpty());
        level.raining = false;
        // Without rain, even a winning roll marks nothing.
        assertTrue(spawn(0.09f).effects.isEmpty());
    }

    @Test
    void librariansSellRainBooks() {
        // Librarian tier 3 holds the curse book listing and tier 4 the mending one.
        ItemListing curseBook = trades(VillagerProfession.f_35594_, 3).get(0);
        ItemListing mendingBook = trades(VillagerProfession.f_35594_, 4).get(0);
        // The curse offer appears at roll 0.19 for 12 emeralds but not at 0.2; mending appears at
        // 0.09 for 30 but not at 0.1.
        assertOffer(curseBook, 0.19f, curse, 12);
        assertOffer(mendingBook, 0.09f, mending, 30);
        assertNull(curseBook.m_213663_(null, rolls(0.2f)));
        assertNull(mendingBook.m_213663_(null, rolls(0.1f)));
        for (int tier : new int[]{1, 2, 5}) assertTrue(trades(VillagerProfession.f_35594_, tier).isEmpty());
        // Other librarian tiers and a farmer's tiers 3 and 4 stay empty.
        for (int tier : new int[]{3, 4}) assertTrue(trades(new VillagerProfession("farmer"), tier).isEmpty());
    }
}
