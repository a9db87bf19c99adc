package my.renvero.firstproject.Model;

/**
 * Views/<viewed uid>/<viewer uid>: who viewed a profile, and on which day.
 */
public class ViewedList {

    private String id;
    private String wd;

    public ViewedList() {
    }

    public String getId() {
        return id;
    }

    public String getWd() {
        return wd;
    }
}
