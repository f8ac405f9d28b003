package bi;

import com.ralralor.mec.R;

/** The colours of the order-state groups: canceled, done, pending (colour resources). */
public final class a_2 {
    public static final int a = R.color.order_status_canceled;
    public static final int b = R.color.order_status_done;
    public static final int c = R.color.order_status_pending;
}
