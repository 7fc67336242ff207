package me.PM2.AdvancedCrates.config;

import java.io.File;
import java.io.IOException;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.configuration.file.YamlConfiguration;

/** A YAML file under the plug-in's data folder that keeps its own file, so it saves with no argument. */
public class SimpleConfig extends YamlConfiguration {
    private final File file;

    /**
     * @param path the file's path inside the data folder
     * @param fromJar copy the default of that name out of the jar when the file is missing
     * @param replace with fromJar, copy it even when the file exists
     */
    public SimpleConfig(String path, boolean fromJar, boolean replace) {
        this.file = new File(MonthlyCrate.getInstance().getDataFolder(), path);
        if (fromJar && (replace || !file.exists())) MonthlyCrate.getInstance().saveResource(path, replace);
        reload();
    }

    public File getFile() {
        return file;
    }

    public void reload() {
        try {
            if (file.exists()) load(file);
        } catch (IOException | RuntimeException e) {
            MonthlyCrate.getInstance().logInfo("Could not load " + file.getName() + ": " + e.getMessage());
        }
    }

    public void setValue(String path, Object value) {
        set(path, value);
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            MonthlyCrate.getInstance().logInfo("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
