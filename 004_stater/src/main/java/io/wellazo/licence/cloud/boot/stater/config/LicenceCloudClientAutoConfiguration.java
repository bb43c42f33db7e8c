/*
 * Client-side Spring configuration, active when LicenceCloudClientCondition matches, that scans
 * the licence packages without ApplyAuthSaasServiceImpl and registers ApplyAuthSaasService as a
 * bean fetched from an RPC client aimed at one fixed address.
 */
package io.wellazo.licence.cloud.boot.stater.config;

import io.wellazo.licence.cloud.service.ApplyAuthSaasService;
import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

@Configuration
@Conditional(LicenceCloudClientCondition.class)
@ComponentScan(basePackages = {"io.wellazo.licence","io.wellazo.licence.cloud"},
        excludeFilters = {
                @ComponentScan.Filter(type = FilterType.CUSTOM, classes = ApplyAuthSaasServiceImplFilter.class)
        })
public class LicenceCloudClientAutoConfiguration {

    // If eas.address is unset, the placeholder default gives the literal string "null", not a Java
    // null, and that string reaches FixedLookup.
    @Value("${eas.address:null}")
    String easAddress;

    // This is not a @Bean method, so each call builds a new client; only the bean method below
    // calls it.
    RpcClient rpcClient(){
        return new RpcClient(RpcClientConfig.instance());
    }

    @Bean
    ApplyAuthSaasService appAuthorizationSaasService(){
        return rpcClient().getBean(ApplyAuthSaasService.class, new FixedLookup(easAddress));
    }
}
