package io.wellazo.licence.cloud.service;

/**
 * 云端授权服务: served by the cloud server, and reached by the cloud client as a remote proxy.
 */
public interface ApplyAuthSaasService {
}
