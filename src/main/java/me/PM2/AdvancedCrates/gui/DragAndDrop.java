package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DragAndDrop extends Menu {
	Crate crate6;
	
	private static final String[] messages;
	
	static {
		// Unpacks the encoded message table chunk by chunk when the class loads
		String[] decoded = new String[13];
		int index = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u00b4';
		int offset = -1;
		outer: while (true) {
			int seed = 33;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(seed, toChars(chunk));
				switch (stage) {
				case 0:
					decoded[index++] = value;
					if ((offset += chunkLength) < dataLength) {
						chunkLength = data.charAt(offset);
						break;
					}
					messages = decoded;
					break outer;
				default:
					decoded[index++] = value;
					if ((offset += chunkLength) < dataLength) {
						chunkLength = data.charAt(offset);
						continue outer;
					}
					data = "";
					dataLength = "".length();
					chunkLength = 'I';
					offset = -1;
					break;
				}
				seed = 90;
				offset++;
				chunk = data.substring(offset, offset + chunkLength);
				stage = 0;
			}
		}
	}
	
	public DragAndDrop(MonthlyCrate monthlyCrate, Player player, Menu previousMenu, Crate crate) {
		super(monthlyCrate, player, previousMenu, messages[4]);
		this.crate6 = crate;
	}
	
	@Override
	public void render() {
		InventoryBuilder inv = createInventory(54);
		
		ItemStack addButton = new ItemBuilder(XMaterial.PLAYER_HEAD).lore(new String[] { messages[6] }).addLore(
				messages[8]).name(messages[12]).build();
		new SkullProfile(messages[0]).applyTo(addButton);
		ItemStack backButton = new ItemBuilder(XMaterial.PLAYER_HEAD).name(messages[10]).lore(new String[] { messages[3] }).addLore("").addLore(
				messages[5]).build();
		new SkullProfile(messages[7]).applyTo(backButton);
		inv.setSlot(53, backButton);
		inv.setSlot(52, addButton);
		
		setInventory(inv);
		getInventory().open();
		
		open();
	}
	
	@Override
	public void onClick(int slot) {
		if (slot == 53) {
			// Hand every dropped item back to the player
			for (int i = 0; i < getInventory().getInventory().getSize() - 2; i++) {
				ItemStack current = getInventory().getInventory().getItem(i);
				
				if (current != null)
					if (!current.getType().equals(Material.AIR))
						Utils.giveItem(getPlayer(), current);
			}
			
			Common.sendPlayerMessage(getPlayer(), messages[9]);
			
			goBack();
			return;
		}
		
		if (slot != 52)
			return;
		
		beforeSave();
		
		for (int i = 0; i < getInventory().getInventory().getSize() - 2; i++) {
			ItemStack current = getInventory().getInventory().getItem(i);
			
			if (current != null) {
				if (!current.getType().equals(Material.AIR)) {
					String itemName = Utils.getItemName(current, crate6);
					
					Reward r = new Reward(getCrate(), crate6.getName(), messages[2] + itemName, true);
					r.setChance(10.0);
					r.setHoverLore(new ArrayList<String>());
					
					r.getSaveableBuilder().setItem(current);
					
					r.setEnabled(true);
					r.save();
					
					crate6.getRewards().add(r);
				}
			}
		}
		MonthlyCrate.getInstance().saveData();
		
		Common.sendPlayerMessage(getPlayer(), messages[11]);
		Common.sendPlayerMessage(getPlayer(), messages[1]);
		
		goBack();
	}
	
	@Override
	public boolean checkInput(String message, String question) {
		return false;
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x22;
		}
		return chars;
	}
	
	private static String decode(int seed, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 54;
				break;
			case 1:
				mask = 58;
				break;
			case 2:
				mask = 52;
				break;
			case 3:
				mask = 79;
				break;
			case 4:
				mask = 44;
				break;
			case 5:
				mask = 4;
				break;
			default:
				mask = 34;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
		}
		return new String(chars).intern();
	}
}
