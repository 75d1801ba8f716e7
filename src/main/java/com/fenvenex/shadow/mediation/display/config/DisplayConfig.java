package com.fenvenex.shadow.mediation.display.config;

/**
 * Render options for a feed material; the XM feed materials render from the ad's own template and take none.
 */
public class DisplayConfig {
}
