package me.PM2.AdvancedCrates.gui.displaymenu.custom;

public class DisplayPage {
}
