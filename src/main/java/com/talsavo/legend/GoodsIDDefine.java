/*
 * Maps a price in whole yuan to a billing point code by exact match; the six tiers, in ascending
 * order, get "1" to "6".
 */
package com.talsavo.legend;

public class GoodsIDDefine {
    public static String GetGoodsID(int money)
    {
        //按金额返回商品计价点编码，未知金额返回"0"
        String productcode = "0";
        // Only exact values match: 98 gives "3", while 99, 0 or a negative amount match no case
        // and keep the default.
        switch (money)
        {
            case 6://6元
            {
                productcode = "1";
                break;
            }
            case 30://30元
            {
                productcode = "2";
                break;
            }
            case 98://98元
            {
                productcode = "3";
                break;
            }
            case 198://198元
            {
                productcode = "4";
                break;
            }
            case 328://328元
            {
                productcode = "5";
                break;
            }
            case 648://648元
            {
                productcode = "6";
                break;
            }
        }

        return productcode;
    }
}
