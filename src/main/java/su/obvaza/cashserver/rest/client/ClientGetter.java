package su.obvaza.cashserver.rest.client;

/**
 * Hands out one client of the cash server whose base URL it is given.
 */
public class ClientGetter implements IClientGetter {
    private final RestClient client;

    public ClientGetter(String baseUrl) {
        client = new RestClient(baseUrl);
    }

    @Override
    public RestClient getClient() {
        return client;
    }
}
