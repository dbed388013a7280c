/*
 * Keeps a git user name and password for a session in a shared distributed cache, stored as a JSON
 * string with username, password and sessionid fields. Each key is built from the cluster name,
 * the current request's account id, the literal git and the session id. So save, get and remove
 * must run inside a request context of the same account to reach the same entry.
 */
package kd.bos.devportal.business.git;

import com.alibaba.fastjson.JSONObject;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.instance.Instance;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class UserCacheInfo {
    private static final DistributeSessionlessCache cache;
    private static final Log log;
    private static final String GIT = "git";
    private String userName;
    private String passWord;

    public UserCacheInfo() {
    }

    public UserCacheInfo(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }

    public void saveUserInfo(String sessionId) {
        // Entries written through this overload expire after 3600 seconds, one hour.
        this.saveUserInfo(sessionId, 3600);
    }

    public void saveUserInfo(String sessionId, int seconds) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("username", this.userName);
        userInfo.put("password", this.passWord);
        userInfo.put("sessionid", sessionId);
        String key = this.getKeyPrefix() + sessionId;
        String userCache = userInfo.toJSONString();
        cache.put(key, userCache, seconds);
    }

    public JSONObject getUserInfo(String sessionId) {
        String key = this.getKeyPrefix() + sessionId;
        String userCache = (String)cache.get(key);
        // A missing or blank cached value returns null instead of an empty object, so callers must
        // check for null.
        if (StringUtils.isNotBlank(userCache)) {
            return JSONObject.parseObject(userCache);
        }
        return null;
    }

    public void removeUserInfo(String sessionId) {
        String key = this.getKeyPrefix() + sessionId;
        cache.remove(key);
    }

    private String getKeyPrefix() {
        // For cluster c, account 1 and session s, the full key becomes c.1.git.s.
        String key = Instance.getClusterName() + "." + RequestContext.get().getAccountId() + "." + GIT + ".";
        log.info(String.format("git_key: %s", key));
        return key;
    }

    static {
        cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("git_userInfo", new DistributeCacheHAPolicy());
        log = LogFactory.getLog(UserCacheInfo.class);
    }
}
