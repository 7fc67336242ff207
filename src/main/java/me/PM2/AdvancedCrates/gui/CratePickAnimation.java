package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePickAnimation extends Menu {

    Crate crate2;

    public CratePickAnimation(MonthlyCrate instance, Player player, Menu backMenu, Crate crate) {
        super(instance, player, backMenu, strings[11]);
        this.crate2 = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = this.createInventory(27);
        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[24]).setLore(new String[]{strings[10]}
            ).addLoreLine("").addLoreLine(strings[3]).build();
        new SkullProfile(strings[7]).applyTo(head);
        inv.setSlot(0, head);
        inv.setSlot(2, new ItemBuilder(XMaterial.ENDER_PEARL
            ).setDisplayName(strings[33]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(3, new ItemBuilder(XMaterial.ENDER_EYE
            ).setDisplayName(strings[4]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(4, new ItemBuilder(XMaterial.HOPPER
            ).setDisplayName(strings[27]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(5, new ItemBuilder(XMaterial.BEACON
            ).setDisplayName(strings[40]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(6, new ItemBuilder(XMaterial.END_PORTAL_FRAME
            ).setDisplayName(strings[39]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        int mode = getMode();
        inv.setSlot(7, new ItemBuilder(XMaterial.NETHER_STAR).setDisplayName(strings[19]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(11, new ItemBuilder(XMaterial.FIREWORK_STAR
            ).setDisplayName(strings[35]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(12, new ItemBuilder(XMaterial.DIAMOND_AXE
            ).setDisplayName(strings[15]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine(""
            ).addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(13, new ItemBuilder(XMaterial.IRON_BARS
            ).setDisplayName(strings[26]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(14, new ItemBuilder(XMaterial.DIAMOND_SWORD
            ).setDisplayName(strings[28]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(15, new ItemBuilder(XMaterial.BEDROCK
            ).setDisplayName(strings[12]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(16, new ItemBuilder(XMaterial.WOODEN_PICKAXE
            ).setDisplayName(strings[29]
            ).setLore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(21, new ItemBuilder(XMaterial.FIREWORK_ROCKET
            ).setDisplayName(strings[30]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(22, new ItemBuilder(XMaterial.ITEM_FRAME
            ).setDisplayName(strings[16]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(23, new ItemBuilder(XMaterial.SHEARS
            ).setDisplayName(strings[2]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(24, new ItemBuilder(XMaterial.WHITE_WOOL
            ).setDisplayName(strings[6]
            ).setLore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[32]
            ).addLoreLine("").addWrappedLore(strings[23], 30, strings[38]));
        this.getInventory().open();
        this.open();
        if (MonthlyCrate.getState() != null)
            setMode(mode + 1);

    }

    @Override
    public boolean checkInput(String title, String input) {
        return false;
    }

    @Override
    public void onClick(int slot) {
        int flag = computeFlag();
        // With the flag set, every animation setting from slot 2 onwards is applied in turn.
        switch (flag != 0 ? 2 : slot) {

            case 0:
                goBack();
                break;
            case 2:
                this.crate2.setAnimation(strings[5]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(8);
                goBack();
                if (flag == 0) break;
            case 3:
                this.crate2.setAnimation(strings[1]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(20);
                this.crate2.setAnimationStep(4);
                this.crate2.setAnimationToggle(false);
                goBack();
                if (flag == 0) break;
            case 4:
                this.crate2.setAnimation(strings[37]);
                resetCrate(this.crate2);
                this.crate2.setAnimationCount(3);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;

            case 5:
                this.crate2.setAnimation(strings[31]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                this.crate2.setAnimationMaterial(Material.ENDER_CHEST);
                goBack();
                if (flag == 0) break;
            case 6:
                this.crate2.setAnimation(strings[13]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(12);
                this.crate2.setAnimationText(strings[34]);
                goBack();
                if (flag == 0) break;
            case 7:
                this.crate2.setAnimation(strings[21]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;

            case 11:
                this.crate2.setAnimation(strings[41]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                goBack();
                if (flag == 0) break;
            case 12:
                this.crate2.setAnimation(strings[36]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 13:
                this.crate2.setAnimation(strings[20]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 14:
                this.crate2.setAnimation(strings[8]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                goBack();
                if (flag == 0) break;
            case 15:
                this.crate2.setAnimation(strings[14]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 16:
                this.crate2.setAnimation(strings[25]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 21:
                this.crate2.setAnimation(strings[0]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(3);
                goBack();
                if (flag == 0) break;
            case 22:
                this.crate2.setAnimation(strings[22]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;
            case 23:
                this.crate2.setAnimation(strings[9]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;
            case 24:
                this.crate2.setAnimation(strings[18]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                break;
        }
    }

    private void resetCrate(Crate crate2){
        crate2.setAnimationStep(0);
        crate2.setAnimationSpeed(0);
        crate2.setAnimationCount(0);
        crate2.setAnimationMaterial(null);
        crate2.setAnimationText(null);
        crate2.setAnimationFlag(false);
    }

    private static final String[] strings;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[42];
        int index = 0;
        String data = "ws.jq\u0006ws.jqX\u0012#\u007f\u0018k{\u001eAd~:jqF\u0013c}(p\u001d#+\u001ckp\u0019\u0013g}8o5\u001e\\%h3a5\u0009Adh>$x\u000f]p\u0014#~\u0009k`\u0004W)<(av\u0005]a<0m{\u000e\u0007|u5}t\u0004T\u000e#)\u0018kf\u0007Zf0{wy\u0005D\u00b4`e\u00114O2[5x\u0003Ny\u0009JL*>}_>`5p\u0014M\u007f\u001a\u0004Lr\r}w)z3U6l%\u000e{D*\u0017},Zi]tk`M _fenpt=\u0006iEhN}0]Ti9iCZ\u007f6N7a]8\u0002fq\u000erL>ymR\u001fl}%wP.\u0015i\\\u0010iQN6^Q;\u0003KX\u0012~O\u0000yhR\u000fQ 0YGv\u00166\\[~RYoJR'IHH\u0009oX.X\u007fF\u000fR|0wT.\u00166[\u0007ihUjKA\u0001\u0002KH7l\\\u0004\u0002<z\n9(\nws.jqGUdo/\u000ffs5pg\u000bQdr?)s\u000b@q\u0012#+\u0018h|\u0009X%h4$r\u0005\u0013g}8o";
        int length = "ws.jq\u0006ws.jqX\u0012#\u007f\u0018k{\u001eAd~:jqF\u0013c}(p\u001d#+\u001ckp\u0019\u0013g}8o5\u001e\\%h3a5\u0009Adh>$x\u000f]p\u0014#~\u0009k`\u0004W)<(av\u0005]a<0m{\u000e\u0007|u5}t\u0004T\u000e#)\u0018kf\u0007Zf0{wy\u0005D\u00b4`e\u00114O2[5x\u0003Ny\u0009JL*>}_>`5p\u0014M\u007f\u001a\u0004Lr\r}w)z3U6l%\u000e{D*\u0017},Zi]tk`M _fenpt=\u0006iEhN}0]Ti9iCZ\u007f6N7a]8\u0002fq\u000erL>ymR\u001fl}%wP.\u0015i\\\u0010iQN6^Q;\u0003KX\u0012~O\u0000yhR\u000fQ 0YGv\u00166\\[~RYoJR'IHH\u0009oX.X\u007fF\u000fR|0wT.\u00166[\u0007ihUjKA\u0001\u0002KH7l\\\u0004\u0002<z\n9(\nws.jqGUdo/\u000ffs5pg\u000bQdr?)s\u000b@q\u0012#+\u0018h|\u0009X%h4$r\u0005\u0013g}8o".length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer:
        while (true) {
            int key = 45;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                final String value = decodeString(key, toXorChars(chunk));
                switch (state) {
                    case 0: {
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    }
                    default: {
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "\n8x'*C_(>7)7O\u0012($~'7\u000fo5G1+G\u0012 4;h*J\u0010>\u0006;5a-8J\u000c9)e)4O\u001bd#{'.\u000co3T'7R\r(2v&=\u0014o4N!7\u0006\u001e'4718H\u0018epq)*R\u0009ogY'.\u001c_o6\u000b*?d%0ER:<x?\u0009o5G1+G\u0012 4\u000b;?b&=\u0014R/1d<\u00079)e)4O\u001b\u000c09y18H\u0018d6v;-\u0002og\u0006o3U):M\u000b;5a-8JR/1d<\u001ao2E',H\u001bepd-:I\u0011-p|!7BSi6v;-\u0012ofZ--C\u0010;9c-yU\u0017&'r:\ro2E',H\u001bepq)*R\u000eo1E-/C\u001e%|7.8U\u000b\u0007o2E',H\u001b\u0006*?d%0E5\u0008pg!:M_&67!-U_&'yh)G\u001c,j7<1C_'1z-yR\u001a%<dh-N\u001ai1y!4G\u000b ?yf\u000eo4N!7\u0006\u001e'4718H\u0018\u0011o5T$0E\u0014i$xh+C\u0009,1{\u0009o6^&*R\u001e'$\n*?y<+G\u001d(>s\u0009$5c-6T\u0016=5U\n<~+2\u0006\u000b&px8<H_=8~;yE\r($rh.O\u000b!pc 0U_(>~%8R\u0016&>,h0R\u000ci#r<-O\u0011.#7/6\u0006\u001d(3|h-I_=8r!+\u0006\u001b,6v=5R\u000cg\u0008o1E-/C\u001e%\u0008oeT'*K\u0016*\u0007 >d<8H\u000b";
                        length = "\n8x'*C_(>7)7O\u0012($~'7\u000fo5G1+G\u0012 4;h*J\u0010>\u0006;5a-8J\u000c9)e)4O\u001bd#{'.\u000co3T'7R\r(2v&=\u0014o4N!7\u0006\u001e'4718H\u0018epq)*R\u0009ogY'.\u001c_o6\u000b*?d%0ER:<x?\u0009o5G1+G\u0012 4\u000b;?b&=\u0014R/1d<\u00079)e)4O\u001b\u000c09y18H\u0018d6v;-\u0002og\u0006o3U):M\u000b;5a-8JR/1d<\u001ao2E',H\u001bepd-:I\u0011-p|!7BSi6v;-\u0012ofZ--C\u0010;9c-yU\u0017&'r:\ro2E',H\u001bepq)*R\u000eo1E-/C\u001e%|7.8U\u000b\u0007o2E',H\u001b\u0006*?d%0E5\u0008pg!:M_&67!-U_&'yh)G\u001c,j7<1C_'1z-yR\u001a%<dh-N\u001ai1y!4G\u000b ?yf\u000eo4N!7\u0006\u001e'4718H\u0018\u0011o5T$0E\u0014i$xh+C\u0009,1{\u0009o6^&*R\u001e'$\n*?y<+G\u001d(>s\u0009$5c-6T\u0016=5U\n<~+2\u0006\u000b&px8<H_=8~;yE\r($rh.O\u000b!pc 0U_(>~%8R\u0016&>,h0R\u000ci#r<-O\u0011.#7/6\u0006\u001d(3|h-I_=8r!+\u0006\u001b,6v=5R\u000cg\u0008o1E-/C\u001e%\u0008oeT'*K\u0016*\u0007 >d<8H\u000b".length();
                        chunkLength = '\u0013';
                        pos = -1;
                        break;
                    }
                }
                key = 97;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x1E;
        }
        return charArray;
    }

    private static String decodeString(final int n, final char[] chars) {
        final int length = chars.length;
        for (int n2 = 0; n2 < length; n2++) {
            chars[n2] ^= (char)(n ^ ((n2 % 7 == 0) ? 40 : ((n2 % 7 == 1) ? 49 : ((n2 % 7 == 2) ? 118 : ((n2 % 7 == 3) ? 41 : ((n2 % 7 == 4) ? 56 : ((n2 % 7 == 5) ? 71 : 30)))))));
        }
        return new String(chars).intern();
    }
}
