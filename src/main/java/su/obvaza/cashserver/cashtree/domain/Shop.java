/*
 * A tree node for a shop, with only the common node properties.
 */
package su.obvaza.cashserver.cashtree.domain;

public class Shop extends Node {
}
