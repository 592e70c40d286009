/*
 * Checks that PayResult splits a result text made of brace-wrapped key=value parts: resultStatus
 * and result come out without their braces, and an empty result gives an empty string.
 */
package com.example.guanning.parking.AliPay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** PayActivity and PrePaidActivity decide on paid / confirming / failed from resultStatus. */
public class PayResultTest {

    @Test
    public void splitsStatusAndResultOutOfThePayText() {
        PayResult paid = new PayResult("resultStatus={9000};result={out_trade_no=\"42\"&success=\"true\"};memo={}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"42\"&success=\"true\"", paid.getResult());

        PayResult cancelled = new PayResult("resultStatus={6001};result={};memo={用户取消}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
    }
}
