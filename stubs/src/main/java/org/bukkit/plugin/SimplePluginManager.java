/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class SimplePluginManager implements PluginManager {
    private final SimpleCommandMap commandMap;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Registered> handlers = new ArrayList<>();

    private static final class Registered {
        final Listener listener;
        final Method method;
        final EventHandler annotation;
        final Plugin plugin;

        Registered(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
            this.plugin = plugin;
        }
    }

    public SimplePluginManager(SimpleCommandMap commandMap) {
        this.commandMap = commandMap;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin p = plugins.get(name);
        return p != null && p.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // This registers even when the plugin is disabled, while Bukkit throws
        // IllegalPluginAccessException in that case.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            EventHandler a = m.getAnnotation(EventHandler.class);
            // Handlers with the wrong signature are skipped silently here, while Bukkit logs an
            // error for them.
            if (a == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Registered(listener, m, a, plugin));
        }
        handlers.sort(Comparator.comparing(r -> r.annotation.priority()));
    }

    public void unregisterAll(Plugin plugin) {
        handlers.removeIf(r -> r.plugin == plugin);
    }

    @Override
    public void callEvent(Event event) {
        // This calls the handlers of disabled plugins too, while Bukkit skips those.
        for (Registered r : new ArrayList<>(handlers)) {
            if (!r.method.getParameterTypes()[0].isInstance(event)) continue;
            if (r.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (Exception e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin.getName(), cause);
            }
        }
    }
}
