/*
 * Holds an order as read from JSON, with Gson mapping snake_case keys onto fields that the
 * constructor sets once and plain getters expose. Its one piece of logic turns the order's items
 * into a flat list of digital-code entries. That list has either one priced entry per item or, for
 * items flagged virtual, one entry per assigned code or one placeholder per ordered unit. The list
 * is built fresh on each call from the items list, which the order shares with its caller rather
 * than copying.
 */
package com.ralralor.core.domain.model.shop;

import com.ralralor.core.domain.model.shop.order.DigitalCode;
import com.ralralor.core.domain.model.shop.order.DigitalCodeProduct;
import com.ralralor.core.domain.model.shop.order.ExtensionAttributesXX;
import com.ralralor.core.domain.model.shop.order.ProductItem;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class Order {
    @SerializedName("base_currency_code")
    private final String currency;
    /**
     * The creation time is kept as the raw JSON string, and no parsing happens here.
     */
    @SerializedName("created_at")
    private final String date;
    @SerializedName("shipping_amount")
    private final Double shippingAmount;
    @SerializedName("base_shipping_amount")
    private final Double baseShippingAmount;
    @SerializedName("coupon_code")
    private final String couponCode;
    @SerializedName("tax_amount")
    private final Double taxAmount;
    @SerializedName("subtotal")
    private final Double subTotal;
    @SerializedName("grand_total")
    private final Double grandTotal;
    @SerializedName("discount_amount")
    private final Double discountAmount;
    @SerializedName("discount_description")
    private final String discountDescription;
    @SerializedName("increment_id")
    private final String incrementId;
    @SerializedName("status")
    private final String status;
    @SerializedName("payment")
    private final Payment payment;
    @SerializedName("billing_address")
    private final OrderBillingAddress billingAddress;
    /**
     * This is the source for createDigitalProductsList; a null value yields an empty list there.
     */
    @SerializedName("items")
    private final List<ProductItem> items;
    @SerializedName("extension_attributes")
    private final OrderExtensionAttributes extensionAttributes;
    @SerializedName("customer_email")
    private final String customerEmail;

    /**
     * Stores every argument as given, with no null checks or copying, so the items list stays
     * shared with the caller.
     */
    public Order(String currency, String date, Double shippingAmount, Double baseShippingAmount, String couponCode, Double taxAmount, Double subTotal, Double grandTotal, Double discountAmount, String discountDescription, String incrementId, String status, Payment payment, OrderBillingAddress billingAddress, List<ProductItem> items, OrderExtensionAttributes extensionAttributes, String customerEmail) {
        this.currency = currency;
        this.date = date;
        this.shippingAmount = shippingAmount;
        this.baseShippingAmount = baseShippingAmount;
        this.couponCode = couponCode;
        this.taxAmount = taxAmount;
        this.subTotal = subTotal;
        this.grandTotal = grandTotal;
        this.discountAmount = discountAmount;
        this.discountDescription = discountDescription;
        this.incrementId = incrementId;
        this.status = status;
        this.payment = payment;
        this.billingAddress = billingAddress;
        this.items = items;
        this.extensionAttributes = extensionAttributes;
        this.customerEmail = customerEmail;
    }

    /**
     * Builds one entry per digital code. With {@code usePriceAsCode} every item is listed with its
     * price as code; otherwise only virtual items are listed, with a pending entry per ordered unit
     * while no codes are assigned yet.
     */
    public final List<DigitalCodeProduct> createDigitalProductsList(boolean usePriceAsCode) {
        List<DigitalCode> codes;
        // A new list is made on every call and is returned empty, never null, when items is null.
        ArrayList<DigitalCodeProduct> products = new ArrayList<>();
        List<ProductItem> orderItems = this.items;
        if (orderItems != null) {
            for (ProductItem productItem : orderItems) {
                List<DigitalCode> digitalCodes = null;
                // Price mode ignores virtual flags and codes, and every item gives exactly one
                // entry with flag FALSE.
                if (usePriceAsCode) {
                    Double price = productItem.getPrice();
                    // The price is truncated toward zero before it becomes the code text, so 49.99
                    // gives "49".
                    products.add(new DigitalCodeProduct(productItem.getOrderId(), productItem.getProductId(), Boolean.FALSE, productItem.getName(), String.valueOf(price != null ? Integer.valueOf((int) price.doubleValue()) : null)));
                } else {
                    Integer virtual = productItem.isVirtual();
                    // Outside price mode, only items whose virtual flag is exactly 1 contribute; a
                    // null or any other value adds nothing for that item.
                    if (virtual != null && virtual.intValue() == 1) {
                        ExtensionAttributesXX extensionAttributesXX = productItem.getExtensionAttributesXX();
                        if (extensionAttributesXX != null) {
                            digitalCodes = extensionAttributesXX.getDigitalCodes();
                        }
                        // A null attributes object, a null code list and an empty code list all
                        // count as having no codes.
                        boolean noCodes = true;
                        if (digitalCodes != null && !digitalCodes.isEmpty()) {
                            noCodes = false;
                        }
                        if (noCodes) {
                            Number qtyOrdered = productItem.getQtyOrdered();
                            if (qtyOrdered != null) {
                                // intValue truncates a fractional quantity, so 2.7 gives 2; a null
                                // quantity adds no entries.
                                int quantity = qtyOrdered.intValue();
                                int i = 1;
                                // A quantity of 0 or below skips the loop; otherwise exactly that
                                // many entries are added, so 3 runs with i = 1, 2, 3 and stops at
                                // 3.
                                if (1 <= quantity) {
                                    while (true) {
                                        // Placeholder entries carry flag TRUE and a null code.
                                        products.add(new DigitalCodeProduct(productItem.getOrderId(), productItem.getProductId(), Boolean.TRUE, productItem.getName(), null));
                                        if (i == quantity) {
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                }
                            }
                        } else {
                            ExtensionAttributesXX extensionAttributesXX2 = productItem.getExtensionAttributesXX();
                            // Reads the codes from the item again; the list is known to be
                            // non-empty here, so this adds one entry per code with flag FALSE and
                            // the code's own text, ignoring the ordered quantity.
                            if (!(extensionAttributesXX2 == null || (codes = extensionAttributesXX2.getDigitalCodes()) == null)) {
                                for (DigitalCode code : codes) {
                                    products.add(new DigitalCodeProduct(productItem.getOrderId(), productItem.getProductId(), Boolean.FALSE, productItem.getName(), code.getCode()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return products;
    }

    public final Double getBaseShippingAmount() {
        return this.baseShippingAmount;
    }

    public final OrderBillingAddress getBillingAddress() {
        return this.billingAddress;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getCustomerEmail() {
        return this.customerEmail;
    }

    public final String getDate() {
        return this.date;
    }

    public final Double getDiscountAmount() {
        return this.discountAmount;
    }

    public final String getDiscountDescription() {
        return this.discountDescription;
    }

    public final OrderExtensionAttributes getExtensionAttributes() {
        return this.extensionAttributes;
    }

    public final Double getGrandTotal() {
        return this.grandTotal;
    }

    public final String getIncrementId() {
        return this.incrementId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter what
     * createDigitalProductsList sees.
     */
    public final List<ProductItem> getItems() {
        return this.items;
    }

    public final Payment getPayment() {
        return this.payment;
    }

    public final Double getShippingAmount() {
        return this.shippingAmount;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Double getSubTotal() {
        return this.subTotal;
    }

    public final Double getTaxAmount() {
        return this.taxAmount;
    }
}
