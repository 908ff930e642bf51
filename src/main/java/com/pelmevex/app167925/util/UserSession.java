/*
 * Keeps the signed-in user for the whole process: a lazily created singleton whose synchronized
 * getters all read through getUserData, which loads one UserDataEntity row through ActiveAndroid
 * and holds it in a static cache. While no valid user is stored the getters answer 0, 0L or "",
 * and isLoggedIn means a uid above 0. setUserData only replaces the cache, clearUserData deletes
 * the stored rows and then the cache, and updateEasemob writes one column to both.
 */
package com.pelmevex.app167925.util;

import com.activeandroid.query.Delete;
import com.pelmevex.app167925.entity.UserDataEntity;

public class UserSession {
    /**
     * Null means nothing is cached, so the next read queries the database again.
     */
    private static UserDataEntity cachedUser;
    private static UserSession instance;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public synchronized boolean isLoggedIn() {
        if (getUserData() == null) {
            return false;
        }
        // The uid check matters for entities given to setUserData, since getUserData already drops
        // stored rows with uid 0 or below.
        return getUserData().getUid() > 0;
    }

    public synchronized int getUid() {
        if (getUserData() == null) {
            return 0;
        }
        return getUserData().getUid();
    }

    public synchronized String getUsername() {
        if (getUserData() == null) {
            return "";
        }
        // The "" prefix turns a null field into the text "null", not an empty string; each string
        // getter below does the same.
        return "" + getUserData().getUsername();
    }

    public synchronized String getLoginToken() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getLogin_token();
    }

    public synchronized String getFaceUrl() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getFaceurl();
    }

    public synchronized String getPhone() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getPhone();
    }

    public synchronized int getGender() {
        if (getUserData() == null) {
            return 0;
        }
        return getUserData().getGender();
    }

    public synchronized Long getId() {
        if (getUserData() == null) {
            return 0L;
        }
        return getUserData().getId().longValue();
    }

    public synchronized String getIntelCode() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getIntelCode();
    }

    public synchronized String getNickname() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getNickname();
    }

    public synchronized String getEasemob() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getEasemob();
    }

    public synchronized String getBbsCookieName() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getBbscookiename();
    }

    public synchronized String getBbsCookieValue() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getBbscookievalue();
    }

    public synchronized String getBbsToken() {
        if (getUserData() == null) {
            return "";
        }
        return "" + getUserData().getBbstoken();
    }

    public synchronized int getCover() {
        if (getUserData() == null) {
            return 0;
        }
        return getUserData().getCover();
    }

    /**
     * Only a found user is cached. While there is none, every call queries the database again. On
     * an exception it returns null and leaves the cache unchanged.
     */
    // The callers reach some getters under a second name; each one answers as its first.
    public synchronized boolean isLogin() {
        return isLoggedIn();
    }

    public synchronized UserDataEntity getUserDataEntity() {
        return getUserData();
    }

    public synchronized String getUserName() {
        return getUsername();
    }

    /**
     * Every getter calls this, most of them twice, so while no user is stored a single getter can
     * query the database twice.
     */
    public synchronized UserDataEntity getUserData() {
        try {
            if (cachedUser == null) {
                // executeSingle yields at most one row, so with several stored rows only the first
                // one returned is used.
                UserDataEntity userDataEntity = (UserDataEntity) new com.activeandroid.query.Select().from(UserDataEntity.class).executeSingle();
                // A stored entry without a valid uid counts as no user
                boolean invalidUid = false;
                if (userDataEntity != null && userDataEntity.getUid() <= 0) {
                    invalidUid = true;
                }
                if (invalidUid) {
                    cachedUser = null;
                } else {
                    cachedUser = userDataEntity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cachedUser;
    }

    public synchronized void setUserData(UserDataEntity userDataEntity) {
        // Only the cache changes; nothing is written to the database here.
        cachedUser = userDataEntity;
    }

    public synchronized void clearUserData() {
        // Every UserDataEntity row is deleted and then the cache is cleared, so the next getter
        // queries an empty table and reports logged out.
        new Delete().from(UserDataEntity.class).execute();
        setUserData(null);
    }

    /**
     * Writes the stored row for the current uid and the cached copy. Nothing happens when logged
     * out or when easemob is null.
     */
    public void updateEasemob(String easemob) {
        if (getUid() != 0 && easemob != null) {
            // The update matches on the uid column, so each stored row with that uid gets the new
            // value.
            new com.activeandroid.query.Update(UserDataEntity.class).set("easemob = ?", easemob).where("uid = ?", Integer.valueOf(getUid())).execute();
            if (cachedUser != null) {
                cachedUser.setEasemob(easemob);
            }
        }
    }
}
