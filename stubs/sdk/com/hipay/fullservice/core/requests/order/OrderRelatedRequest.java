// Stand-in for the HiPay SDK order request base, which can't be reached here: keeps every order field the app sets (amount, currency, order id, customer, redirect schemes, custom data).
package com.hipay.fullservice.core.requests.order;

import com.hipay.fullservice.core.requests.info.CustomerInfoRequest;
import com.hipay.fullservice.core.requests.info.PersonalInfoRequest;

/**
 * Only the fields the app sets are kept, as plain values; the HiPay SDK class holds further order
 * fields and turns them into gateway parameters, which this stub never does.
 */
public class OrderRelatedRequest {

    public enum OrderRequestOperation {
        Unknown,
        Sale,
        Authorization
    }

    private String orderId;
    private OrderRequestOperation operation;
    private String shortDescription;
    private String currency;
    private Float amount;
    private CustomerInfoRequest customer = new CustomerInfoRequest();
    private PersonalInfoRequest shippingAddress = new PersonalInfoRequest();
    private String cdata1;
    private String cdata2;
    private String acceptScheme;
    private String declineScheme;
    private String cancelScheme;
    private String pendingScheme;
    private String exceptionScheme;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderRequestOperation getOperation() {
        return operation;
    }

    public void setOperation(OrderRequestOperation operation) {
        this.operation = operation;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /** ISO 4217 code, e.g. "EUR". */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public CustomerInfoRequest getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerInfoRequest customer) {
        this.customer = customer;
    }

    public PersonalInfoRequest getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(PersonalInfoRequest shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getCdata1() {
        return cdata1;
    }

    public void setCdata1(String cdata1) {
        this.cdata1 = cdata1;
    }

    public String getCdata2() {
        return cdata2;
    }

    public void setCdata2(String cdata2) {
        this.cdata2 = cdata2;
    }

    public String getAcceptScheme() {
        return acceptScheme;
    }

    public void setAcceptScheme(String acceptScheme) {
        this.acceptScheme = acceptScheme;
    }

    public String getDeclineScheme() {
        return declineScheme;
    }

    public void setDeclineScheme(String declineScheme) {
        this.declineScheme = declineScheme;
    }

    public String getCancelScheme() {
        return cancelScheme;
    }

    public void setCancelScheme(String cancelScheme) {
        this.cancelScheme = cancelScheme;
    }

    public String getPendingScheme() {
        return pendingScheme;
    }

    public void setPendingScheme(String pendingScheme) {
        this.pendingScheme = pendingScheme;
    }

    public String getExceptionScheme() {
        return exceptionScheme;
    }

    public void setExceptionScheme(String exceptionScheme) {
        this.exceptionScheme = exceptionScheme;
    }
}
