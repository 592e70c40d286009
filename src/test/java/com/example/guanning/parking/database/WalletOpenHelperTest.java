/*
 * Checks WalletOpenHelper's single cached wallet. An empty database reads as three empty strings.
 * After two writes and a close, a new helper reads only the second write, so each write replaces
 * the one before.
 */
package com.example.guanning.parking.database;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet screens fall back to this cache when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class WalletOpenHelperTest {

    @Test
    public void theLastWalletWrittenIsReadBackAfterReopening() {
        assertArrayEquals(new String[]{"", "", ""}, new WalletOpenHelper(RuntimeEnvironment.getApplication()).readWallet());
        WalletOpenHelper helper = new WalletOpenHelper(RuntimeEnvironment.getApplication());
        helper.writeWallet("null", "13812345678", "3");
        helper.writeWallet("25.50", "13812345678", "7");
        // Closing and reading through a new helper shows that the values reached the database, not
        // just this instance.
        helper.close();
        assertArrayEquals(new String[]{"25.50", "13812345678", "7"},
                new WalletOpenHelper(RuntimeEnvironment.getApplication()).readWallet());
    }
}
