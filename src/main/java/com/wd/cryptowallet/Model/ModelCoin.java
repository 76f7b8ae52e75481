/*
 * Holds a coin record of three strings, set together by the constructor and then read or replaced
 * singly through its getters and setters.
 */
package com.wd.cryptowallet.Model;

public class ModelCoin {
    String ID;
    String CoinName;
    String Coin;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public ModelCoin(String id, String coinName,String coin) {
        ID = id;
        CoinName = coinName;
        Coin=coin;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCoinName() {
        return CoinName;
    }

    public void setCoinName(String coinName) {
        CoinName = coinName;
    }

    public String getCoin() {
        return Coin;
    }

    public void setCoin(String coin) {
        Coin = coin;
    }
}
