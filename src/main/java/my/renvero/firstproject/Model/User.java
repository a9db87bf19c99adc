package my.renvero.firstproject.Model;

/**
 * Users/<uid>: the private part of a user, shown on the profile.
 */
public class User {

    private String age;
    private String rn;
    private String j;
    private String sch;
    private String ab;

    public User() {
    }

    public String getAge() {
        return age;
    }

    public String getRn() {
        return rn;
    }

    public String getJ() {
        return j;
    }

    public String getSch() {
        return sch;
    }

    public String getAb() {
        return ab;
    }
}
