package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class InputMenu {

    MonthlyCrate crate;
    Player player;
    Menu menu;
    String prompt;
    String defaultValue;
    String currentValue;
    boolean normalizeInput;
    Object expectedType;

    public InputMenu(MonthlyCrate crate, Player player, String prompt, String currentValue, Object expectedType, Menu menu) {
        this(crate, player, prompt, currentValue, "", expectedType, menu, false);
    }

    public InputMenu(MonthlyCrate crate, Player player, String prompt, String currentValue, Object expectedType, Menu menu, boolean normalizeInput) {
        this(crate, player, prompt, currentValue, "", expectedType, menu, normalizeInput);
    }

    public InputMenu(MonthlyCrate crate, Player player, String prompt, String currentValue, String defaultValue, Object expectedType, Menu menu) {
        this(crate, player, prompt, currentValue, defaultValue, expectedType, menu, false);
    }

    public InputMenu(MonthlyCrate crate, Player player, String prompt, String currentValue, String defaultValue, Object expectedType, Menu menu, boolean normalizeInput) {
        this.player = player;
        this.crate = crate;
        this.prompt = prompt;
        this.currentValue = currentValue;
        this.menu = menu;
        this.defaultValue = defaultValue;
        this.expectedType = expectedType;
        this.normalizeInput = normalizeInput;
        menu.setInputMenu(this);
        showPrompt();
    }

    private void showPrompt() {
        player.closeInventory();

        for (int i = 0; i < 20; i++)
            Common.sendPlayerMessage(player, "");
        Common.sendPlayerMessage(player, strings[3]);
        Common.sendPlayerMessage(player, strings[2] + prompt + strings[1]);
        Common.sendPlayerMessage(player, strings[0] + currentValue);
        if (!defaultValue.equalsIgnoreCase(""))
            Common.sendPlayerMessage(player, strings[4] + defaultValue);
        Common.sendPlayerMessage(player, strings[3]);
        Common.sendPlayerMessage(player, strings[6]);
        Common.sendPlayerMessage(player, strings[5]);
        Common.sendPlayerMessage(player, "");
    }

    public void processInput(final Menu menu, String response) {
        if (expectedType != String.class || normalizeInput)
            response = Utils.normalize(response);
        boolean valid = response.equalsIgnoreCase(strings[7]);
        if (!valid)
            valid = this.menu.checkInput(prompt, response);
        if (valid)
            reopenMenu(menu);
        else
            return;
    }

    public void reopenMenu(final Menu menu) {
        Bukkit.getScheduler().runTaskLater(getCrate(), () -> {
            menu.refresh();
            menu.setInputMenu(null);
        }, 1L);
    }

    public MonthlyCrate getCrate() {
        return crate;
    }

    public void setCrate(MonthlyCrate crate) {
        this.crate = crate;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public Object getExpectedType() {
        return expectedType;
    }

    public void setExpectedType(Object expectedType) {
        this.expectedType = expectedType;
    }

    private static final String[] strings;

    // Decodes the encoded message texts shown by this menu.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "a\u000bM\u0016}(igNr\u0010y),)SlM1{j\u0003aY!\u0012aYU\u0012f}z&Pn\u00121;c5\u001c=A";
        int length = "a\u000bM\u0016}(igNr\u0010y),)SlM1{j\u0003aY!\u0012aYU\u0012f}z&Pn\u00121;c5\u001c=A".length();
        char chunkLength = '\u0015';
        int pos = -1;
        outer:
        while (true) {
            int key = 23;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                if (stage == 0) {
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                        chunkLength = data.charAt(pos);
                    } else {
                        break outer;
                    }
                } else {
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                        chunkLength = data.charAt(pos);
                        continue outer;
                    }
                    data = "t\u0011(\u000f$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h\u0011t\u001eH\rvh|*Hc\u0012h-#r\u000fh\u001dt\u001eZ\u001bt-9&AkBj-nr_o\u000eq-9;G.\u0001l)m|'t\u001eZ\u001bt-9tJm\u0003j+|>\u0009(Up'9>Lo\u0014ahp&\u0009o\u0011$!mr@}L\u00061H`\u0001a$";
                    length = "t\u0011(\u000f$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h9r\u0009.B$h\u0011t\u001eH\rvh|*Hc\u0012h-#r\u000fh\u001dt\u001eZ\u001bt-9&AkBj-nr_o\u000eq-9;G.\u0001l)m|'t\u001eZ\u001bt-9tJm\u0003j+|>\u0009(Up'9>Lo\u0014ahp&\u0009o\u0011$!mr@}L\u00061H`\u0001a$".length();
                    chunkLength = '7';
                    pos = -1;
                }
                key = 2;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 74;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
