/*
 * Marker type for delegates that SingletonProvider.of accepts and wraps.
 */
package app.inject;

public interface ProviderFactory extends z2.a_2
{
}
