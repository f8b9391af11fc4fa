/*
 * Receives the JSON answer to the mode request. Jackson fills it through the setters, so the
 * property names hierarhyMode and cashserverId have to match the JSON keys exactly as spelled.
 */
package su.obvaza.cashserver.rest.domain;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;

/**
 * The answering server's place in the hierarchy and its id.
 */
public class CashServerModeInfo {
    private CashServerMode.HierarchyMode hierarhyMode;
    private String cashserverId;

    public CashServerMode.HierarchyMode getHierarhyMode() {
        return hierarhyMode;
    }

    public void setHierarhyMode(CashServerMode.HierarchyMode hierarhyMode) {
        this.hierarhyMode = hierarhyMode;
    }

    public String getCashserverId() {
        return cashserverId;
    }

    public void setCashserverId(String cashserverId) {
        this.cashserverId = cashserverId;
    }
}
