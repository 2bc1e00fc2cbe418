package com.lantedex.common.config;

/**
 * Which server set DomainConfig starts with. TEST (the default here) points at the stand-in
 * config server on this machine; system property lantedex.env=release selects the production
 * domains. Must be decided before DomainConfig is first used.
 */
public class EnvConfig {
    public enum Env {
        RELEASE,
        TEST
    }

    public static Env env = "release".equalsIgnoreCase(System.getProperty("lantedex.env")) ? Env.RELEASE : Env.TEST;
}
