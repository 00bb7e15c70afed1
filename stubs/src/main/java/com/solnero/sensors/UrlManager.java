/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the
 * collector and OCPC addresses. Nothing is sent to them here.
 */
package com.solnero.sensors;

public class UrlManager {

    public final String serviceUrl;
    public final String ocpcUrl;

    private UrlManager(String serviceUrl, String ocpcUrl) {
        this.serviceUrl = serviceUrl;
        this.ocpcUrl = ocpcUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String serviceUrl;
        private String ocpcUrl;

        public Builder withServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder withOcpcUrl(String ocpcUrl) {
            this.ocpcUrl = ocpcUrl;
            return this;
        }

        public UrlManager build() {
            return new UrlManager(serviceUrl, ocpcUrl);
        }
    }
}
