/*
 * JSON item of a middle server, with only the shared node properties.
 */
package su.obvaza.cashserver.rest.domain;

public class MiddleServerInfo extends NodeInfo {
}
