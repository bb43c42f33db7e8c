package io.wellazo.rpc.client.router.lookup;

/**
 * Stand-in for the platform's RPC address lookup: always one address, such as
 * http://localhost:8080.
 */
public class FixedLookup {

    private final String address;

    public FixedLookup(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
