// Stand-in for Jade's IPluginConfig: plugin configuration (unused here).
package snownee.jade.api.config;

/**
 * Declares no methods, unlike Jade's IPluginConfig, which reads config values by key.
 */
public interface IPluginConfig {
}
