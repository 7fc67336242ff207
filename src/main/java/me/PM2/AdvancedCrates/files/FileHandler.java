package me.PM2.AdvancedCrates.files;

import java.io.File;
import java.io.IOException;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;

/** One YAML file in a folder of the data folder. */
public class FileHandler {
    private static boolean checked = true;
    private static boolean active = false;
    private final MonthlyCrate plugin;
    private final String fileName;
    private final String folder;
    private final boolean createFolder;
    private final boolean createFile;
    private final boolean loadConfig;
    private SimpleConfig config;

    public FileHandler(MonthlyCrate plugin, String fileName, String folder, boolean createFolder, boolean createFile, boolean loadConfig) {
        this.plugin = plugin;
        this.fileName = fileName;
        this.folder = folder;
        this.createFolder = createFolder;
        this.createFile = createFile;
        this.loadConfig = loadConfig;
    }

    /** Creates the folder and the empty file as asked, then loads the file. */
    public void create() {
        File dir = new File(plugin.getDataFolder(), folder);
        if (createFolder) dir.mkdirs();
        if (createFile) {
            try {
                new File(dir, fileName).createNewFile();
            } catch (IOException e) {
                plugin.logInfo("Could not create " + fileName + ": " + e.getMessage());
            }
        }
        if (loadConfig) config = new SimpleConfig(folder + "/" + fileName, false, false);
    }

    public String getFileName() {
        return fileName;
    }

    public SimpleConfig getConfig() {
        if (config == null) config = new SimpleConfig(folder + "/" + fileName, false, false);
        return config;
    }

    /** Whether a missing key falls back to the default and values are checked before use. */
    public static boolean isChecked() {
        return checked;
    }

    public static boolean isActive() {
        return active;
    }
}
