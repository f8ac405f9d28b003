package res;

/** The data-binding variable ids of the app's layouts (what the data-binding compiler would write). */
public final class BR {
    public static final int _all = 0;
    public static final int fragment = 1;
    public static final int orderItem = 2;
    public static final int mezaPointsVisible = 3;

    private BR() {
    }
}
