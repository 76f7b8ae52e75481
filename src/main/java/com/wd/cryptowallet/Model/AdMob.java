/*
 * Holds one record of four strings, all set together by the constructor and afterwards read or
 * replaced one at a time through plain getters and setters.
 */
package com.wd.cryptowallet.Model;

public class AdMob {
    String ID;
    String Uniq;
    String Formats;
    /**
     * Stored as text rather than a boolean, so the constructor keeps whatever string it is given.
     */
    String IsActive;

    public AdMob(String id, String uniq,String formats, String isActive) {
        ID = id;
        Uniq = uniq;
        Formats=formats;
        IsActive = isActive;
    }

    public String getUniq() {
        return Uniq;
    }

    public void setUniq(String uniq) {
        Uniq = uniq;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFormats() {
        return Formats;
    }

    public void setFormats(String formats) {
        Formats = formats;
    }

    public String getIsActive() {
        return IsActive;
    }


    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
