package com.elmelix.gushi.ui.user;

/**
 * A user as the user endpoint answers it; status 0 means success, otherwise msg says why.
 */
public class UserInfoEntity {

    /**
     * Gson leaves this 0 when the reply has no status field, which callers read as success.
     */
    private int status;
    private String msg;
    /**
     * Login and register store this value under "token".
     */
    private String uid;
    private String gid;
    /**
     * "1" lets a VIP close the splash ad.
     */
    private String gg;
    private String username;
    private String name;
    /**
     * 2 is female; any other value is shown as male.
     */
    private int sex;
    /**
     * save() sends this back unchanged with every update.
     */
    private String userpic;
    private String tel;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGid() {
        return gid;
    }

    public String getGg() {
        return gg;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getTel() {
        return tel;
    }
}
