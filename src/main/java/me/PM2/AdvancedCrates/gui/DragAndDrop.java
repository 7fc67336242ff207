package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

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
	Crate editedCrate;
	
	private static final String[] messages;
	
	static {
		// Unpacks the encoded message table chunk by chunk when the class loads
		String[] decoded = new String[13];
		int index = 0;
		String data = "rb_^W}k'\u007fM$aFz^-p\u0017GqP'wZ'gU4^uC\u0017ofJ!Rx\u0006=AKV-Y\u00174\u0015YOs%\nUootb \u001alr6{B&$e\u007fmFnw\u0003[\u0015O$Iy\u000bEw2tv@\u0018COMzVR?ukiB)L\u0003_ONC|' JtzM_T_WHM~TA\rwkyFa[\\\\\u0011N}|!#IF0Y\\C\u0006TqU~VR'w\u007fG^lZ:T\u0014N%I|#Y`0YvD[DK2.}DS0";
		int dataLength = "rb_^W}k'\u007fM$aFz^-p\u0017GqP'wZ'gU4^uC\u0017ofJ!Rx\u0006=AKV-Y\u00174\u0015YOs%\nUootb \u001alr6{B&$e\u007fmFnw\u0003[\u0015O$Iy\u000bEw2tv@\u0018COMzVR?ukiB)L\u0003_ONC|' JtzM_T_WHM~TA\rwkyFa[\\\\\u0011N}|!#IF0Y\\C\u0006TqU~VR'w\u007fG^lZ:T\u0014N%I|#Y`0YvD[DK2.}DS0".length();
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
					data = "JW:}\u0013'X\r\u0012\u000b5\u001d;\u0008\u0018@\u0007{V3\u001d\u0001\u000f\u001clM~\u000b\r\u0016\u0007{\u0011~\u0011\u0002@\u001a}\u0013~\u0015\r\u0009\u00005\u001b;\u0016\u0019@\u0019g\u001f*\u001d\u001f@\u001a}\u0013~\u001b\u001e\u0001\u001apV8\u0011\u0000\u0005@\u0008\u001e\u0005\u0019t\u0004:\u000bB\u0016JW)|\u0000;\u000bL\u0014\u0006pV7\u000c\u0009\r\u001d5\u0014?\u001b\u0007\u0011(\u0012\u0001eV,\u001d\u001b\u0001\u001cq\u0005~\u0010\u0009\u0012\u000b\u0010JW\u000f{\u0012~\u001f\u0003\u0005\u001d5\u0014?\u001b\u0007N\u0017JW#t\u001d;\u000bL\u0005\u0018p\u0004'X\u0005\u0014\u000bxV6\u001d\u001e\u0005\u00b4\u0009\u0019$%,\u0006\u0010\\\u00046_\u001a=\u0001%V\u000bl<\n+\\\u000c!\\\u001c.O%\u000e8l\u0014\u001d1Z)\u0003}F:0-V\"lOn\"4\u0008^q.\u0014\u0014\u000f\u0019[a\u0017\u0009M\u00009]_\u001e\u0004\u0016=\u0015\u000cx n4_2\u0002p>\u000cI\u000f\r;c;$\u001fX-\\C\u001f\u0010?\"\u000c#Q;l58\u0004\u0006[1\u0004\u001167'l;4!_.\u0014C\u001f\u0004\u0015=R4\u007f')\"\u0001)]X\"\u0018\u00115\u001a+b;$5\u001b:*LD\u0007\u0002\"\u000c \u007f\u001e4\"+5\\Z22\u0010\"'7m?0IU\u0006?(K\u0018JW\u000f5\u0004;\u000f\r\u0012\n5\u00198X\u000f\u0008\u000f{\u0015;X]P@\u0016J\u0001)t\u0000;X\u0018\u0008\u000b5\u001f*\u001d\u0001\u0013Nw\u0017=\u0013B\u0008J\u0003-t\u0018=\u001d\u0000\u001dJ\u0001/q\u0012;\u001cL\u0014\u0006pV7\u000c\u0009\r\u001d5\u0017-X\u001e\u0005\u0019t\u0004:\u000bB\u0010J\u0001/q\u0012~\u0019\u001f@\u001cp\u0001?\n\u0008\u0013";
					dataLength = "JW:}\u0013'X\r\u0012\u000b5\u001d;\u0008\u0018@\u0007{V3\u001d\u0001\u000f\u001clM~\u000b\r\u0016\u0007{\u0011~\u0011\u0002@\u001a}\u0013~\u0015\r\u0009\u00005\u001b;\u0016\u0019@\u0019g\u001f*\u001d\u001f@\u001a}\u0013~\u001b\u001e\u0001\u001apV8\u0011\u0000\u0005@\u0008\u001e\u0005\u0019t\u0004:\u000bB\u0016JW)|\u0000;\u000bL\u0014\u0006pV7\u000c\u0009\r\u001d5\u0014?\u001b\u0007\u0011(\u0012\u0001eV,\u001d\u001b\u0001\u001cq\u0005~\u0010\u0009\u0012\u000b\u0010JW\u000f{\u0012~\u001f\u0003\u0005\u001d5\u0014?\u001b\u0007N\u0017JW#t\u001d;\u000bL\u0005\u0018p\u0004'X\u0005\u0014\u000bxV6\u001d\u001e\u0005\u00b4\u0009\u0019$%,\u0006\u0010\\\u00046_\u001a=\u0001%V\u000bl<\n+\\\u000c!\\\u001c.O%\u000e8l\u0014\u001d1Z)\u0003}F:0-V\"lOn\"4\u0008^q.\u0014\u0014\u000f\u0019[a\u0017\u0009M\u00009]_\u001e\u0004\u0016=\u0015\u000cx n4_2\u0002p>\u000cI\u000f\r;c;$\u001fX-\\C\u001f\u0010?\"\u000c#Q;l58\u0004\u0006[1\u0004\u001167'l;4!_.\u0014C\u001f\u0004\u0015=R4\u007f')\"\u0001)]X\"\u0018\u00115\u001a+b;$5\u001b:*LD\u0007\u0002\"\u000c \u007f\u001e4\"+5\\Z22\u0010\"'7m?0IU\u0006?(K\u0018JW\u000f5\u0004;\u000f\r\u0012\n5\u00198X\u000f\u0008\u000f{\u0015;X]P@\u0016J\u0001)t\u0000;X\u0018\u0008\u000b5\u001f*\u001d\u0001\u0013Nw\u0017=\u0013B\u0008J\u0003-t\u0018=\u001d\u0000\u001dJ\u0001/q\u0012;\u001cL\u0014\u0006pV7\u000c\u0009\r\u001d5\u0017-X\u001e\u0005\u0019t\u0004:\u000bB\u0010J\u0001/q\u0012~\u0019\u001f@\u001cp\u0001?\n\u0008\u0013".length();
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
		this.editedCrate = crate;
	}
	
	@Override
	public void render() {
		InventoryBuilder inv = createInventory(54);
		
		ItemStack addButton = new ItemBuilder(XMaterial.PLAYER_HEAD).setLore(new String[] { messages[6] }).addLoreLine(
				messages[8]).setDisplayName(messages[12]).build();
		new SkullProfile(messages[0]).applyTo(addButton);
		ItemStack backButton = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(messages[10]).setLore(new String[] { messages[3] }).addLoreLine("").addLoreLine(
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
			for (int i = 0; i < getInventory().getBukkitInventory().getSize() - 2; i++) {
				ItemStack current = getInventory().getBukkitInventory().getItem(i);
				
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
		
		saveChanges();
		
		for (int i = 0; i < getInventory().getBukkitInventory().getSize() - 2; i++) {
			ItemStack current = getInventory().getBukkitInventory().getItem(i);
			
			if (current != null) {
				if (!current.getType().equals(Material.AIR)) {
					String itemName = Utils.getItemName(current, editedCrate);
					
					Reward r = new Reward(getCrate(), editedCrate.getConfig(), messages[2] + itemName);
					r.setChance(10.0);
					
					r.getSaveableBuilder().setItemStack(current);
					
					r.save();
					
					editedCrate.getRewards().add(r);
				}
			}
		}
		MonthlyCrate.getInstance().saveData();
		
		Common.sendPlayerMessage(getPlayer(), messages[11]);
		Common.sendPlayerMessage(getPlayer(), messages[1]);
		
		goBack();
	}
	
	@Override
	public boolean checkInput(String title, String input) {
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
