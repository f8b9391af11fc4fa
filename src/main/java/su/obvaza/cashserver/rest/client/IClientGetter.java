package su.obvaza.cashserver.rest.client;

/**
 * Hands out the client of the cash server's REST API.
 */
public interface IClientGetter {

    RestClient getClient();
}
