/*
 * Reports whether a decimal string parses to zero; null or unparseable input prints a trace and
 * yields false.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

public class AmountUtils {
    public static boolean isZeroAmount(String amount){
        try{
            return Double.valueOf(amount) == 0;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
