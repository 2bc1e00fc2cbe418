package com.lantedex.api;

/**
 * One ad request of the host: the UMT slot id, how long the load may take (seconds, 0 = the
 * slot's own timeout) and the wanted size in dp (0 = network default). interCloseAfterClick comes
 * from the slot config.
 */
public class UMTAdConfig {
    public String slotId;
    public int fetchAdTimeOut;
    public int width;
    public int height;
    public boolean interCloseAfterClick;

    public static class Builder {
        private final UMTAdConfig config = new UMTAdConfig();

        public Builder setSlotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder fetchAdTimeOut(int seconds) {
            config.fetchAdTimeOut = seconds;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public UMTAdConfig build() {
            return config;
        }
    }

    /**
     * Copy handed to one network adapter, so a slot setting applied for one request does not leak
     * into the caller's object.
     */
    public UMTAdConfig copy() {
        UMTAdConfig c = new UMTAdConfig();
        c.slotId = slotId;
        c.fetchAdTimeOut = fetchAdTimeOut;
        c.width = width;
        c.height = height;
        c.interCloseAfterClick = interCloseAfterClick;
        return c;
    }
}
