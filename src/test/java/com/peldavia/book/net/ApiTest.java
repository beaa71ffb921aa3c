package com.peldavia.book.net;

import com.peldavia.book.TestBackend;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void switchingTheServerReachesServicesAlreadyInUse() throws IOException {
        TestBackend.start();
        ShelfSession.signUp().keep();
        String mail = "switch-" + System.nanoTime() + "@example.com";
        BackendServer other = BackendServer.start(0);
        try {
            Api.changeApiBaseUrl(other.baseUrl());
            String time = FormatUtils.getSystemTime(0);
            Api.getLoginService().userRegister(mail, "123456", time, StringUtils.getCSRF(time)).toBlocking().first();
            assertEquals("200", Api.getLoginService().userLogin(mail, "123456").toBlocking().first().getResult());
        } finally {
            TestBackend.start();
            other.stop();
        }
        // The account exists only on the other server.
        assertEquals("-1", Api.getLoginService().userLogin(mail, "123456").toBlocking().first().getResult());
    }
}
