package io.wellazo.rpc.exporter;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.rpc.client.RpcClient;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;
import org.springframework.util.ClassUtils;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;

/**
 * Stand-in for the platform's RPC server: serves each {@link Exporter} bean through Spring's
 * HTTP invoker, at {@link RpcClient#path} of each interface it implements.
 */
@Configuration
public class ExporterConfiguration {

    @Bean
    public SimpleUrlHandlerMapping exporterHandlerMapping(ApplicationContext applicationContext) {
        Map<String, Object> urlMap = new HashMap<>();
        for (Object service : applicationContext.getBeansWithAnnotation(Exporter.class).values()) {
            for (Class<?> serviceInterface : ClassUtils.getAllInterfacesForClass(ClassUtils.getUserClass(service))) {
                HttpInvokerServiceExporter exporter = new HttpInvokerServiceExporter();
                exporter.setService(service);
                exporter.setServiceInterface(serviceInterface);
                exporter.afterPropertiesSet();
                urlMap.put(RpcClient.path(serviceInterface), exporter);
            }
        }
        return new SimpleUrlHandlerMapping(urlMap, 1);
    }
}
