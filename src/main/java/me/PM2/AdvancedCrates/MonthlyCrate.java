package me.PM2.AdvancedCrates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scoreboard.Team;

public class MonthlyCrate extends NameTagAPI {
    public static Map<String, Object> settings = new HashMap<>();
    public static Map<String, Integer> intSettings = new HashMap<>();
    public static Team crateTeam;
    public static List<String> counterKeys = new ArrayList<>();
    public static List<LivingEntity> hologramEntities = new ArrayList<>();
    public static List<RepeatingTaskHelper> repeatingTasks = new ArrayList<>();
    public static boolean placeholderApiEnabled;
    public static SimpleConfig mainConfig;
    public static SimpleConfig dataConfig;
    public static SimpleConfig messagesConfig;
    private static final CrateHandler cratesHandler = new CrateHandler();
    private static MonthlyCrate instance;
    private static MonthlyCrate[] guard;
    private static MonthlyCrate[] flowMarker;
    private static String[] initCheck;

    public static MonthlyCrate getInstance() {
        return instance;
    }

    public static CrateHandler getCratesHandler() {
        return cratesHandler;
    }

    @Override
    protected void onStart() {
        instance = this;
        initNmsHandler(this);
        new MonthlyCrate$1(this).runTask(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        repeatingTasks.forEach(RepeatingTaskHelper::cancelTask3);
        repeatingTasks.clear();
        hologramEntities.forEach(LivingEntity::remove);
        hologramEntities.clear();
        super.onStop();
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public Map<String, Integer> getExtraSettings() {
        return intSettings;
    }

    public void onMenuClosed() {
    }

    /** Display stands join the crate team, so they neither collide nor show a name tag. */
    public static void prepareArmorStand(ArmorStand stand) {
        if (crateTeam != null) crateTeam.addEntry(stand.getUniqueId().toString());
    }

    public static boolean silentLightning() {
        return true;
    }

    public static MonthlyCrate[] getGuard() {
        return guard;
    }

    public static void setGuard(MonthlyCrate[] value) {
        guard = value;
    }

    public static MonthlyCrate[] getFlowMarker() {
        return flowMarker;
    }

    public static void setFlowMarker(MonthlyCrate[] value) {
        flowMarker = value;
    }

    public static String[] getInitCheck() {
        return initCheck;
    }
}
