package bi;

import com.ralralor.mec.R;

/** The labels of order and tracking states (string resources). */
public final class b_2 {
    public static final int a = R.string.order_status_approved_cancel;
    public static final int b = R.string.order_status_cancel_requested;
    public static final int c = R.string.order_status_canceled;
    public static final int d = R.string.order_status_canceled_sap;
    public static final int e = R.string.order_status_closed;
    public static final int f = R.string.order_status_complete;
    public static final int g = R.string.order_status_confirmed;
    public static final int h = R.string.order_status_dispatched;
    public static final int i = R.string.order_status_fraud;
    public static final int j = R.string.order_status_holded;
    public static final int k = R.string.order_status_invoiced;
    public static final int l = R.string.order_status_partially_completed;
    public static final int m = R.string.order_status_partially_delivered;
    public static final int n = R.string.order_status_partially_shipped;
    public static final int o = R.string.order_status_payment_failed;
    public static final int p = R.string.order_status_payment_new;
    public static final int q = R.string.order_status_payment_auth;
    public static final int r = R.string.order_status_payment_review;
    public static final int s = R.string.order_status_paypal_canceled_reversal;
    public static final int t = R.string.order_status_paypal_reversed;
    public static final int u = R.string.order_status_pending;
    public static final int v = R.string.order_status_pending_cancel;
    public static final int w = R.string.order_status_pending_capture;
    public static final int x = R.string.order_status_pending_payment;
    public static final int y = R.string.order_status_pending_paypal;
    public static final int z = R.string.order_status_pending_sap;
    public static final int A = R.string.order_status_processing;
    public static final int B = R.string.order_status_ready_to_invoice;
    public static final int C = R.string.order_status_ready_to_refund;
    public static final int D = R.string.order_status_ready_to_ship;
    public static final int E = R.string.order_status_sap_timeout;
    public static final int F = R.string.order_status_shipped;
    public static final int G = R.string.tracking_shipment_created;
    public static final int H = R.string.tracking_delivered;
    public static final int I = R.string.tracking_on_the_way;
    public static final int J = R.string.tracking_order_created;
    public static final int K = R.string.tracking_packing;
    public static final int L = R.string.tracking_ready_for_shipment;
    public static final int M = R.string.tracking_returned;
    public static final int N = R.string.tracking_shipped;
}
