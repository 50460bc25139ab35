/*
 * Checks that GetGoodsID maps 6, 30, 98, 198, 328 and 648 to "1" through "6", and the unlisted 99
 * to "0".
 */
package com.talsavo.legend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GoodsIDDefineTest {
    @Test
    public void mapsEachTierAndNothingElse() {
        int[] amounts = {6, 30, 98, 198, 328, 648, 99};
        String[] codes = {"1", "2", "3", "4", "5", "6", "0"};
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(codes[i], GoodsIDDefine.GetGoodsID(amounts[i]));
        }
    }
}
