package com.ijipin.system;

/** The signed-in user, kept in the session as "UserInfor". */
public class UserInfor {
    private int YGID;
    private String PFLJ;

    // PFLJ: the skin folder, ending with "/"
    public UserInfor(int YGID, String PFLJ) {
        this.YGID = YGID;
        this.PFLJ = PFLJ;
    }

    public int getYGID() {
        return YGID;
    }

    public String getPFLJ() {
        return PFLJ;
    }
}
