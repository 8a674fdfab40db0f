/*
 * Holds the base URLs of the resource file server, the discussion server and the live room server.
 * Each value is injected from the `configProperties` bean when the Spring component is created.
 * The service classes read these fields and append their own request paths to them.
 */
package com.we.base.abutment.config;

import lombok.Data;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("cloudAbutmentConfig")
@Data
public class CloudAbutmentConfig {

    /**
     * SpEL looks the key up in the `configProperties` map, so a missing key leaves the field null
     * and every URL built from it starts with "null".
     */
    @Value("#{configProperties['resourcesFileServerUrl']}")
    public String resourcesFileServerUrl;
    @Value("#{configProperties['discussServerUrl']}")
    public String discussServerUrl;
    @Value("#{configProperties['liveRoomServerUrl']}")
    public String liveRoomServerUrl;

    /**
     * `reflectionToString` prints every field through reflection, so any URL field added later
     * shows up without changing this method.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

}
