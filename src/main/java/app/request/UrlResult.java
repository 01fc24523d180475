/*
 * Result of CustomPostRequest: the returned url, modo and optional customer.
 */
package app.request;

import app.mall.model.Customer;

public final class UrlResult {
    public Customer cliente;
    public String url;
    public String modo;
}
