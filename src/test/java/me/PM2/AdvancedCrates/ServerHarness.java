package me.PM2.AdvancedCrates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/** Starts the stand-in server with the plug-in in a fresh folder and captures what the console prints. */
public class ServerHarness {
    public final CraftServer server;
    public final File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream original = System.out;

    public ServerHarness() throws Exception {
        this(Files.createTempDirectory("server").toFile());
    }

    public ServerHarness(File folder) throws Exception {
        this.folder = folder;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new CraftServer(folder);
        server.loadPlugin();
    }

    /** Runs console lines, as the README lists them. */
    public ServerHarness run(String... lines) {
        for (String line : lines) server.handle(line);
        return this;
    }

    /** All that the console printed so far, then clears it. */
    public String output() {
        String s = out.toString();
        out.reset();
        original.print(s);
        return s;
    }

    public void stop() {
        server.disablePlugin();
        output();
        System.setOut(original);
    }
}
