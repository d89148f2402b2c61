package com.daltario.cloudkeyboxmanagement.utils;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RSAUtilsTest {

    /** The public key as the code writes it (http/OkHttpManager.getToken), line breaks and spaces included. */
    private static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n" +
            "    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n" +
            "    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n" +
            "    dNJ69WWhpoFBgnclRQIDAQAB";

    @Test
    public void encryptsWithTheCodesKey() throws Exception {
        String first = RSAUtils.encryptByPublicKey("cloudKeyBox|1700000000000", PUB_KEY);
        String second = RSAUtils.encryptByPublicKey("cloudKeyBox|1700000000000", PUB_KEY);
        // One line of base64 (it goes into a header) holding one 1024-bit RSA block.
        assertTrue(first.matches("[A-Za-z0-9+/]+=*"));
        assertEquals(128, Base64.decode(first, Base64.DEFAULT).length);
        // PKCS#1 padding is random, so the same text encrypts differently each time.
        assertNotEquals(first, second);
    }

    @Test
    public void keyThatDoesNotParseThrows() {
        try {
            RSAUtils.encryptByPublicKey("secret", PUB_KEY.substring(0, 60));
            fail("a truncated key must not encrypt");
        } catch (Exception expected) {
            // the caller reports it as a failure
        }
    }
}
