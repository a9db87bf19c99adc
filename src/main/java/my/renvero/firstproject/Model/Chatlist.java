package my.renvero.firstproject.Model;

/**
 * Chatlist/<uid>/<other uid>: one user I have chatted with.
 */
public class Chatlist {

    private String id;

    public Chatlist() {
    }

    public String getId() {
        return id;
    }
}
