/*
 * Type filter used as an exclude filter in the client configuration's component scan, keeping the
 * local ApplyAuthSaasServiceImpl out so the RPC-backed ApplyAuthSaasService bean is used.
 */
package io.wellazo.licence.cloud.boot.stater.config;

import java.io.IOException;

import org.springframework.core.type.ClassMetadata;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;

class ApplyAuthSaasServiceImplFilter implements TypeFilter {

    @Override
    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) throws IOException {
        ClassMetadata classMetadata = metadataReader.getClassMetadata();
        String className = classMetadata.getClassName();
        //获取包名  判断是否是过滤的包名
        if(className.startsWith("io.wellazo.licence.cloud.service.ApplyAuthSaasServiceImpl")) {
            return true;
        }

        return false;
    }
}
