/*
 * Checks DatabaseAdMob's storage. Rows added with AddData come back from SelectData filtered by
 * their format, in the order they were added. An unknown format gives an empty list, and
 * DeleteTableData clears rows of every format.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wd.cryptowallet.Database.DatabaseAdMob;
import com.wd.cryptowallet.Model.AdMob;

import java.util.List;

import org.junit.Test;

public class DatabaseAdMobTest extends AppTest {

    @Test
    public void rowsComeBackByFormatAndDeleteEmptiesTheTable() {
        DatabaseAdMob db = new DatabaseAdMob(context, null, null, 1);
        db.AddData(new AdMob("1", "banner-unit", "Banner", "true"));
        db.AddData(new AdMob("2", "interstitial-unit", "Interstitial", "true"));
        db.AddData(new AdMob("3", "banner-unit-2", "Banner", "false"));

        // Two of the three rows are Banner. The inactive one is still returned, so SelectData does
        // not filter on the active flag.
        List<AdMob> banners = db.SelectData("Banner");
        assertEquals(2, banners.size());
        assertEquals("1", banners.get(0).getID());
        assertEquals("banner-unit", banners.get(0).getUniq());
        assertEquals("false", banners.get(1).getIsActive());
        assertTrue(db.SelectData("Native").isEmpty());

        db.DeleteTableData();
        assertTrue(db.SelectData("Banner").isEmpty());
        assertTrue(db.SelectData("Interstitial").isEmpty());
    }
}
