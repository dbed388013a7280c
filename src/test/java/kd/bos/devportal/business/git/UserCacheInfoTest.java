/*
 * Tests that stored git credentials are found by session id within the current account only, and
 * that they disappear once removed or once their lifetime ends.
 */
package kd.bos.devportal.business.git;

import static org.junit.Assert.*;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;

public class UserCacheInfoTest {
    private final UserCacheInfo info = new UserCacheInfo("git-user", "secret");

    @Test
    public void credentialsAreKeptPerSessionAndAccount() {
        RequestContext.get().setAccountId("acct1");
        info.saveUserInfo("s1");
        // A separate instance built without credentials still finds s1, so entries are not tied to
        // the instance that saved them.
        assertEquals(JSONObject.parseObject("{username:'git-user',password:'secret',sessionid:'s1'}"), new UserCacheInfo().getUserInfo("s1"));
        RequestContext.get().setAccountId("acct2");
        assertNull(info.getUserInfo("s1"));
    }

    @Test
    public void credentialsAreGoneAfterRemovalOrExpiry() throws InterruptedException {
        info.saveUserInfo("s2");
        info.removeUserInfo("s2");
        assertNull(info.getUserInfo("s2"));
        info.saveUserInfo("s3", 1);
        // 1100 ms passes the one-second lifetime given to s3.
        Thread.sleep(1100);
        assertNull(info.getUserInfo("s3"));
    }
}
