package my.renvero.firstproject.Model;

/**
 * Chats/<uid>/<push key>: one message, from s to r, with m the text and iss whether it was seen.
 */
public class Chat {

    private String s;
    private String r;
    private String m;
    private boolean iss;

    public Chat() {
    }

    public String getS() {
        return s;
    }

    public String getR() {
        return r;
    }

    public String getM() {
        return m;
    }

    public boolean isIss() {
        return iss;
    }
}
