package me.PM2.AdvancedCrates.rewards;

public class Reward implements Comparable<Reward> {
    @Override
    public int compareTo(Reward o) {
        return 0;
    }
}
