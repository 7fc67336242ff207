/*
 * Reads and writes one item under a config path, on top of the in-place editing of ItemBuilder.
 * load rebuilds the stack from keys such as material, amount, name, lore, enchantments, flags,
 * potion and firework data, skull texture and leather colour. save writes the same keys back in
 * the formats load parses, leaving out defaults such as an amount of 1. The skull texture is kept
 * in a field between the two calls, because save takes it from that field and not from the stack.
 */
package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.PM2.AdvancedCrates.config.SimpleConfig;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/** An item builder that is read from and written to a section of a config. */
public class SaveableItemBuilder extends ItemBuilder {
    /**
     * This is set only by load. save writes it back from here, so a builder that was never loaded
     * writes no skull texture.
     */
    private String skullTexture;

    public SaveableItemBuilder(ItemStack item) {
        super(item);
    }

    public SaveableItemBuilder(XMaterial material) {
        super(material);
    }

    /**
     * Reads the item at the path: material, amount, name, lore, enchantments ({@code NAME:LEVEL}), item flags, potion
     * effects ({@code TYPE;DURATION;AMPLIFIER}), firework power and effects ({@code TYPE;RRGGBB;TRAIL}), skull texture
     * and leather colour ({@code R,G,B}).
     *
     * @return false when the path holds no item or names no known material
     */
    public boolean load(SimpleConfig config, String path) {
        // Returning false leaves the current stack untouched; Reward then keeps its stone
        // placeholder.
        if (!config.contains(path + ".material")) return false;
        Optional<XMaterial> material = XMaterial.matchXMaterial(config.getString(path + ".material"));
        if (!material.isPresent()) return false;
        // The stack is replaced, so anything the builder held before is dropped.
        item = material.get().parseItem();
        item.setAmount(config.getInt(path + ".amount", 1));
        ItemMeta meta = item.getItemMeta();
        if (config.contains(path + ".name")) meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(path + ".name")));
        if (config.contains(path + ".lore")) {
            List<String> lore = new ArrayList<>();
            config.getStringList(path + ".lore").forEach(l -> lore.add(ChatColor.translateAlternateColorCodes('&', l)));
            meta.setLore(lore);
        }
        // Name and lore are stored on the stack before the later steps, because those steps read
        // and write the stack's meta again (addFlag fetches it anew), and the pending edits would
        // otherwise be lost.
        item.setItemMeta(meta);
        for (String e : config.getStringList(path + ".enchantments")) CompressedEnchantment.parse(e).applyTo(this);
        // ItemFlag.valueOf throws IllegalArgumentException on a name it does not know.
        for (String f : config.getStringList(path + ".flags")) addFlag(ItemFlag.valueOf(f));
        for (String p : config.getStringList(path + ".potion-effects")) CompressedPotionEffect.parse(p).applyTo(item);
        List<FireworkEffect> effects = new ArrayList<>();
        for (String f : config.getStringList(path + ".firework-effects")) {
            String[] part = f.split(";");
            // Each entry is TYPE;RRGGBB;TRAIL: "BALL;FF8000;true" gives rgb 0xFF8000, split into
            // 255, 128 and 0 with a trail.
            int rgb = Integer.parseInt(part[1], 16);
            effects.add(FireworkEffect.builder().with(FireworkEffect.Type.valueOf(part[0]))
                    .withColor(Color.fromRGB(rgb >> 16, (rgb >> 8) & 0xff, rgb & 0xff)).trail(Boolean.parseBoolean(part[2])).build());
        }
        // A firework power given without effects is still applied, and effects given without a
        // power get power 1.
        if (!effects.isEmpty() || config.contains(path + ".firework-power"))
            new CompressedFireworkData(effects, config.getInt(path + ".firework-power", 1)).applyTo(item);
        skullTexture = config.getString(path + ".skull-texture");
        if (skullTexture != null) new SkullProfile(skullTexture).applyTo(item);
        // A colour on an item that is not leather armour is ignored. Each part is trimmed, so
        // "255, 0, 0" parses.
        if (config.contains(path + ".color") && item.getItemMeta() instanceof LeatherArmorMeta) {
            String[] rgb = config.getString(path + ".color").split(",");
            RGBColor color = new RGBColor(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
            LeatherArmorMeta leather = (LeatherArmorMeta) item.getItemMeta();
            leather.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));
            item.setItemMeta(leather);
        }
        return true;
    }

    /** One line that tells the item: amount, material and name, e.g. {@code 3x ARROW §eNext page}. */
    public String getDescription() {
        ItemMeta meta = item.getItemMeta();
        String name = meta != null && meta.hasDisplayName() ? " " + meta.getDisplayName() : "";
        // Unlike describe, this names the material by its XMaterial name.
        return item.getAmount() + "x " + XMaterial.matchXMaterial(item).name() + name;
    }

    /** Writes the item to the path, the way {@link #load} reads it; saves the file too when saveFile is set. */
    public void save(SimpleConfig config, String path, boolean saveFile) {
        // The section is cleared first, so keys that the item no longer has are not left over from
        // an earlier save.
        config.set(path, null);
        config.set(path + ".material", XMaterial.matchXMaterial(item).name());
        // An amount of 1 is left out, since load defaults to 1.
        if (item.getAmount() != 1) config.set(path + ".amount", item.getAmount());
        ItemMeta meta = item.getItemMeta();
        // Colour codes are stored with '&' so that load's translateAlternateColorCodes turns them
        // back into colours.
        if (meta.hasDisplayName()) config.set(path + ".name", meta.getDisplayName().replace(ChatColor.COLOR_CHAR, '&'));
        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>();
            meta.getLore().forEach(l -> lore.add(l.replace(ChatColor.COLOR_CHAR, '&')));
            config.set(path + ".lore", lore);
        }
        // Enchanted books keep their enchantments as stored enchantments, so those are the ones
        // written for such meta.
        Map<Enchantment, Integer> enchants = meta instanceof EnchantmentStorageMeta
                ? ((EnchantmentStorageMeta) meta).getStoredEnchants() : meta.getEnchants();
        List<String> enchantments = new ArrayList<>();
        enchants.forEach((e, level) -> enchantments.add(new CompressedEnchantment(e, level).toString()));
        if (!enchantments.isEmpty()) config.set(path + ".enchantments", enchantments);
        if (!meta.getItemFlags().isEmpty()) config.set(path + ".flags", getFlags().stream().map(ItemFlag::name).collect(java.util.stream.Collectors.toList()));
        if (meta instanceof PotionMeta && !((PotionMeta) meta).getCustomEffects().isEmpty()) {
            List<String> potions = new ArrayList<>();
            for (PotionEffect p : ((PotionMeta) meta).getCustomEffects())
                potions.add(new CompressedPotionEffect(p.getType(), p.getDuration(), p.getAmplifier()).toString());
            config.set(path + ".potion-effects", potions);
        }
        if (meta instanceof FireworkMeta) {
            FireworkMeta firework = (FireworkMeta) meta;
            List<String> fireworks = new ArrayList<>();
            for (FireworkEffect f : firework.getEffects()) {
                Color c = f.getColors().get(0);
                // Only the first colour of each effect is written, as six hex digits: (255,128,0)
                // becomes "FF8000" and (0,0,255) becomes "0000FF".
                fireworks.add(f.getType() + ";" + String.format("%06X", (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue()) + ";" + f.hasTrail());
            }
            // The power is written for every firework, even one with no effects.
            config.set(path + ".firework-power", firework.getPower());
            if (!fireworks.isEmpty()) config.set(path + ".firework-effects", fireworks);
        }
        if (skullTexture != null) config.set(path + ".skull-texture", skullTexture);
        if (meta instanceof LeatherArmorMeta && ((LeatherArmorMeta) meta).getColor() != null) {
            Color c = ((LeatherArmorMeta) meta).getColor();
            config.set(path + ".color", c.getRed() + "," + c.getGreen() + "," + c.getBlue());
        }
        // Reward.save passes false, so several sections can be written before the file is saved
        // once.
        if (saveFile) config.save();
    }
}
