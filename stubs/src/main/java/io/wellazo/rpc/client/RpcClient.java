package io.wellazo.rpc.client;

import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Stand-in for the platform's RPC client: proxies of service interfaces whose calls go, through
 * Spring's HTTP invoker, to the process that exports them.
 */
public class RpcClient {

    private final RpcClientConfig rpcClientConfig;

    public RpcClient(RpcClientConfig rpcClientConfig) {
        this.rpcClientConfig = rpcClientConfig;
    }

    /**
     * The path under which a service interface is exported.
     */
    public static String path(Class<?> serviceInterface) {
        return "/rpc/" + serviceInterface.getName();
    }

    /**
     * A proxy of the interface calling the service at the lookup's address.
     */
    public <T> T getBean(Class<T> serviceInterface, FixedLookup lookup) {
        HttpInvokerProxyFactoryBean factoryBean = new HttpInvokerProxyFactoryBean();
        factoryBean.setServiceInterface(serviceInterface);
        factoryBean.setServiceUrl(lookup.getAddress() + path(serviceInterface));
        factoryBean.afterPropertiesSet();
        return serviceInterface.cast(factoryBean.getObject());
    }
}
