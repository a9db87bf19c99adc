package my.renvero.firstproject.Notifications;

/**
 * The answer of a fcm/send call; success is 1 when the message was taken.
 */
public class MyResponse {

    public int success;
}
