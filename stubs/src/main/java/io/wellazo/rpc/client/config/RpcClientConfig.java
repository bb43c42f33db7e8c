package io.wellazo.rpc.client.config;

/**
 * Stand-in for the platform's RPC client settings; the HTTP invoker's defaults serve.
 */
public class RpcClientConfig {

    public static RpcClientConfig instance() {
        return new RpcClientConfig();
    }
}
