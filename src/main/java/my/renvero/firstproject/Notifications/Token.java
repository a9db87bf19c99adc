package my.renvero.firstproject.Notifications;

/**
 * This device's registration token, stored under Tokens/<uid>.
 */
public class Token {

    private String token;

    public Token(String token) {
        this.token = token;
    }
}
