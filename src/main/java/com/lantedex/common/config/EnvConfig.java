package com.lantedex.common.config;

/**
 * Which server set DomainConfig starts with. RELEASE (the default) has the production domains;
 * system property lantedex.env=test selects TEST, which points at the stand-in config server on
 * this machine. Must be decided before DomainConfig is first used.
 */
public class EnvConfig {
    public enum Env {
        RELEASE,
        TEST
    }

    public static Env env = "test".equalsIgnoreCase(System.getProperty("lantedex.env")) ? Env.TEST : Env.RELEASE;
}
