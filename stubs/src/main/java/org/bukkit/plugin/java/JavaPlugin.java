/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private boolean enabled;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the stand-in server right after it creates the main class. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file,
            Map<String, PluginCommand> commands) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.commands.putAll(commands);
        LOADED.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin p : LOADED.values()) {
            if (type.isInstance(p)) return type.cast(p);
        }
        throw new IllegalArgumentException(type.getName() + " is not loaded");
    }

    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}

    @Override public String getName() { return description.getName(); }
    @Override public File getDataFolder() { return dataFolder; }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public Server getServer() { return server; }
    @Override public boolean isEnabled() { return enabled; }
    protected File getFile() { return file; }
    /**
     * This is the shared server logger here, while Bukkit gives each plugin its own logger
     * prefixed with its name.
     */
    public Logger getLogger() { return Bukkit.getLogger(); }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        // An existing file is skipped silently here, while Bukkit logs a warning.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs this failure at SEVERE instead of throwing.
            throw new IllegalStateException(e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, this sets no defaults from the embedded config.yml, so missing keys get
        // no fallback from the jar.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
