/*
 * A tree node for a category, with only the common node properties.
 */
package su.obvaza.cashserver.cashtree.domain;

public class Category extends Node {
}
