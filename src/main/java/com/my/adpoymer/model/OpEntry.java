package com.my.adpoymer.model;

/**
 * The "op" extra-ad settings of a config answer: animation type, the extra ad's app and slot id,
 * the percentage of shows it takes, its source and a count.
 */
public class OpEntry {
    private int at;
    private String pisai = "";
    private String pissi = "";
    private int pisr;
    private int syt;
    private int xxln;

    public int getAt() { return at; }
    public String getPisai() { return pisai; }
    public String getPissi() { return pissi; }
    public int getPisr() { return pisr; }
    public int getSyt() { return syt; }
    public int getXxln() { return xxln; }
}
