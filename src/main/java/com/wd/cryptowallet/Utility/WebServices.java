/*
 * Builds endpoint URLs by appending fixed path segments to one base address, plus a preferences
 * name.
 */
package com.wd.cryptowallet.Utility;

public class WebServices {
    public static String MAIN_URL = "https://miner.api.example/WebAPI/";

    /**
     * Computed once at class load, so reassigning MAIN_URL later leaves these unchanged.
     */
    public static String Register = MAIN_URL + "Register/";
    public static String GetCoinList = MAIN_URL + "GetCoinList/";
    public static String AddCoin = MAIN_URL + "Coins/";
    public static String Diffrence = MAIN_URL + "Diffrence/";
    public static String AddTime = MAIN_URL + "AddTime/";

    public static String PREF_NAME = "AdMobID";
}
