package my.renvero.firstproject.Notifications;

/**
 * The body of a fcm/send call: the data, and the token it goes to.
 */
public class Sender {

    public Data data;
    public String to;

    public Sender(Data data, String to) {
        this.data = data;
        this.to = to;
    }
}
