/*
 * Single-method interface for anything that hands out a ConfigSource.
 */
package unnamed;

public interface ConfigProvider2 {
    ConfigSource getConfig();

}
