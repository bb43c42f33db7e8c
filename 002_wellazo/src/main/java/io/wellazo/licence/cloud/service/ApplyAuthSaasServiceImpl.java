package io.wellazo.licence.cloud.service;

import io.wellazo.rpc.annotation.Exporter;

import org.springframework.stereotype.Service;

/**
 * 云端授权服务: the cloud server's own implementation, exported to the cloud clients.
 */
@Service
@Exporter
public class ApplyAuthSaasServiceImpl implements ApplyAuthSaasService {
}
