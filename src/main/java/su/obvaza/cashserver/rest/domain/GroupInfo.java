/*
 * JSON item of a group, with only the shared node properties.
 */
package su.obvaza.cashserver.rest.domain;

public class GroupInfo extends NodeInfo {
}
