package my.renvero.firstproject.Notifications;

/**
 * The data part of a notification: who sends it (user), the icon, its text and title, and the
 * chat it belongs to (sented).
 */
public class Data {

    private String user;
    private int icon;
    private String body;
    private String title;
    private String sented;

    public Data(String user, int icon, String body, String title, String sented) {
        this.user = user;
        this.icon = icon;
        this.body = body;
        this.title = title;
        this.sented = sented;
    }
}
