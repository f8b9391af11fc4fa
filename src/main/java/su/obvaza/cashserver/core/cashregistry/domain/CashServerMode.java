package su.obvaza.cashserver.core.cashregistry.domain;

public class CashServerMode {

    /** Place of a cash server in the hierarchy: the central server or a middle one. */
    public enum HierarchyMode {
        CENTRAL, MIDDLE
    }
}
