/*
 * Maps a UserSummary/<uid> node from the database to an object. Firebase fills the private fields
 * by name through the no-argument constructor and the getters. MainActivity writes the s and lgn_d
 * keys of this same node when the user's status changes.
 */
package my.renvero.firstproject.Model;

/**
 * UserSummary/<uid>: the public part of a user, read by the lists and the chat.
 */
public class UserSummary {

    private String id;
    private String u;
    private String URL;
    /**
     * Holds "on" or "of", as written by MainActivity.status.
     */
    private String s;
    private String n;
    private String cc;
    /**
     * The day the user last came online, in dd/MM/yyyy form.
     */
    private String lgn_d;
    private String spks;
    private String c;
    private String sex;

    /**
     * DataSnapshot.getValue needs a no-argument constructor to build this object.
     */
    public UserSummary() {
    }

    public String getId() {
        return id;
    }

    public String getU() {
        return u;
    }

    public String getURL() {
        return URL;
    }

    public String getS() {
        return s;
    }

    public String getN() {
        return n;
    }

    public String getCc() {
        return cc;
    }

    public String getLgn_d() {
        return lgn_d;
    }

    public String getSpks() {
        return spks;
    }

    public String getC() {
        return c;
    }

    public String getSex() {
        return sex;
    }
}
