/*
 * JSON item of a category, with only the shared node properties.
 */
package su.obvaza.cashserver.rest.domain;

public class CategoryInfo extends NodeInfo {
}
