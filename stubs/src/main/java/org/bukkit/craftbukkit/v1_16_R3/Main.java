/* Stand-in server (stubs/): the console main class. Makes run/, loads the plug-in, then reads console lines. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Ignores its arguments, unlike CraftBukkit's Main, which parses launch options before starting
 * the server.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        File folder = new File("run");
        folder.mkdirs();
        CraftServer server = new CraftServer(folder);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            System.out.println("> " + line);
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println("[server] " + e);
            }
        }
        server.disablePlugin();
        System.out.println("[server] Stopped");
        System.exit(0);
    }
}
