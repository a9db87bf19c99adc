package my.renvero.firstproject.Model;

/**
 * filter/<uid>: the saved user search; s, c and l are the codes, sid, cid and lid the spinner positions.
 */
public class FilterList {

    private String s;
    private String c;
    private String l;
    private String sid;
    private String cid;
    private String lid;

    public FilterList() {
    }

    public String getS() {
        return s;
    }

    public String getC() {
        return c;
    }

    public String getL() {
        return l;
    }

    public String getSid() {
        return sid;
    }

    public String getCid() {
        return cid;
    }

    public String getLid() {
        return lid;
    }
}
